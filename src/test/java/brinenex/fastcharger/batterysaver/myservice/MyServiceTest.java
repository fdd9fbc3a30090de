/*
 * Robolectric tests of MyService, which reacts to broadcasts once it is created: its own
 * NOTIFICATION_UPDATE and UNPLUG_ALERT actions and the system's power, battery and screen-off
 * events. Each test creates the service and then sends broadcasts through send, which idles the
 * main looper so the service's receivers run before anything is checked. Behaviour is switched on
 * by PreferenceStore keys written before or between broadcasts. Results are read from the shadowed
 * notification, audio, vibrator, Wi-Fi and activity managers, from the activities the service
 * starts, and from the store.
 */
package brinenex.fastcharger.batterysaver.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import brinenex.fastcharger.batterysaver.activity.FastChargeActivity;
import brinenex.fastcharger.batterysaver.activity.UnplugActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    /**
     * Robolectric's application for the current test. store writes into its preferences, which the
     * service reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore(app);

    /**
     * Sends one int extra and idles the main looper so the service's receivers handle the
     * broadcast before the assertions. Callers pass an empty key when the extra plays no part in
     * the test.
     */
    private void send(String action, String key, int mode) {
        app.sendBroadcast(new Intent(action).putExtra(key, mode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationFollowsTheSettingAndUnit() {
        store.put("SHOW_NOTIFI_TOOLBAR", "true");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 300 is 30.0 °C. With unit "2" the
        // text shows 30 × 9 / 5 + 32 = 86.0 °F.
        store.put("TEMP_UNIT", "2");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        Robolectric.buildService(MyService.class).create();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        assertEquals("Battery 80%, temperature 86.0\u00b0F", notifications.getAllNotifications().get(0)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Mode 2 removes the notification. Mode 1 with the setting turned off leaves none shown.
        send("NOTIFICATION_UPDATE", "NOTIFICATION_UPDATE_MODE", 2);
        assertEquals(0, notifications.size());
        store.put("SHOW_NOTIFI_TOOLBAR", "false");
        send("NOTIFICATION_UPDATE", "NOTIFICATION_UPDATE_MODE", 1);
        assertEquals(0, notifications.size());
    }

    @Test
    public void unplugAlertSoundsAndStops() {
        // Registers the default alarm sound as playable media 1000 ms long with no preparation
        // delay, so the player can prepare. The create listener captures every MediaPlayer the
        // service makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildService(MyService.class).create();
        // Mode 1 starts the alarm sound, sets the alarm stream volume to 7 and starts vibration.
        // Mode 0 releases the player, putting it in the END state, and cancels the vibration.
        send("UNPLUG_ALERT", "UNPLUG_ALERT_MODE", 1);
        assertTrue(players.get(0).isPlaying());
        assertEquals(7, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        send("UNPLUG_ALERT", "UNPLUG_ALERT_MODE", 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isCancelled());
    }

    @Test
    public void unplugOpensTheAlertOnlyWhenItIsOn() {
        MyService service = Robolectric.buildService(MyService.class).create().get();
        // With UNPLUG_REMIN unset, an unplug starts nothing. Once it is "true", an unplug starts
        // UnplugActivity with MODE 0 and FLAG_ACTIVITY_NEW_TASK, the flag Android requires when an
        // activity is started from a service context.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(service).getNextStartedActivity());
        store.put("UNPLUG_REMIN", "true");
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(UnplugActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("MODE", -1));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void plugInStartsTheFastCharge() {
        MyService service = Robolectric.buildService(MyService.class).create().get();
        // Plugging in opens FastChargeActivity in a new task and marks FAST_CHARGE_IS_RUNNING as
        // "true".
        send(Intent.ACTION_POWER_CONNECTED, "", 0);
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(FastChargeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("true", store.get("FAST_CHARGE_IS_RUNNING"));
    }

    @Test
    public void fallingToTheSaveLevelRunsTheChosenModeOnce() {
        // Auto-save is on and mode 3 is chosen. Level 21 leaves Wi-Fi on. Level 20 runs the mode
        // and turns Wi-Fi off. After Wi-Fi is turned back on, level 19 does not run the mode
        // again.
        store.put("AUTO_RUN_BATTERY_SAVE", "true");
        store.put("SAVE_MODE_WILL_RUN", "3");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Robolectric.buildService(MyService.class).create();
        send(Intent.ACTION_BATTERY_CHANGED, BatteryManager.EXTRA_LEVEL, 21);
        assertTrue(wifi.isWifiEnabled());
        send(Intent.ACTION_BATTERY_CHANGED, BatteryManager.EXTRA_LEVEL, 20);
        assertFalse("extra saving turns Wi-Fi off", wifi.isWifiEnabled());
        wifi.setWifiEnabled(true);
        send(Intent.ACTION_BATTERY_CHANGED, BatteryManager.EXTRA_LEVEL, 19);
        assertTrue("it runs once while the level stays low", wifi.isWifiEnabled());
    }

    @Test
    public void screenOffClosesOnlyTheAppsNotIgnored() {
        ShadowActivityManager manager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // Two processes are listed, one of them on the ignore list. With SKILL_WHEN_TURN_OFF set
        // to "true", screen-off must make com.victim the last package passed to
        // killBackgroundProcesses.
        manager.setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.victim", 1, new String[]{"com.victim"}),
                new ActivityManager.RunningAppProcessInfo("com.ignored", 2, new String[]{"com.ignored"})));
        store.putList(Arrays.asList("com.ignored"));
        store.put("SKILL_WHEN_TURN_OFF", "true");
        Robolectric.buildService(MyService.class).create();
        send(Intent.ACTION_SCREEN_OFF, "", 0);
        assertEquals("com.victim", manager.getBackgroundPackage());
    }
}
