/*
 * Routes taps on the battery saver screen to the activity. Back goes to onBackPressed, while
 * settings, schedule and add each start another screen and play the same slide-in and fade-out
 * transition. Ids not listed do nothing.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.view.View;

import dev.battery.saver.fast.charger.R;

class BatterySaverClickListener implements View.OnClickListener {
	
	final BatterySaverActivity activity;
	
	BatterySaverClickListener(BatterySaverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon_back:
			//back
			activity.onBackPressed();
			break;
			
		case R.id.icon_setting:
			//enter save-power mode setting
			Intent settingIntent = new Intent(activity.getApplicationContext(), SettingActivity.class);
			// Request code 2 is not checked in onActivityResult, which reloads the list only for 6.
			activity.startActivityForResult(settingIntent, 2);
			
			//add animation
			activity.overridePendingTransition(
					R.anim.slide_in_left,
					R.anim.fade_out);
			break;
			
		case R.id.icon_schedule:
			//enter scheduling setting
			Intent scheduleIntent = new Intent(activity.getApplicationContext(), SettingActivity.class);
			// The schedule screen is started without a result. Settings uses request code 2 and
			// add uses 6.
			activity.startActivity(scheduleIntent);
			
			//add animation
			activity.overridePendingTransition(
					R.anim.slide_in_left,
					R.anim.fade_out);
			break;
			
		// overridePendingTransition is called straight after each start call, because Android
		// applies it only to the transition that was just requested.
		case R.id.fab_add:
			Intent intent = new Intent(activity.getApplicationContext(), AddModeActivity.class);
			activity.startActivityForResult(intent, 6);
			//add animation
			activity.overridePendingTransition(
					R.anim.slide_in_left,
					R.anim.fade_out);
			break;
		}
	}

}
