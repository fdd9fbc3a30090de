/*
 * Third step of the splash chain: when the name's fade-in ends, the content view is made visible
 * and its own fade-in starts.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the app name has faded in, the content text fades in.
 */
class NameFadeListener implements Animation.AnimationListener {
    final ActivitySplish activity;

    NameFadeListener(ActivitySplish activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility must be set first, or the content animation would run on a view the user
        // cannot see.
        activity.contentView.setVisibility(View.VISIBLE);
        activity.contentView.startAnimation(activity.contentFadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
