package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.BatteryInfoHelper;
import brinenex.fastcharger.batterysaver.util.SaveMode;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import dev.battery.saver.fast.charger.R;

import java.util.ArrayList;

/**
 * Lists the saving modes: the three fixed ones, then the modes the user added (stored under the
 * mode numbers 4, 5, ...). A tap on a mode runs it, a long press opens its options; "+" adds a
 * mode.
 */
public class BatterySaverActivity extends Activity {

	/**
	 * Static and shared with GuideDialog, which picks modes by list position.
	 */
	public static ArrayList modeList = new ArrayList();

	private ListView modeListView;

	private PreferenceStore prefs;

	View.OnClickListener clickListener = new BatterySaverClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_saver);
		prefs = new PreferenceStore(getApplicationContext());

		findViewById(R.id.icon_back).setOnClickListener(clickListener);
		findViewById(R.id.icon_setting).setOnClickListener(clickListener);
		findViewById(R.id.icon_schedule).setOnClickListener(clickListener);
		findViewById(R.id.fab_add).setOnClickListener(clickListener);

		modeListView = (ListView) findViewById(R.id.lv_mode);
		modeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches modeList because the adapter's titles are built in the same
				// order.
				runMode(BatterySaverActivity.this, ((SaveMode) modeList.get(position)).getMode());
				SnackbarManager.show(Snackbar.with(BatterySaverActivity.this).text(R.string.mode_run).actionLabel(R.string.close)
						.actionColor(Color.parseColor("#FF8A80")).duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
			}
		});
		modeListView.setOnItemLongClickListener(new BatterySaverLongClickListener(this));
		loadModes();

		findViewById(R.id.frameview).setBackgroundColor(ActivityQC.paletteShade1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(ActivityQC.paletteShade2);
		}
		((TextView) findViewById(R.id.title_name)).setTextColor(ActivityQC.paletteShade3);
	}

	/** The fixed modes, then the stored ones. */
	public static ArrayList readModes(Context context) {
		PreferenceStore store = new PreferenceStore(context);
		ArrayList modes = new ArrayList();
		modes.add(new SaveMode(1, context.getString(R.string.mode_normal), "false", true, true, true, true));
		modes.add(new SaveMode(2, context.getString(R.string.mode_sleep), "false", false, false, false, true));
		modes.add(new SaveMode(3, context.getString(R.string.mode_extra), "false", false, false, false, false));
		// Reading stops at the first empty number, so modes stored after a gap are never listed.
		for (int n = 4; !store.getList("" + n).isEmpty(); n++) {
			modes.addAll(store.getList("" + n));
		}
		return modes;
	}

	/** Runs the mode numbered number: sets Wi-Fi, Bluetooth, sync and automatic brightness as it says. */
	public static void runMode(Context context, int number) {
		BatteryInfoHelper helper = new BatteryInfoHelper(context);
		// An unknown number changes nothing. Every mode with a matching number is applied.
		for (Object mode : readModes(context)) {
			if (((SaveMode) mode).getMode() == number) {
				boolean[] on = ((SaveMode) mode).getSwitches();
				helper.setWifiEnabled(on[0]);
				helper.setBluetoothEnabled(on[1]);
				helper.setSyncEnabled(on[2]);
				// Off means manual brightness.
				helper.setBrightnessMode(on[3] ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		}
	}

	/** Fills modeList with the fixed modes and then the stored ones, and shows their titles. */
	private void loadModes() {
		// The list is static and outlives this activity, so it is cleared before refilling.
		modeList.clear();
		modeList.addAll(readModes(this));
		ArrayList<String> titles = new ArrayList<String>();
		for (Object mode : modeList) {
			titles.add(((SaveMode) mode).getTitle());
		}
		modeListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 6 comes back from AddModeActivity.
		if (requestCode == 6) {
			loadModes();
		}
	}

	/**
	 * Used by the mode option listeners to show optionDialog.
	 */
	public void show(Dialog dialog) {
		dialog.show();
	}

	public void hide(Dialog dialog) {
		dialog.dismiss();
	}

	/**
	 * Back to the three fixed modes: the added ones are removed from the store, and the mode to
	 * run on low battery goes back to 1 when it was one of them.
	 */
	public void reset() {
		// Removes numbers from 4 up to the first empty one, which is the same range that readModes
		// lists.
		for (int n = 4; !prefs.getList("" + n).isEmpty(); n++) {
			prefs.remove("" + n);
			// The stored run mode is compared as text, e.g. "5".
			if (prefs.get("SAVE_MODE_WILL_RUN").equals("" + n)) {
				prefs.put("SAVE_MODE_WILL_RUN", "1");
			}
		}
		loadModes();
	}
}
