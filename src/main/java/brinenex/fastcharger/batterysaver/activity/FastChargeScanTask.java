package brinenex.fastcharger.batterysaver.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;

import dev.battery.saver.fast.charger.R;

import java.util.List;

/**
 * The charge boost: turns Wi-Fi (unless SKIP_WIFI_ON), Bluetooth and sync off, automatic
 * brightness on (with AUTO_BRIGHTESS_ON), kills the background processes of the running apps that
 * are not ignored, fills the wheel, then shows the done state.
 */
public class FastChargeScanTask extends AsyncTask<Void, Void, Integer> {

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
		// Wi-Fi stays on only when SKIP_WIFI_ON is exactly "true". The default "false" turns it
		// off.
		if (!activity.prefs.getValue("SKIP_WIFI_ON").equals("true")) {
			activity.chargeHelper.setWifiEnabled(false);
		}
		activity.chargeHelper.setBluetoothEnabled(false);
		activity.chargeHelper.setSyncEnabled(false);
		// The brightness mode is changed only for "true", the default. Otherwise it is left as it
		// was.
		if (activity.prefs.getValue("AUTO_BRIGHTESS_ON").equals("true")) {
			activity.chargeHelper.setBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		}
		// Apps are closed before the wheel fills, so the count is ready for the done text.
		int killed = closeBackgroundApps(activity, activity.ignoredApps);

		// Up to 360 steps of 5 ms each, counted from the current progress.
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

	/** Kills the background processes of the running apps, but this one and the ignored ones. */
	public static int closeBackgroundApps(Context context, List ignored) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String ownPackage = context.getPackageName();
		int killed = 0;
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			for (String packageName : process.pkgList) {
				if (!packageName.equals(ownPackage) && !ignored.contains(packageName)) {
					manager.killBackgroundProcesses(packageName);
					killed++;
				}
			}
		}
		return killed;
	}

	@Override
	protected void onPostExecute(Integer killed) {
		activity.doneImage.setVisibility(View.VISIBLE);
		activity.infoText.setText(R.string.fast_charge_done);
		// killed is the number of kill requests made.
		activity.contentText.setText(activity.getString(R.string.fast_charge_done_content, killed));
		activity.doneLayout.setVisibility(View.VISIBLE);
		activity.boostDone = true;
		activity.backBlocked = false;
	}
}
