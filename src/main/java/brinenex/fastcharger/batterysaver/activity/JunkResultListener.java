/*
 * Receives scan results through JunkScanListener. It builds a JunkDetailFragment from the path
 * map, data map and trash paths, and stores it on the activity.
 */
package brinenex.fastcharger.batterysaver.activity;

import brinenex.fastcharger.batterysaver.junk.JunkDetailFragment;
import brinenex.fastcharger.batterysaver.junk.JunkScanListener;
import dev.battery.saver.fast.charger.R;

import java.util.ArrayList;
import java.util.HashMap;

class JunkResultListener implements JunkScanListener {
	
	final CleanJunkActivity activity;
	
	JunkResultListener(CleanJunkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void showJunkDetail(HashMap dataMap, HashMap pathMap,
			ArrayList trashPaths) {
		activity.junkInfo = new JunkDetailFragment(
				activity, 
				pathMap, 
				dataMap, 
				trashPaths);

		if (activity.junkInfo == null) {
			activity.finish();
		}
		// replace drops any fragment already in layout_detail, so each new result swaps the detail
		// view instead of stacking.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_detail, activity.junkInfo).commit();
	}

}
