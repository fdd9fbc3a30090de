package brinenex.fastcharger.batterysaver;

import android.os.AsyncTask;

/**
 * Fills the battery wheel step by step up to the battery level's angle, showing the percent as it
 * goes.
 */
class BatteryInfoTask extends AsyncTask<Void, Void, Void> {

    final FastChargeFragment fragment;

    BatteryInfoTask(FastChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.isBatteryScanning = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The target follows batteryLevel, so a broadcast arriving meanwhile moves it.
        int angle;
        // The angle is 360 * level / 100, e.g. level 50 gives 180. Stepping one degree every 4 ms
        // takes about 1.4 s for a full turn.
        while (fragment.batteryProgressValue != (angle = 360 * fragment.batteryLevel / 100)) {
            fragment.batteryProgressValue += fragment.batteryProgressValue < angle ? 1 : -1;
            fragment.batteryProgress.setProgress(fragment.batteryProgressValue);
            publishProgress();
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        // Degrees back to percent, e.g. 180 gives 50.
        fragment.batteryInfoText.setText(fragment.batteryProgressValue * 100 / 360 + "%");
    }

    @Override
    protected void onPostExecute(Void result) {
        // Shows the exact level, since the degree round trip can lose one, e.g. level 57 gives 205
        // degrees, which reads back as 56.
        fragment.batteryInfoText.setText(fragment.batteryLevel + "%");
        fragment.isBatteryScanning = false;
    }
}
