package brinenex.fastcharger.batterysaver.junk;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the junk found, one check box per kind with its size (all checked at start). The paths
 * of the checked kinds are selectedPaths; each change hands them to the activity for the boost and
 * enables the boost button only when something is chosen.
 */
public class JunkDetailFragment extends android.support.v4.b.m
		implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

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
	public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.junk_detail_fragment, container, false);
		LinearLayout kindList = (LinearLayout) view.findViewById(R.id.ll_junk_kinds);
		long total = 0;
		for (Object kind : dataMap.keySet()) {
			long size = (Long) dataMap.get(kind);
			total += size;
			CheckBox box = new CheckBox(activity);
			box.setText(kind + "  " + Formatter.formatFileSize(activity, size));
			box.setTag(kind);
			box.setChecked(true);
			box.setOnCheckedChangeListener(this);
			kindList.addView(box);
			kindBoxes.add(box);
		}
		((TextView) view.findViewById(R.id.tv_junk_total)).setText(activity.getString(
				R.string.junk_found_total, trashPaths.size(), Formatter.formatFileSize(activity, total)));
		view.findViewById(R.id.btn_delete_junk).setOnClickListener(this);
		updateSelection();
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		updateSelection();
	}

	@Override
	public void onClick(View view) {
		new GuideDialog(activity).showDeleteDialog();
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
		activity.setJunkData(selectedPaths, true, Formatter.formatFileSize(activity, size));
		activity.findViewById(R.id.btn_boost).setClickable(!selectedPaths.isEmpty());
	}
}
