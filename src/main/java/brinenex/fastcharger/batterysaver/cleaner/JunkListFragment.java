package brinenex.fastcharger.batterysaver.cleaner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.battery.saver.fast.charger.R;

/**
 * Shown while JunkScanTask runs: the path being scanned and how many junk files were found.
 */
public class JunkListFragment extends Fragment {

	/**
	 * Null until onCreateView runs. showProgress checks this before writing.
	 */
	TextView pathText;
	TextView countText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.junk_list_fragment, container, false);
		pathText = (TextView) view.findViewById(R.id.tv_scan_path);
		countText = (TextView) view.findViewById(R.id.tv_scan_count);
		return view;
	}

	/**
	 * Called on the UI thread by JunkScanTask; progress that comes before the view exists is skipped.
	 */
	public void showProgress(String path, int found) {
		if (pathText == null)
			return;
		pathText.setText(path);
		// found is the number of junk files collected so far, of every kind.
		countText.setText(countText.getContext().getString(R.string.junk_scan_count, found));
	}
}
