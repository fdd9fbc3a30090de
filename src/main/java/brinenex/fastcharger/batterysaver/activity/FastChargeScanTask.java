package brinenex.fastcharger.batterysaver.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import dev.battery.saver.fast.charger.R;

/**
 * The charge boost: turns Wi-Fi (unless SKIP_WIFI_ON), Bluetooth and sync off, kills the
 * background processes of the running apps that are not ignored, fills the wheel, then shows the
 * done state.
 */
class FastChargeScanTask extends AsyncTask<Void, Void, Integer> {

	final FastChargeActivity activity;

	FastChargeScanTask(FastChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Back is ignored until the boost has finished.
		activity.backBlocked = true;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		if (!activity.prefs.getValue("SKIP_WIFI_ON").equals("true")) {
			activity.chargeHelper.setWifiEnabled(false);
		}
		activity.chargeHelper.setBluetoothEnabled(false);
		activity.chargeHelper.setSyncEnabled(false);

		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		String ownPackage = activity.getPackageName();
		int killed = 0;
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			for (String packageName : process.pkgList) {
				if (!packageName.equals(ownPackage) && !activity.cacheList.contains(packageName)) {
					manager.killBackgroundProcesses(packageName);
					killed++;
				}
			}
		}

		while (activity.progress < 360) {
			activity.progress++;
			activity.progressWheel.setProgress(activity.progress);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				break;
			}
		}
		return killed;
	}

	@Override
	protected void onPostExecute(Integer killed) {
		activity.doneImage.setVisibility(View.VISIBLE);
		activity.infoText.setText(R.string.fast_charge_done);
		activity.contentText.setText(activity.getString(R.string.fast_charge_done_content, killed));
		activity.doneLayout.setVisibility(View.VISIBLE);
		activity.boostDone = true;
		activity.backBlocked = false;
	}
}
