package brinenex.fastcharger.batterysaver.junk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.GuideDialog;
import brinenex.fastcharger.batterysaver.activity.CleanJunkActivity;
import dev.battery.saver.fast.charger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows the junk found, one check box per kind with its size (all checked at start). The paths
 * of the checked kinds are selectedPaths; each change hands them to the activity for the boost and
 * enables the boost button only when something is chosen.
 */
public class JunkDetailFragment extends Fragment
		implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		DialogInterface.OnDismissListener {

	/**
	 * Replaced with a new list on each update, so anyone holding the old list keeps the old
	 * selection.
	 */
	public static ArrayList selectedPaths = new ArrayList();

	final CleanJunkActivity activity;
	final HashMap pathMap;
	final HashMap dataMap;
	final ArrayList trashPaths;
	final ArrayList<CheckBox> kindBoxes = new ArrayList<CheckBox>();

	public JunkDetailFragment(CleanJunkActivity activity, HashMap pathMap, HashMap dataMap,
			ArrayList trashPaths) {
		this.activity = activity;
		this.pathMap = pathMap;
		this.dataMap = dataMap;
		this.trashPaths = trashPaths;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.junk_detail_fragment, container, false);
		LinearLayout kindList = (LinearLayout) view.findViewById(R.id.ll_junk_kinds);
		// One box per kind, in dataMap's order. From JunkScanTask that is cache, temp, log, apk.
		for (Object kind : dataMap.keySet()) {
			CheckBox box = new CheckBox(activity);
			box.setTag(kind);
			box.setChecked(true);
			box.setOnCheckedChangeListener(this);
			kindList.addView(box);
			kindBoxes.add(box);
		}
		view.findViewById(R.id.btn_delete_junk).setOnClickListener(this);
		showSizes(view);
		return view;
	}

	/**
	 * Writes each kind's size and the total, then updates the selection.
	 */
	void showSizes(View view) {
		long total = 0;
		for (CheckBox box : kindBoxes) {
			// Every kind with a box must have a Long size in dataMap, or the unboxing throws.
			long size = (Long) dataMap.get(box.getTag());
			total += size;
			box.setText(box.getTag() + "  " + Formatter.formatFileSize(activity, size));
		}
		((TextView) view.findViewById(R.id.tv_junk_total)).setText(activity.getString(
				R.string.junk_found_total, trashPaths.size(), Formatter.formatFileSize(activity, total)));
		updateSelection();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		updateSelection();
	}

	@Override
	public void onClick(View view) {
		// This fragment is the dismiss listener, so onDismiss runs however the dialog is closed.
		new GuideDialog(activity).showDeleteDialog(this);
	}

	/**
	 * When the delete dialog closes, paths that no longer exist leave their kinds and the total;
	 * a kind with none left goes. After Cancel every path still exists, so nothing changes.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		for (Iterator<CheckBox> boxes = kindBoxes.iterator(); boxes.hasNext();) {
			CheckBox box = boxes.next();
			ArrayList paths = (ArrayList) pathMap.get(box.getTag());
			long size = 0;
			// Each file is checked again. Missing ones are dropped from both their kind and
			// trashPaths.
			for (Iterator it = paths.iterator(); it.hasNext();) {
				File file = new File((String) it.next());
				if (file.exists()) {
					size += file.length();
				} else {
					it.remove();
					trashPaths.remove(file.getPath());
				}
			}
			// The size is recomputed from the files that still exist: a half-deleted kind shows
			// what is left.
			dataMap.put(box.getTag(), size);
			if (paths.isEmpty()) {
				((ViewGroup) box.getParent()).removeView(box);
				boxes.remove();
			}
		}
		showSizes(getView());
	}

	void updateSelection() {
		selectedPaths = new ArrayList();
		long size = 0;
		for (CheckBox box : kindBoxes) {
			if (box.isChecked()) {
				selectedPaths.addAll((ArrayList) pathMap.get(box.getTag()));
				size += (Long) dataMap.get(box.getTag());
			}
		}
		// The size passed on is that of the checked kinds only.
		activity.setJunkData(selectedPaths, true, Formatter.formatFileSize(activity, size));
		// The boost cannot be clicked when nothing is checked or every checked kind is gone.
		activity.findViewById(R.id.btn_boost).setClickable(!selectedPaths.isEmpty());
	}
}
