/*
 * Copies each battery broadcast into BatteryInfoActivity. The level and temperature go into its
 * fields and into the static BatteryStats, the other values go straight into its texts, and both
 * are turned into wheel angles. health and status map platform codes to labels, and each has a
 * catch-all default.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.view.View;

import brinenex.fastcharger.batterysaver.util.BatteryStats;

/**
 * Takes each ACTION_BATTERY_CHANGED broadcast into the battery info screen: level, temperature,
 * voltage, health, technology, status and plug state into its texts, fields and wheels. The first
 * broadcast also starts the screen's refresh task.
 */
class BatteryChangedReceiver extends BroadcastReceiver {
    final BatteryInfoActivity activity;

    BatteryChangedReceiver(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryInfoActivity a = activity;
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        a.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
        a.batteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        BatteryStats.lastLevel = a.batteryLevel;
        BatteryStats.lastTemperature = a.batteryTemp;
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        a.isCharging = plugged != 0;
        // EXTRA_VOLTAGE is in millivolts, so 4012 is shown as 4.012 V.
        a.voltageText.setText(String.format("%.3f V", voltage / 1000.0));
        a.healthText.setText(health(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
        a.batteryTypeText.setText(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        a.statusText = status(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
        a.batteryStatusText.setText(a.statusText);
        a.chargingStatusText.setText(plugged == BatteryManager.BATTERY_PLUGGED_AC ? "AC"
                : plugged == BatteryManager.BATTERY_PLUGGED_USB ? "USB"
                : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? "Wireless" : "Unplugged");
        a.maxPowerText.setText(a.batteryCapacity + " mAh");
        // Estimated charge from the stored capacity: 3000 mAh at 64% gives 3000 * 64 / 100 = 1920
        // mAh.
        a.currentPowerText.setText(a.batteryCapacity * a.batteryLevel / 100 + " mAh");
        // The charge counter is in µAh; devices without one report 0 or less, and the row hides.
        int counter = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        a.chargeCountLayout.setVisibility(counter > 0 ? View.VISIBLE : View.GONE);
        // Converts µAh to mAh by integer division, so 2450000 gives 2450.
        a.chargeCountText.setText(counter / 1000 + " mAh");

        // The angles are worked out as BatteryInfoTask does, so both agree on the wheels.
        a.levelSweep = 360 * a.batteryLevel / 100;
        // At 64%, the integer division above gives 23040 / 100 = 230 degrees.
        a.batteryLevelProgress = (int) a.levelSweep;
        a.batteryPercentText.setText(String.format("%.1f", (double) a.batteryLevel) + "%");
        if (a.isCelsius) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and the wheel spans 0 to 100 °C:
            // a reading of 315 (31.5 °C) gives 360 * 315 / 1000 = 113 degrees.
            a.batteryTempAngle = 360 * a.batteryTemp / 1000;
            a.batteryTempText.setText(String.format("%.1f\u00b0C", a.batteryTemp / 10.0));
        } else {
            // Fahrenheit in tenths is 320 + 1.8 times the tenths of Celsius, mapped over 0 to 2120
            // tenths (212 °F): 315 gives 887, and 887 * 360 / 2120 is about 150.6 degrees, shown
            // as 88.7°F.
            a.batteryTempAngle = (320.0 + a.batteryTemp * 1.8) * 360.0 / 2120.0;
            a.batteryTempText.setText(String.format("%.1f\u00b0F", 32.0 + a.batteryTemp * 1.8 / 10.0));
        }
        a.batteryTempProgress = (int) a.batteryTempAngle;
        a.batteryLevelWheel.setProgress(a.batteryLevelProgress);
        a.temperatureWheel.setProgress(a.batteryTempProgress);

        // An AsyncTask can run only once, and executing it when it is not PENDING throws; so only
        // the first broadcast starts it.
        if (a.batteryInfoTask.getStatus() == AsyncTask.Status.PENDING) {
            a.batteryInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Any other health code, such as cold or unspecified failure, reads Unknown.
     */
    static String health(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over voltage";
            default:
                return "Unknown";
        }
    }

    /**
     * Any other status, including unknown or the default 0 when the extra is missing, reads
     * Discharging.
     */
    static String status(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not charging";
            default:
                return "Discharging";
        }
    }
}
