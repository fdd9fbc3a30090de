package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.model.ProcessItem;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;
import dev.battery.saver.fast.charger.R;

import java.util.ArrayList;

/**
 * Device cooler: lists the running apps with check boxes; boost kills the checked ones, plays the
 * clean animation and fills the wheel (RamCleanTask), then shows done.
 */
public class CleanRAMActivity extends Activity {

	/**
	 * Holds ProcessItem objects. Each item's checked state follows its box, and RamCleanTask
	 * counts the checked ones from this list, not from the views.
	 */
	public ArrayList appList = new ArrayList();
	LinearLayout boostButton;
	FrameLayout boostView;
	ProgressWheel progressWheel;
	ImageView animationView;
	ImageView boostDoneImage;
	TextView boostInfoText;
	LinearLayout doneLayout;
	/**
	 * The number of wheel steps already taken. RamCleanTask counts it up to 360.
	 */
	int cleanCount;

	/**
	 * Defaults to true, so a start without extras kills the process in onDestroy.
	 */
	private boolean killOnExit = true;

	View.OnClickListener clickListener = new CleanRAMClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.clean_ram_activity);
		Bundle extras = getIntent().getExtras();
		// As on the junk screen: once extras are present, a missing KILL key reads as false.
		if (extras != null)
			killOnExit = extras.getBoolean("KILL");

		boostButton = (LinearLayout) findViewById(R.id.btn_boost);
		boostView = (FrameLayout) findViewById(R.id.view_boost);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_bar_boost_done);
		animationView = (ImageView) findViewById(R.id.img_ram_boost);
		boostDoneImage = (ImageView) findViewById(R.id.img_boosting_done);
		boostInfoText = (TextView) findViewById(R.id.tv_boost_complete_info);
		doneLayout = (LinearLayout) findViewById(R.id.ll_btn_done);
		findViewById(R.id.icon_back).setOnClickListener(clickListener);
		boostButton.setOnClickListener(clickListener);
		doneLayout.setOnClickListener(clickListener);

		listRunningApps((LinearLayout) findViewById(R.id.ll_app_list));
	}

	/**
	 * One checked box per running app other than this one; the box's state is the item's.
	 */
	void listRunningApps(LinearLayout list) {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		PackageManager packageManager = getPackageManager();
		for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
			// Uses the process's first package, or the process name when the package list is null
			// or empty.
			String packageName = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0]
					: info.processName;
			// This app's own process is never listed.
			if (packageName.equals(getPackageName()))
				continue;
			String label = packageName;
			try {
				// If the package cannot be found, the label stays the package name.
				label = packageManager.getApplicationLabel(
						packageManager.getApplicationInfo(packageName, 0)).toString();
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Every app starts checked, matching the box set below.
			final ProcessItem item = new ProcessItem(packageName, label, true);
			appList.add(item);
			CheckBox box = new CheckBox(this);
			box.setText(label);
			box.setChecked(true);
			// Each toggle is written into the item, so the selection survives without reading the
			// views back.
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					item.setChecked(checked);
				}
			});
			list.addView(box);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Terminates the whole app process unless the caller passed KILL=false
		if (killOnExit)
			android.os.Process.killProcess(android.os.Process.myPid());
	}
}
