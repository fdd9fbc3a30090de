/*
 * Moves the wheel and the activity's cleanCount forward together, one step per 5 ms until 360,
 * then reports how many listed apps are checked.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;
import android.view.View;

import brinenex.fastcharger.batterysaver.model.ProcessItem;
import dev.battery.saver.fast.charger.R;

/**
 * Fills the wheel of the RAM clean screen step by step, then shows the done state.
 */
public class RamCleanTask extends AsyncTask<Void, Void, Void> {

	final CleanRAMActivity activity;

	public RamCleanTask(CleanRAMActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		/* 360 means a full circle */
		while (activity.cleanCount < 360) {
			activity.progressWheel.increment();
			// cleanCount belongs to the activity, so a count already at 360 skips the loop and the
			// done state follows at once.
			activity.cleanCount++;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The number shown is counted from the check boxes' state; this task kills nothing itself.
		int closed = 0;
		for (Object item : activity.appList) {
			if (((ProcessItem) item).isChecked())
				closed++;
		}
		activity.boostDoneImage.setVisibility(View.VISIBLE);
		activity.boostInfoText.setText(activity.getString(R.string.apps_closed, closed));
		activity.doneLayout.setVisibility(View.VISIBLE);
	}
}
