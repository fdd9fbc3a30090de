/*
 * Routes taps on the battery-info screen: back, opening settings for a result, running the saver
 * flow or opening the saver screen, opening the RAM cleaning screen, and expanding or collapsing
 * the per-core clock rows. It keeps no state of its own. It reads and writes the activity's
 * saverStarted and clockExpanded flags and its views, so those fields are shared with the activity
 * and with BatteryInfoSaverController.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.view.View;

import dev.battery.saver.fast.charger.R;

class BatteryInfoClickListener  implements View.OnClickListener
{final BatteryInfoActivity activity;
    BatteryInfoClickListener(BatteryInfoActivity batteryInfoActivity)
    {activity=batteryInfoActivity;}
 @Override
 public void onClick(View v) {
     switch (v.getId()) {
         case R.id.icon_back:
             activity.onBackPressed();
             break;

         case R.id.icon_setting:
             Intent settingIntent = new Intent(activity.getApplicationContext(), SettingActivity.class);
             // Request code 2 marks the result of the settings screen when it returns to this
             // activity.
             activity.startActivityForResult(settingIntent, 2);
             activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
             break;

         case R.id.btn_save_battery:
             // saverStarted is set at the end of the saver controller's onStart; while it is set, a
             // tap runs that flow again, otherwise the saver screen is opened directly.
             if (activity.saverStarted) {
                 // The flag is cleared before the flow reruns; the controller's onStart sets it
                 // back to true once its base onStart returns.
                 activity.saverStarted = false;
                 BatteryInfoActivity.getSaverController(activity).onStart();
             } else {
                 Intent batterySaverIntent = new Intent(activity.getApplicationContext(), BatterySaverActivity.class);
                 activity.startActivity(batterySaverIntent);
                 activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
             }
             break;

         case R.id.btn_cool_down:
             Intent coolDownCPUIntent = new Intent(activity.getApplicationContext(), CleanRAMActivity.class);
             // This path passes "KILL" as false to CleanRAMActivity.
             coolDownCPUIntent.putExtra("KILL", false);
             activity.startActivity(coolDownCPUIntent);
             activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
             break;

         case R.id.ll_current_clock_btn:
             if (!activity.clockExpanded) {
                 activity.currentClockButtonIcon.setImageResource(R.drawable.viewe_up_icon);
                 // Clock rows are added in steps of two cores: 4 cores shows rows 2 and 4, and 8
                 // shows all four. A count not listed, such as 3, shows no extra row but still
                 // swaps the icon and marks the list expanded.
                 switch (activity.coreCount) {
                     case 2:
                         activity.currentClockRow2.setVisibility(View.VISIBLE);
                         break;
                     case 4:
                         activity.currentClockRow2.setVisibility(View.VISIBLE);
                         activity.currentClockRow4.setVisibility(View.VISIBLE);
                         break;
                     case 6:
                         activity.currentClockRow2.setVisibility(View.VISIBLE);
                         activity.currentClockRow4.setVisibility(View.VISIBLE);
                         activity.currentClockRow6.setVisibility(View.VISIBLE);
                         break;
                     case 8:
                         activity.currentClockRow2.setVisibility(View.VISIBLE);
                         activity.currentClockRow4.setVisibility(View.VISIBLE);
                         activity.currentClockRow6.setVisibility(View.VISIBLE);
                         activity.currentClockRow8.setVisibility(View.VISIBLE);
                         break;
                 }
                 activity.clockExpanded = true;
                 // post queues the scroll on the view's message queue, so it runs after this click
                 // handler returns and after the visibility changes above have been requested.
                 activity.scrollView.post(new ClockScrollRunnable(this));
             } else {
                 activity.currentClockButtonIcon.setImageResource(R.drawable.view_down_icon);
                 // Collapsing hides all four rows whatever the core count, so it also undoes a
                 // partial expansion.
                 activity.currentClockRow2.setVisibility(View.GONE);
                 activity.currentClockRow4.setVisibility(View.GONE);
                 activity.currentClockRow6.setVisibility(View.GONE);
                 activity.currentClockRow8.setVisibility(View.GONE);
                 activity.clockExpanded = false;
             }
             break;
     }
 }
    }
