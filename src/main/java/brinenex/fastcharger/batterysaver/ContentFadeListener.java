/*
 * Ends the splash animation chain: when the content text's fade-in finishes, it calls the
 * activity's onSplashFinished, and the start and repeat callbacks do nothing.
 */
package brinenex.fastcharger.batterysaver;

import android.view.animation.Animation;

/**
 * When the content text has faded in, the splash screen ends.
 */
class ContentFadeListener implements Animation.AnimationListener {
    final ActivitySplish activity;

    ContentFadeListener(ActivitySplish activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.onSplashFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
