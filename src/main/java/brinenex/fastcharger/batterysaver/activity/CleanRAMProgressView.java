/*
 * Wraps BatterySaverBase for the RAM cleaning screen and keeps its activity. setProgress and reset
 * only pass through to the base class.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;

import brinenex.fastcharger.batterysaver.BatterySaverBase;

class CleanRAMProgressView extends BatterySaverBase {
	
	final CleanRAMActivity activity;
	
	CleanRAMProgressView(CleanRAMActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
	}

	@Override
	public void reset() {
		super.reset();
	}

}
