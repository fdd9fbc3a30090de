/*
 * Robolectric tests that drive ActivityQC's main screen through clicks and synthetic
 * battery-changed broadcasts, then read back texts, image alphas, visibility, stored preferences
 * and system settings. JUnit creates a new test instance per method, so the field initializer
 * gives each test its own activity that has been created, started and resumed. The battery helper
 * delivers a broadcast and drains the main looper so receivers have updated the views before any
 * assertion. The polling helper is needed where the progress wheels are stepped on worker threads
 * and only post their updates back to the main looper.
 */
package brinenex.fastcharger.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import dev.battery.saver.fast.charger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastChargeFragmentTest {

    ActivityQC activity = Robolectric.buildActivity(ActivityQC.class).setup().get();

    void battery(int level, int plugged, int status) {
        // Scale is fixed at 100, so the level passed in is the percentage itself. A plugged value
        // of 0 is the unplugged case the last assertions rely on.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status));
        // Robolectric queues broadcast delivery on the main looper, so without this idle the
        // receivers would not have run when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int alpha(int id) {
        // The charging stage images use alpha 255 for the active stage and 80 for stages that are
        // not active.
        return ((ImageView) activity.findViewById(id)).getImageAlpha();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The wheels are stepped on worker threads: runs the main looper until done, 5 s at most. */
    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms, up to 500 times (about 5 s). It returns quietly on timeout, so
        // callers repeat the condition as a real assertion afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Each idle runs the view updates that the worker threads have posted since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startLightsStagesFromLevelAndStopResetsThem() throws Exception {
        PreferenceStore prefs = new PreferenceStore(activity);
        // The running flag is stored as the string "true" or "false", and the same button toggles
        // it back on the second click further down.
        activity.findViewById(R.id.button_start).performClick();
        assertEquals("true", prefs.getValue("FAST_CHARGE_IS_RUNNING"));
        assertEquals("STOP", text(R.id.tv_start));

        int charging = BatteryManager.BATTERY_STATUS_CHARGING;
        // At 50 % on AC while charging, the quick-charge stage is active (spinner shown, alpha
        // 255), and the full-charge stage is dimmed to 80.
        battery(50, BatteryManager.BATTERY_PLUGGED_AC, charging);
        assertEquals("AC charger", text(R.id.tv_type_charger));
        assertEquals("Time to full:", text(R.id.tv_time_left_text));
        assertEquals("1h 15m", text(R.id.tv_time_left));
        assertTrue(shown(R.id.progress_quick_charging));
        assertEquals(255, alpha(R.id.img_quick_charging));
        assertEquals(80, alpha(R.id.img_full_charging));
        // The battery wheel is stepped to the level's angle on a worker thread.
        ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.progress_battery_info);
        // The wheel angle is level × 360 / 100, so 50 % gives 180 degrees.
        waitFor(() -> wheel.getProgress() == 180 && text(R.id.tv_battery_info).equals("50%"));
        assertEquals(180, wheel.getProgress());
        assertEquals("50%", text(R.id.tv_battery_info));

        // At 90 % the active stage moves from quick to full charge: the quick spinner hides and
        // the full spinner shows, while trickle stays dimmed.
        battery(90, BatteryManager.BATTERY_PLUGGED_USB, charging);
        assertEquals("USB charging", text(R.id.tv_type_charger));
        assertFalse(shown(R.id.progress_quick_charging));
        assertTrue(shown(R.id.progress_full_charging));
        assertEquals(255, alpha(R.id.img_full_charging));
        assertEquals(80, alpha(R.id.img_trickle_charging));

        // Status FULL lights the trickle image, but its spinner is not shown.
        battery(100, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(255, alpha(R.id.img_trickle_charging));
        assertFalse(shown(R.id.progress_trickle_charging));

        // Stopping resets the stages, so the quick-charge image drops back to alpha 80 even though
        // the last broadcast was FULL.
        activity.findViewById(R.id.button_start).performClick();
        assertEquals("false", prefs.getValue("FAST_CHARGE_IS_RUNNING"));
        assertEquals("START", text(R.id.tv_start));
        assertEquals(80, alpha(R.id.img_quick_charging));

        // Unplugged and discharging, the labels switch from time to full to time left. At 40 %
        // this reads 4h 00m.
        battery(40, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("Not charging", text(R.id.tv_type_charger));
        assertEquals("Time left:", text(R.id.tv_time_left_text));
        assertEquals("4h 00m", text(R.id.tv_time_left));
    }

    @Test
    public void ramPercentMatchesMemoryAndBatteryWheelFollowsASecondBroadcast() throws Exception {
        // 62 % of the total in use: the wheel's 223 degrees are 61.9 %.
        long totalMb = Long.parseLong(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/meminfo"))
                .get(0).split("\\s+")[1]) / 1024;
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // For a total of T MB, available memory is T − round(0.62 T), converted from MB to bytes.
        // For example, T = 8000 leaves 3040 MB available with 4960 in use.
        memory.availMem = (totalMb - Math.round(totalMb * 0.62)) * 1048576;
        shadowOf((android.app.ActivityManager) activity.getSystemService("activity")).setMemoryInfo(memory);
        // The RAM panel starts its screen for a result. Feeding RESULT_OK back is what should make
        // the fragment recompute the RAM percentage that is polled for next.
        activity.findViewById(R.id.fl_ram_info).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent());
        waitFor(() -> text(R.id.tv_ram_info).equals("62%"));
        assertEquals("62%", text(R.id.tv_ram_info));

        // 90 % arrives while the wheel still moves towards 60 % (216 degrees).
        ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.progress_battery_info);
        battery(60, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Waiting for the first movement makes the 90 % broadcast land mid-animation. The wheel
        // must then finish at 324 (90 × 3.6) rather than stop at the earlier target.
        waitFor(() -> wheel.getProgress() > 0);
        battery(90, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        waitFor(() -> wheel.getProgress() == 324);
        assertEquals(324, wheel.getProgress());
    }

    @Test
    public void syncToggleChangesSettingAndIconAndButtonsOpenTheirScreens() {
        // Sync starts on, so the first click turns it off with a gray icon background and the
        // second turns it back on with cyan.
        ContentResolver.setMasterSyncAutomatically(true);
        activity.findViewById(R.id.button_sync).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        ImageView icon = (ImageView) activity.findViewById(R.id.image_sync);
        assertEquals(R.drawable.icon_gray_bg, shadowOf(icon.getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.button_sync).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.icon_cyan_bg, shadowOf(icon.getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.fl_ram_info).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The RAM panel starts CleanRAMActivity for a result with request code 10.
        assertEquals(10, started.requestCode);
        assertEquals(brinenex.fastcharger.batterysaver.activity.CleanRAMActivity.class.getName(), started.intent.getComponent().getClassName());
        // The latest dialog is captured before the tip button is clicked, so a different latest
        // dialog afterwards proves the button opened a new one.
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ll_btn_charging_tip).performClick();
        assertTrue(guide != org.robolectric.shadows.ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.icon_menu).performClick();
        assertTrue(activity.isDrawerOpen());
    }

    @Test
    public void timeoutToggleCyclesTheSevenValues() {
        // Starting at 1800000 ms, one click wraps to 15000 and the next gives 30000. So 1800000 is
        // the last of the cycle's values and 15000 the first.
        android.provider.Settings.System.putInt(activity.getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
        activity.findViewById(R.id.button_lock_screen).performClick();
        // A new helper is built for each check so the value is read fresh from the system setting.
        assertEquals(15000, new brinenex.fastcharger.batterysaver.util.BatteryInfoHelper(activity).getScreenTimeout());
        activity.findViewById(R.id.button_lock_screen).performClick();
        assertEquals(30000, new brinenex.fastcharger.batterysaver.util.BatteryInfoHelper(activity).getScreenTimeout());
    }

    @Test
    public void togglesWithoutTheGrantOpenTheGrantPageAndWriteNothing() {
        // Setting the WRITE_SETTINGS app op to errored makes the app lack the write-settings
        // grant.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        activity.findViewById(R.id.button_brightness).performClick();
        // Brightness mode is still 0, so nothing was written. The intent read from the
        // application's record of started activities must instead open the grant page for this
        // package.
        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        Intent grant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + activity.getPackageName(), grant.getDataString());

        // Without Do Not Disturb access the sound toggle does not go on from vibrate to silent.
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With the ringer on vibrate and no notification policy access, the click must leave
        // vibrate in place and open the policy access settings instead.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        activity.findViewById(R.id.button_sound).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
