/*
 * Drives the junk cleaning screen. The boost button shows the boost view, slides it in and hands
 * off to CleanJunkAnimationListener. Back and done both set RESULT_OK with RESULT_MODE 11 and
 * leave.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dev.battery.saver.fast.charger.R;

class CleanJunkClickListener implements View.OnClickListener {
	
	final CleanJunkActivity activity;
	
	CleanJunkClickListener(CleanJunkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The button is made unclickable first, so a second tap cannot start another animation and
		// clean task.
		case R.id.btn_boost:
			//start clean 
			activity.boostButton.setClickable(false);
			activity.boostView.setVisibility(View.VISIBLE);
			
			//first start a in-animation
			Animation animAllIn = AnimationUtils.makeInChildBottomAnimation(activity.getApplicationContext());
			activity.boostView.startAnimation(animAllIn);
			//set animation listener for boost button
			animAllIn.setAnimationListener(new CleanJunkAnimationListener(this));
					
			break;
			
		case R.id.icon_back:
		case R.id.ll_btn_done:
			//back
			//set result data
			Intent resultIntent = new Intent();
			resultIntent.putExtra("RESULT_MODE", 11);
			// The result is set before onBackPressed so that it is in place when the activity
			// finishes.
			activity.setResult(CleanJunkActivity.RESULT_OK, resultIntent);
			
			activity.onBackPressed();
			
			break;
		}
	}
	
}
