/*
 * Splash screen: it fades in the app icon over 300 ms on a background chosen from the THEMES
 * setting. When onSplashFinished is called, it opens the main drawer screen with a fade, requests
 * the start interstitial ad and closes itself. The name and content fade-ins are prepared together
 * with the icon fade-in, but only the icon animation is started here; the listeners attached to
 * all three handle what follows. Back presses are ignored while the splash shows.
 */
package brinenex.fastcharger.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

import inside.android.sdk.InsideAppEvent;
import inside.android.sdk.ads.InsideAd;

public class ActivitySplish extends Activity {
    private PreferenceStore settings;
    Animation contentFadeIn;
    Animation nameFadeIn;
    ImageView iconView;
    ImageView appNameView;
    TextView contentView;
    private Animation iconFadeIn;
    private LinearLayout splashLayout;
    private int themeBackground;

    /**
     * Loads three separate instances of the same fade-in, so each view gets its own animation
     * object and listener.
     */
    private void startAnimations() {
        iconFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        iconFadeIn.setDuration(300);
        nameFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        nameFadeIn.setDuration(300);
        contentFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        contentFadeIn.setDuration(300);
        iconView.startAnimation(iconFadeIn);
    }

    public void setAnimationListeners() {
        iconFadeIn.setAnimationListener(new IconFadeListener(this));
        nameFadeIn.setAnimationListener(new NameFadeListener(this));
        contentFadeIn.setAnimationListener(new ContentFadeListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back does nothing, so the splash cannot be left before onSplashFinished runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsideAppEvent.onCreateMainActivity(this);
        setContentView(R.layout.activity_splish);
        iconView = (ImageView) findViewById(R.id.icon_app);
        appNameView = (ImageView) findViewById(R.id.app_name);
        contentView = (TextView) findViewById(R.id.tv_app_content);
        splashLayout = (LinearLayout) findViewById(R.id.view_splish);
        settings = new PreferenceStore(getApplicationContext());

        startAnimations();
        // Must follow startAnimations, which creates the three Animation objects the listeners are
        // set on; in the other order these fields would still be null.
        setAnimationListeners();

        // Values outside 1 to 6 leave themeBackground at 0, and setBackgroundResource(0) removes
        // the background. A non-numeric value throws NumberFormatException.
        switch (Integer.parseInt(settings.get("THEMES"))) {
            case 1:
                themeBackground = R.drawable.bg_blue_grey;
                break;
            case 2:
                themeBackground = R.drawable.bg_idigo;
                break;
            case 3:
                themeBackground = R.drawable.bg_pink;
                break;
            case 4:
                themeBackground = R.drawable.bg_deep_purole;
                break;
            case 5:
                themeBackground = R.drawable.bg_cyan;
                break;
            case 6:
                themeBackground = R.drawable.bg_blue;
                break;
        }

        splashLayout.setBackgroundResource(themeBackground);
    }

    public void onSplashFinished() {
        startActivity(new Intent(this, ActivityQC.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        InsideAd.showInterstitialAd(this, "@START");
        // Finishing here takes the splash off the back stack, so pressing back on the main screen
        // does not return to it.
        finish();
    }
}
