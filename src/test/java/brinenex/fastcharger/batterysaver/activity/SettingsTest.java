/*
 * Robolectric tests of SettingActivity's saving rows (the mode to run, the auto-start toggle, the
 * saving level and help) and of DeviceAdminActivity's screen-lock switch. The @Before method
 * stores FIRST_SHOW as "false" before each test builds its screens. The pick lists for the mode
 * and the level live in dialogs. Their rows are found by text with the row helper and clicked, and
 * each test checks both the PreferenceStore key and the text shown back on the settings screen.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.widget.MyAdminReceiver;
import dev.battery.saver.fast.charger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issues 10, 11 and 18: the saving rows of the settings, and the screen-lock admin. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt before each test, so it reads and writes that test's fresh application preferences.
     */
    private PreferenceStore prefs;

    @Before
    public void noFirstRunGuide() {
        prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.put("FIRST_SHOW", "false");
    }

    /** The clickable view that holds a text, searched from root. */
    private static View row(View root, String text) {
        // Depth-first search. A TextView whose whole text matches is a hit, and the search then
        // climbs its parents until one has a click listener, since the label itself is usually not
        // clickable. If no ancestor has a listener, the climb stops at the topmost View.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // Otherwise searches the children in order and returns the first hit. A leaf that doesn't
        // match gives null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void choosingASavingModeStoresItAndShowsIt() {
        // Mode 4 is stored under key "4" as its name followed by four true/false lines, which is
        // enough for the settings pick list to offer it.
        prefs.put("4", "Gaming\ntrue\nfalse\nfalse\nfalse");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView modeText = (TextView) settings.findViewById(R.id.tv_saving_mode_content);
        // With no mode chosen yet, the row shows mode_normal.
        assertEquals(settings.getString(R.string.mode_normal), modeText.getText().toString());

        settings.findViewById(R.id.ll_saving_mode_content).performClick();
        View gaming = row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gaming");
        assertNotNull("the list shows the added mode", gaming);
        // Picking the row stores "4" as SAVE_MODE_WILL_RUN, shows the mode's name on the settings
        // screen and closes the dialog.
        gaming.performClick();
        assertEquals("4", prefs.get("SAVE_MODE_WILL_RUN"));
        assertEquals("Gaming", modeText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toggleRowFlipsAndSavingLevelIsChosen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView icon = (ImageView) settings.findViewById(R.id.img_auto_start_on);
        // Auto-start begins on, so the first tap stores "false" and shows setting_off, and the
        // second tap restores "true" and setting_on. getCreatedFromResId tells which drawable
        // resource the icon was loaded from.
        settings.findViewById(R.id.ll_auto_start_on).performClick();
        assertEquals("false", prefs.get("AUTO_RUN_FAST_CHARGE"));
        assertEquals(R.drawable.setting_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        settings.findViewById(R.id.ll_auto_start_on).performClick();
        assertEquals("true", prefs.get("AUTO_RUN_FAST_CHARGE"));
        assertEquals(R.drawable.setting_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The saving level is stored as its label text, "30%", which is also the string shown in
        // the row.
        settings.findViewById(R.id.ll_saving_when_content).performClick();
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "30%").performClick();
        assertEquals("30%", prefs.get("BATTERY_SAVE_LEVEL"));
        assertEquals("30%", ((TextView) settings.findViewById(R.id.tv_saving_when_content)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpWithNoEmailAppKeepsSettingsOpen() {
        // checkActivities(true) makes startActivity throw when nothing can handle the intent, as
        // when no email app is installed. The help tap must then record no started activity and
        // leave settings open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.fl_help).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void screenLockIsGrantedThenRemovedFromSettings() {
        Context app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        Activity screen = Robolectric.buildActivity(DeviceAdminActivity.class,
                new Intent(app, DeviceAdminActivity.class).putExtra("KILL", false)).setup().get();
        TextView onOff = (TextView) screen.findViewById(R.id.tv_on_off);
        // The admin is not active at first, so the switch reads off.
        assertEquals(screen.getString(R.string.off), onOff.getText().toString());

        // The tap asks the system to add MyAdminReceiver as a device admin. The test plays the
        // user's consent by activating the admin on the shadow and delivering RESULT_OK, after
        // which the text reads on.
        screen.findViewById(R.id.fl_on_off).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(screen.getString(R.string.on), onOff.getText().toString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // In settings, a tap while the admin is active removes it. A second tap, now with the
        // admin inactive, opens DeviceAdminActivity instead.
        settings.findViewById(R.id.fl_screen_lock_btn).performClick();
        assertFalse(dpm.isAdminActive(admin));
        settings.findViewById(R.id.fl_screen_lock_btn).performClick();
        assertTrue("when off, the toggle opens the admin screen",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName().endsWith("DeviceAdminActivity"));
    }
}
