/*
 * Shows an animated charging or optimizing screen with a spinning progress wheel while a
 * FastChargeScanTask runs in the background. onCreate reads the KILL and OPTIMIZE extras, loads
 * the ignored-app list from preferences, and binds the views. It starts the frame animations for
 * the chosen mode, applies the stored theme, then starts the wheel and the task on the shared
 * thread pool. The boostDone and backBlocked flags gate the done button and the back key. On
 * destroy it drops its references and may kill the process.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.BatteryInfoHelper;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import dev.battery.saver.fast.charger.R;

import inside.android.sdk.ads.InsideAd;

import java.util.ArrayList;

public class FastChargeActivity extends Activity {

	private FrameLayout boostView;

	ProgressWheel progressWheel;

	/**
	 * Only one set is ever shown: optimizeImage in optimize mode, chargeImage and starImage
	 * otherwise.
	 */
	private ImageView chargeImage, starImage, optimizeImage;

	ImageView doneImage;

	private int themeBackground;

	PreferenceStore prefs;

	private boolean killOnDestroy = true;

	/**
	 * Starts false. In charge mode the done button closes the screen only once this is true.
	 */
	boolean boostDone = false;

	/**
	 * While true, the back key is ignored.
	 */
	boolean backBlocked = false;

	TextView infoText, contentText;

	BatteryInfoHelper chargeHelper;

	LinearLayout doneLayout;

	int progress = 0;

	/**
	 * Set from the OPTIMIZE extra and false when that key is absent. It must be set before
	 * initViews, which picks the visuals from it.
	 */
	boolean optimizeMode = false;

	public ArrayList ignoredApps = new ArrayList();

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Does nothing below KitKat. On KitKat it makes the status bar translucent and sizes the
	 * placeholder view to the bar's height so its color shows beneath the bar.
	 */
	public void tintStatusBar(View statusBar, int tintColor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = getStatusBarHeight();
			statusBar.getLayoutParams().height = statusBarHeight;
			statusBar.setBackgroundColor(tintColor);
		}
	}

	/**
	 * Binds every view the other methods use, so it must run before applyTheme and before the
	 * wheel starts. Optimize mode hides the charge and star images and animates the boost frames.
	 * Charge mode hides the optimize image and animates the charge and star frames.
	 */
	public void initViews() {

		Typeface tf_regular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		boostView = (FrameLayout) findViewById(R.id.view_boost);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_fast_charge_boosting);
		doneImage = (ImageView) findViewById(R.id.img_fast_charge_done);
		chargeImage = (ImageView) findViewById(R.id.img_fast_charge);
		optimizeImage = (ImageView) findViewById(R.id.img_optimize);
		starImage = (ImageView) findViewById(R.id.img_star);

		doneLayout = (LinearLayout) findViewById(R.id.ll_btn_done);
		boostButton = (FrameLayout) findViewById(R.id.button_fast_charge_boosting);
		infoText = (TextView) findViewById(R.id.tv_fast_charge_info);
		contentText = (TextView) findViewById(R.id.tv_fast_charge_content_info);

		infoText.setTypeface(tf_regular);
		contentText.setTypeface(tf_regular);
		((TextView) findViewById(R.id.tv_done)).setTypeface(tf_regular);

		doneLayout.setOnClickListener(doneClickListener);
		if (optimizeMode) {
			infoText.setText(R.string.btn_optimize);
			chargeImage.setVisibility(View.GONE);
			starImage.setVisibility(View.GONE);
			// getBackground is cast to AnimationDrawable and started, so each of these drawables
			// must be an animation-list. Any other type throws ClassCastException.
			optimizeImage
					.setBackgroundResource(R.drawable.boost_animation);

			((AnimationDrawable) optimizeImage.getBackground()).start();
		} else {
			optimizeImage.setVisibility(View.GONE);
			chargeImage
					.setBackgroundResource(R.drawable.charge_animation);

			((AnimationDrawable) chargeImage.getBackground()).start();
			starImage
					.setBackgroundResource(R.drawable.star_animation);

			((AnimationDrawable) starImage.getBackground()).start();
		}

	}

	/**
	 * In optimize mode a tap always closes the screen. In charge mode a tap is ignored until
	 * boostDone is true, and after that it closes the screen with the slide and fade transition.
	 */
	View.OnClickListener doneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (optimizeMode)
				finish();
			else if (boostDone) {
				finish();
				overridePendingTransition(R.anim.slide_out_left,
						R.anim.fade_out);

			}
		}
	};

	FrameLayout boostButton;

	public void applyTheme() {

		// parseInt throws if THEMES is not an integer string. Each case also picks a background
		// drawable. A value outside 1 to 6 leaves themeBackground at 0, and
		// setBackgroundResource(0) clears boostView's background.
		switch (Integer.parseInt(prefs.getValue("THEMES"))) {
		case 1:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_blue_grey_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_blue_grey_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_blue_grey_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_blue_grey_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_blue_grey_5);

			themeBackground = R.drawable.bg_blue_grey;

			break;
		case 2:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_idigo_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_idigo_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_idigo_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_idigo_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_idigo_5);

			themeBackground = R.drawable.bg_idigo;
			break;
		case 3:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_pink_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_pink_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_pink_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_pink_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_pink_5);

			themeBackground = R.drawable.bg_pink;

			break;
		case 4:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_deep_purole_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_deep_purole_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_deep_purole_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_deep_purole_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_deep_purole_5);

			themeBackground = R.drawable.bg_deep_purole;
			break;
		case 5:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_cyan_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_cyan_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_cyan_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_cyan_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_cyan_5);

			themeBackground = R.drawable.bg_cyan;
			break;
		case 6:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_blue_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_blue_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_blue_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_blue_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_blue_5);

			themeBackground = R.drawable.bg_blue;
			break;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ActivityQC.paletteShade2);
		} else {
			tintStatusBar(findViewById(R.id.statusBarBackground),
					ActivityQC.paletteShade2);
		}
		// boostView is bound in initViews, so calling this method first would throw
		// NullPointerException here.
		boostView.setBackgroundResource(themeBackground);
	}

	public void onReady() {

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {

		// When not blocked, back finishes the screen with the same transition as the done button.
		if (!backBlocked) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_out_left,
					R.anim.fade_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fast_charge);
		// Starts loading an interstitial ad right after the layout is set, before any views are
		// bound.
		InsideAd.loadInterstitialAd(this, "@FAST_CHARGE");

		// With extras holding only OPTIMIZE=true, the missing KILL key yields false and the
		// process is not killed. With no extras at all, killOnDestroy keeps its default of true.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			killOnDestroy = extras.getBoolean("KILL");
		}
		Bundle extras1 = getIntent().getExtras();
		if (extras1 != null) {
			optimizeMode = extras1.getBoolean("OPTIMIZE");
		}

		sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		prefs = new PreferenceStore(getApplicationContext());
		ignoredApps = null;

		// prefs must exist first, because getList reads from it here and applyTheme reads THEMES
		// from it next.
		ignoredApps = prefs.getList();
		onReady();
		initViews();
		applyTheme();

		chargeHelper = new BatteryInfoHelper(getApplicationContext());
		// The wheel spins before the task starts. The task receives this activity and runs on the
		// shared thread pool, not the serial default executor, so it does not wait behind other
		// AsyncTasks.
		progress = 0;
		progressWheel.startSpinning();
		new FastChargeScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	@Override
	public void onDestroy() {

		// References are dropped and the ignored list emptied before super.onDestroy and the
		// possible process kill.
		chargeHelper = null;

		prefs = null;
		if (ignoredApps != null)
			ignoredApps.clear();
		ignoredApps = null;
		super.onDestroy();

		/* Kill on destroy */
		if (killOnDestroy) {
			// Ends the whole process, so anything else running in it stops along with this screen.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
