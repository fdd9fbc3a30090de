/*
 * Second step of the splash chain: once the icon's fade-in ends, it makes the app name view
 * visible and then starts nameFadeIn on it, so the name is shown for the animation instead of
 * staying hidden.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the icon has faded in, the app name fades in.
 */
class IconFadeListener implements Animation.AnimationListener {
    final ActivitySplish activity;

    IconFadeListener(ActivitySplish activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.appNameView.setVisibility(View.VISIBLE);
        activity.appNameView.startAnimation(activity.nameFadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
