/*
 * Displays the CPU temperature once in the unit isCelsius picks, then moves the activity's shared
 * cpuTempProgress and its wheel up one step every 5 ms until cpuTempAngle, with cpuTasksRunning
 * true meanwhile.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

/**
 * Shows the CPU temperature in the unit chosen and steps its wheel up to cpuTempAngle.
 */
class CpuTempTask extends AsyncTask<Void, Void, Void> {
    final BatteryInfoActivity activity;

    CpuTempTask(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.cpuTasksRunning = true;
        if (activity.isCelsius) {
            // cpuTemp is in tenths of a degree: 452 shows "45.2°C", and in Fahrenheit 32 + 1.8 ×
            // 45.2 gives "113.4°F".
            activity.cpuTempText.setText(String.format("%.1f\u00b0C", activity.cpuTemp / 10.0));
        } else {
            activity.cpuTempText.setText(String.format("%.1f\u00b0F", 32.0 + 1.8 * activity.cpuTemp / 10.0));
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The cast truncates, so an angle of 120.7 stops at 120; progress already at or past the
        // angle leaves the wheel as it is.
        while (activity.cpuTempProgress < (int) activity.cpuTempAngle) {
            activity.cpuTempProgress++;
            activity.cpuTempWheel.setProgress(activity.cpuTempProgress);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.cpuTasksRunning = false;
    }
}
