package brinenex.fastcharger.batterysaver.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brinenex.fastcharger.batterysaver.model.ProcessItem;
import dev.battery.saver.fast.charger.R;

/**
 * On boost, kills the background processes of the checked apps, then plays the clean animation;
 * the back and done buttons return a result.
 */
class CleanRAMClickListener implements View.OnClickListener {
	
	final CleanRAMActivity activity;
	
	CleanRAMClickListener(CleanRAMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The button is made unclickable before the kill loop so a second tap cannot run the kills
		// again.
		case R.id.btn_boost:
			//disable button to avoid multiple event
			activity.boostButton.setClickable(false);
			//start clean 
			
			//kill the background processes of the checked apps
			ActivityManager actManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			// Only items marked checked are killed; killBackgroundProcesses affects background
			// processes only, not the app in front.
			for (int i = 0; i < activity.appList.size(); i++) {
				if (((ProcessItem) activity.appList.get(i)).isChecked()) {
					actManager.killBackgroundProcesses(
							((ProcessItem) activity.appList.get(i)).getPackageName());
				}
			}
			
			//show the cleaning view
			activity.boostView.setVisibility(View.VISIBLE);
			
			//first start a in-animation
			Animation animAllIn = AnimationUtils.makeInChildBottomAnimation(activity.getApplicationContext());
			activity.boostView.startAnimation(animAllIn);
			//set animation listener for boost button
			animAllIn.setAnimationListener(new CleanRAMAnimationListener(this));
					
			break;
			
		case R.id.icon_back:
		case R.id.ll_btn_done:
			//back
			//set result data
			Intent resultIntent = new Intent();
			// Gives the same RESULT_MODE 11 as the junk screen, so callers handle both screens the
			// same way.
			resultIntent.putExtra("RESULT_MODE", 11);
			activity.setResult(CleanRAMActivity.RESULT_OK, resultIntent);
			
			activity.onBackPressed();
			
			break;
		}
	}
	
}
