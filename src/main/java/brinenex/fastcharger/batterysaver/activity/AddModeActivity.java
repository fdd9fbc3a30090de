/*
 * onCreate only wires the save button, and saveMode does the work. It stops with a toast when the
 * name is empty; otherwise it finishes with RESULT_OK so the caller can reload its list.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

/**
 * Names a new saving mode, ticks which of Wi-Fi, Bluetooth, sync and automatic brightness it keeps
 * on, and stores it under the next free mode number (4, 5, ...).
 */
public class AddModeActivity extends Activity {

	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_mode);
		nameEdit = (EditText) findViewById(R.id.edt_mode_name);
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMode();
			}
		});
	}

	private void saveMode() {
		String title = nameEdit.getText().toString().trim();
		if (title.length() == 0) {
			Toast.makeText(this, R.string.mode_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		PreferenceStore prefs = new PreferenceStore(getApplicationContext());
		// Numbers 1 to 3 are the fixed modes. The scan stops at the first number whose stored list
		// is empty, so with 4 and 5 taken the new mode goes under 6.
		int n = 4;
		while (!prefs.getList("" + n).isEmpty()) {
			n++;
		}
		for (int box : new int[]{R.id.cb_wifi, R.id.cb_bluetooth, R.id.cb_sync, R.id.cb_brightness}) {
			// Adds one line per box in the order Wi-Fi, Bluetooth, sync, brightness, so a mode
			// with only sync ticked stores its name followed by false, false, true, false on
			// separate lines.
			title += "\n" + ((CheckBox) findViewById(box)).isChecked();
		}
		prefs.put("" + n, title);
		setResult(RESULT_OK);
		finish();
	}
}
