/*
 * Waits for the boost view's slide-in animation to end. It then zeroes the junk counter, resets
 * the progress wheel, runs JunkCleanTask on the shared thread pool and starts the boost frame
 * animation on the image.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.animation.Animation;

import dev.battery.saver.fast.charger.R;

class CleanJunkAnimationListener implements Animation.AnimationListener {
	
	final CleanJunkClickListener clickListener;
	
	CleanJunkAnimationListener(CleanJunkClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		//animation end 
		clickListener.activity.junkCount = 0;
		
		// The reset comes before the task starts because the task counts junkCount up to 360 and
		// steps the wheel with it. A count left at 360 would skip its loop.
		clickListener.activity.progressWheel.reset();
		
		//when the animation ends, start the cleaning task
		JunkCleanTask cleanTask = new JunkCleanTask(clickListener.activity);
		
		//run in thread pool 
		cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		//then start the frame animation
		clickListener.activity.ramBoostImage.setBackgroundResource(R.drawable.boost_animation);
		((AnimationDrawable) clickListener.activity.ramBoostImage.getBackground()).start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
