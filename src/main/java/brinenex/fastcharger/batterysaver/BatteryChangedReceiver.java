/*
 * Turns each battery broadcast into the fast-charge screen's state. It stores the level and plug
 * type in the fragment, sets the charger, percent and time-left texts and the wave, and then asks
 * the fragment to update its charging stages. The wheel tasks raise and clear the scanning flags
 * themselves, so a new RamInfoTask or BatteryInfoTask is started only when its flag is clear, and
 * repeated broadcasts do not stack animations.
 */
package brinenex.fastcharger.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;

import dev.battery.saver.fast.charger.R;

/**
 * Puts each battery broadcast into the battery doctor: level, charger, time left, wave level and
 * charging stages; starts the wheel tasks when none runs.
 */
class BatteryChangedReceiver extends BroadcastReceiver {

    final FastChargeFragment fragment;

    BatteryChangedReceiver(FastChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Scales the raw level to a percent with integer division: level 150 of scale 200 gives
        // 15000 / 200 = 75.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        fragment.batteryLevel = level;
        fragment.pluggedType = plugged;
        fragment.chargingState = plugged;

        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                fragment.chargerTypeText.setText(R.string.charger_ac);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                fragment.chargerTypeText.setText(R.string.charger_usb);
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                fragment.chargerTypeText.setText(R.string.charger_wireless);
                break;
            default:
                fragment.chargerTypeText.setText(R.string.not_charging);
                break;
        }
        fragment.batteryInfoText.setText(level + "%");

        // A rough estimate: charging takes about 1.5 minutes per percent, a full battery lasts
        // about 10 hours (6 minutes per percent).
        int minutes;
        if (plugged != 0) {
            // At 40% on a charger this is 60 * 3 / 2 = 90 minutes, which is shown below as 1h 30m.
            minutes = (100 - level) * 3 / 2;
            fragment.timeLeftLabel.setText(R.string.time_to_full);
        } else {
            minutes = level * 6;
            fragment.timeLeftLabel.setText(R.string.time_left);
        }
        // Hours and zero-padded minutes: unplugged at 75% gives 450 minutes, shown as 7h 30m.
        fragment.timeLeftText.setText(String.format("%dh %02dm", minutes / 60, minutes % 60));
        fragment.waveView.setProgressValue(level);

        fragment.updateChargingProgress();
        // The complete notice needs both a full status and a charger, so a full battery that is
        // unplugged shows nothing.
        if (status == BatteryManager.BATTERY_STATUS_FULL && plugged != 0) {
            fragment.showChargingComplete();
        }

        if (!fragment.isRamScanning) {
            new RamInfoTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (!fragment.isBatteryScanning) {
            new BatteryInfoTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
