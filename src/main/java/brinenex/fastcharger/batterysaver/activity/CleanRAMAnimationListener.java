/*
 * Does the RAM version of the junk flow. When the boost view's slide-in ends, it zeroes
 * cleanCount, resets the wheel, runs RamCleanTask on the shared thread pool and starts the boost
 * frame animation on animationView.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.animation.Animation;

import dev.battery.saver.fast.charger.R;

class CleanRAMAnimationListener implements Animation.AnimationListener {
	
	final CleanRAMClickListener clickListener;
	
	CleanRAMAnimationListener(CleanRAMClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		//animation end 
		clickListener.activity.cleanCount = 0;
		
		// Counter and wheel are cleared before the task is created, so each run starts from an
		// empty count and an empty wheel.
		clickListener.activity.progressWheel.reset();
		
		//when the animation ends, start the cleaning task
		RamCleanTask cleanTask = new RamCleanTask(clickListener.activity);
		
		//run in thread pool 
		cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		//then start the frame animation
		clickListener.activity.animationView.setBackgroundResource(R.drawable.boost_animation);
		((AnimationDrawable) clickListener.activity.animationView.getBackground()).start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
