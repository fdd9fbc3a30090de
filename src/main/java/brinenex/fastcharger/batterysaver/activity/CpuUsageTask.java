/*
 * Displays the CPU usage once as a percentage, then moves the shared cpuUsageProgress and its
 * wheel up one step every 5 ms until cpuUsageAngle, with cpuTasksRunning true meanwhile.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

/**
 * Shows the CPU usage in percent and steps its wheel up to cpuUsageAngle.
 */
class CpuUsageTask extends AsyncTask<Void, Void, Void> {
    final BatteryInfoActivity activity;

    CpuUsageTask(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.cpuTasksRunning = true;
        // One decimal and a literal percent sign: 12.34 shows "12.3%".
        activity.cpuLoadText.setText(String.format("%.1f%%", activity.cpuUsage));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Starts from wherever cpuUsageProgress was left, so a later run only moves the wheel
        // further; an interrupt ends the loop early.
        while (activity.cpuUsageProgress < (int) activity.cpuUsageAngle) {
            activity.cpuUsageProgress++;
            activity.cpuLoadWheel.setProgress(activity.cpuUsageProgress);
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
