/*
 * Moves the fragment's RAM wheel one degree every 4 ms from its current angle toward
 * ramPercentAngle, on a background thread. Each step is published so that the percent text follows
 * on the UI thread. isRamScanning stays raised from before the loop until the end, and
 * BatteryChangedReceiver checks it before starting another task.
 */
package brinenex.fastcharger.batterysaver;

import android.os.AsyncTask;

/**
 * Fills the RAM wheel step by step up to the used-RAM angle, showing the percent as it goes.
 */
class RamInfoTask extends AsyncTask<Void, Void, Void> {

    final FastChargeFragment fragment;

    RamInfoTask(FastChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.isRamScanning = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (fragment.ramProgressValue != fragment.ramPercentAngle) {
            fragment.ramProgressValue += fragment.ramProgressValue < fragment.ramPercentAngle ? 1 : -1;
            fragment.ramProgress.setProgress(fragment.ramProgressValue);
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
        // The float division lets the value round: 180 degrees gives 50%, and 181 degrees gives
        // 50.28, shown as 50%.
        fragment.ramInfoText.setText(Math.round(fragment.ramProgressValue * 100 / 360f) + "%");
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.ramInfoText.setText(Math.round(fragment.ramProgressValue * 100 / 360f) + "%");
        fragment.isRamScanning = false;
    }
}
