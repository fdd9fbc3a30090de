/*
 * Adapts the shared BatterySaverBase flow to the battery-info screen. onStart runs the base start
 * and then raises the activity's saverStarted flag, which BatteryInfoClickListener reads on the
 * next save tap. onOpenSaver opens the saver screen with the same transition used by the other
 * screens.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;
import android.content.Intent;

import brinenex.fastcharger.batterysaver.BatterySaverBase;

import dev.battery.saver.fast.charger.R;

class BatteryInfoSaverController extends BatterySaverBase
{
	final BatteryInfoActivity activity;
	BatteryInfoSaverController(BatteryInfoActivity batteryInfoActivity,Context context)
	{
		
		super(context);
		activity=batteryInfoActivity;
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// Set only after super.onStart returns, so the flag marks a completed start.
		activity.saverStarted = true;
	}
    @Override
	public void onStep(int count)
	{
		super.onStep(count);
	}
    @Override
    public void onOpenSaver()
	{
		Intent batterySaverIntent = new Intent(activity.getApplicationContext(), BatterySaverActivity.class);
        activity.startActivity(batterySaverIntent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
	}
}
