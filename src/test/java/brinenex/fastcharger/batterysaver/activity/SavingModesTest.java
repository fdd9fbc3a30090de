/*
 * Robolectric tests of the saving-mode list in BatterySaverActivity and of the AddModeActivity
 * form that feeds it. A mode is added by filling in and saving the form in its own activity. The
 * list screen is then told about it through onActivityResult with request code 6, after which the
 * static BatterySaverActivity.modeList holds the new entries. The tests drive the list's click and
 * long-click listeners and check toasts, dialogs, the system switches a mode sets, and the
 * PreferenceStore, including how reset drops added modes and the choice that pointed to them.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.SaveMode;
import dev.battery.saver.fast.charger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issues 9 and 17: the saving modes list, adding a mode, long presses, reset and running a mode. */
@RunWith(RobolectricTestRunner.class)
public class SavingModesTest {

    /**
     * Types the name, taps each given checkbox id and then taps save. Returns whether the form
     * finished itself, and when it did, checks that its result is RESULT_OK. A whitespace-only
     * name such as "  " leaves the form open, so the helper returns false.
     */
    private static boolean addMode(String name, int... ticked) {
        AddModeActivity add = Robolectric.buildActivity(AddModeActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_mode_name)).setText(name);
        for (int box : ticked) add.findViewById(box).performClick();
        add.findViewById(R.id.btn_save).performClick();
        if (add.isFinishing()) assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        return add.isFinishing();
    }

    /**
     * modeList holds untyped entries, so each one is cast to SaveMode to read its title.
     */
    private static String title(int position) {
        return ((SaveMode) BatterySaverActivity.modeList.get(position)).getTitle();
    }

    @Test
    public void addedModeIsListedAndResetKeepsTheFixedOnes() {
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        ListView list = (ListView) saver.findViewById(R.id.lv_mode);
        // Three fixed modes are listed before anything is added.
        assertEquals(3, list.getCount());

        assertFalse("an empty name is refused", addMode("  "));
        assertEquals(saver.getString(R.string.mode_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(addMode("Gaming"));
        assertTrue(addMode("Night"));
        // Code 6 with RESULT_OK reloads the list and picks up both saved modes at once: 3 fixed
        // rows plus 2 added ones gives 5.
        saver.onActivityResult(6, Activity.RESULT_OK, null);
        assertEquals(5, list.getCount());
        // The adapter's items are title strings, so row 3 compares equal to "Gaming" directly.
        assertEquals("Gaming", list.getItemAtPosition(3));
        assertEquals("Night", title(4));
        // Added modes are numbered after the fixed ones: Gaming is 4 and Night is 5.
        assertEquals(5, ((SaveMode) BatterySaverActivity.modeList.get(4)).getMode());

        // A fixed mode only says so; an added one opens its dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(saver.getString(R.string.it_is_fixed_mode), ShadowToast.getTextOfLatestToast());
        // No dialog has been shown at all after the long press on the fixed row.
        assertEquals(null, ShadowDialog.getLatestDialog());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        // reset keeps only the three fixed modes, with the third titled mode_extra, and restarts
        // numbering so that the next added mode is 4 again.
        saver.reset();
        assertEquals(3, list.getCount());
        assertEquals(saver.getString(R.string.mode_extra), title(2));
        assertTrue("the next mode is numbered 4 again", addMode("Work"));
        saver.onActivityResult(6, Activity.RESULT_OK, null);
        assertEquals(4, ((SaveMode) BatterySaverActivity.modeList.get(3)).getMode());
    }

    @Test
    public void tappingAModeSetsItsSwitchesAndResetForgetsARemovedChoice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        ContentResolver resolver = app.getContentResolver();
        // Wi-Fi starts off while Bluetooth and sync start on, so a mode that ticks only Wi-Fi and
        // brightness shows both what it turns on and what it turns off.
        wifi.setWifiEnabled(false);
        shadowOf(bluetooth).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        assertTrue(addMode("Gaming", R.id.cb_wifi, R.id.cb_brightness));
        saver.onActivityResult(6, Activity.RESULT_OK, null);
        ListView list = (ListView) saver.findViewById(R.id.lv_mode);

        // Tapping row 3, the Gaming mode, shows the mode_run toast and applies the mode. Wi-Fi
        // turns on, Bluetooth and sync turn off, and the brightness mode becomes 1, which is
        // Settings.System's automatic value.
        list.performItemClick(null, 3, 3);
        assertEquals(saver.getString(R.string.mode_run), ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));

        // "Show mode" tells what the mode does.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        // The show button leads to a dialog, read again as the latest one. The first child of its
        // content is a TextView with the mode's name and one line per switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mode_show).performClick();
        assertEquals("Gaming\nWi-Fi: On\nBluetooth: Off\nSync: Off\nAutomatic brightness: On",
                ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                        .getChildAt(0)).getText().toString());

        // Bluetooth and sync are turned back on, so tapping fixed row 1 shows that it switches off
        // Wi-Fi, Bluetooth and sync.
        shadowOf(bluetooth).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        list.performItemClick(null, 1, 1);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());

        PreferenceStore store = new PreferenceStore(app);
        // "4" is stored as the mode to run, and reset removes mode 4, so the stored choice must
        // fall back to "1".
        store.put("SAVE_MODE_WILL_RUN", "4");
        saver.reset();
        assertEquals("1", store.get("SAVE_MODE_WILL_RUN"));
    }
}
