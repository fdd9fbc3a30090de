/*
 * Builds one check box per installed non-system app, pre-checked when its package is already in
 * the stored ignore list. Each toggle edits that in-memory list and writes the whole list back
 * through PreferenceStore.putList at once, so leaving the screen needs no save step.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

import java.util.ArrayList;

/**
 * The installed apps, each with a check box; the checked ones are stored as the ignored apps,
 * which the charge boost leaves alone.
 */
public class IgnoreAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_app);

		final PreferenceStore prefs = new PreferenceStore(getApplicationContext());
		final ArrayList<String> ignored = prefs.getList();
		LinearLayout list = (LinearLayout) findViewById(R.id.ll_ignore_app_list);
		PackageManager packageManager = getPackageManager();
		for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
			// Apps carrying FLAG_SYSTEM are not offered, so they can never be added to the list
			// from this screen.
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
			final String packageName = app.packageName;
			CheckBox box = new CheckBox(this);
			box.setText(packageManager.getApplicationLabel(app));
			box.setTag(packageName);
			box.setChecked(ignored.contains(packageName));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					// Removing before adding keeps each package in the list at most once: checking
					// a package already listed leaves a single entry, and unchecking drops it.
					ignored.remove(packageName);
					if (checked) ignored.add(packageName);
					prefs.putList(ignored);
				}
			});
			list.addView(box);
		}

		// The back icon goes through onBackPressed so it gets the same slide-out transition as the
		// back key.
		findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
	}
}
