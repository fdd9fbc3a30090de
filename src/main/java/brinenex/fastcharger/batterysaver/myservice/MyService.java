/*
 * A started service that registers one broadcast receiver for charger, screen, battery and two
 * app-defined actions, and acts on each by the PreferenceStore values read when the broadcast
 * arrives. It keeps an optional ongoing battery notification current and drives the unplug alarm:
 * looping tone, repeating vibration and a torch toggled through the main-thread handler. The alarm
 * state lives in player, the vibrator and torchOn; stopAlarm undoes all of it, and both startAlarm
 * and onDestroy rely on that.
 */
package brinenex.fastcharger.batterysaver.myservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.activity.BatterySaverActivity;
import brinenex.fastcharger.batterysaver.activity.FastChargeActivity;
import brinenex.fastcharger.batterysaver.activity.FastChargeScanTask;
import brinenex.fastcharger.batterysaver.activity.UnplugActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

import java.io.IOException;

/**
 * Runs in the background for the app: opens the unplug alert when the charger is pulled, starts
 * the fast charge or opens the app when it is plugged in, closes the background apps when the
 * screen goes off, runs the saving mode when the battery falls to the saving level, sounds or
 * stops the alarm on "UNPLUG_ALERT", and shows or removes the battery notification on
 * "NOTIFICATION_UPDATE".
 */
public class MyService extends Service {
    /**
     * One fixed ID makes every notify replace the same notification and lets cancel remove it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "battery_status";
    private PreferenceStore settings;
    private NotificationManager notificationManager;
    private MediaPlayer player;
    private Vibrator vibrator;
    /**
     * Bound to the main looper, so the blink runnable runs on the main thread, as do the receiver
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last torch state requested, kept even when the camera call failed; stopAlarm uses it to
     * decide whether to switch the torch off.
     */
    private boolean torchOn;
    private long blinkPeriod;
    /** Whether the battery is at or below BATTERY_SAVE_LEVEL since the saving mode last ran. */
    private boolean batterySaved;

    /** Switches the torch over every blinkPeriod ms while the alarm sounds. */
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            setTorch(!torchOn);
            // Rescheduling itself keeps the blink going until stopAlarm removes it; one on-off
            // cycle takes two periods.
            handler.postDelayed(this, blinkPeriod);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                if (settings.get("UNPLUG_REMIN").equals("true")) {
                    Intent unplug = new Intent(MyService.this, UnplugActivity.class);
                    unplug.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    unplug.putExtra("MODE", 0);
                    startActivity(unplug);
                }
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Auto fast charge wins: the battery doctor screen opens only when it is off, and
                // FAST_CHARGE_IS_RUNNING is stored before the fast charge screen starts.
                if (settings.get("AUTO_RUN_FAST_CHARGE").equals("true")) {
                    settings.put("FAST_CHARGE_IS_RUNNING", "true");
                    startNewTask(new Intent(MyService.this, FastChargeActivity.class).putExtra("KILL", false));
                } else if (settings.get("AUTO_OPEN_BATTERY_DOCTTOR").equals("true")) {
                    startNewTask(new Intent(MyService.this, ActivityQC.class));
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (settings.get("SKILL_WHEN_TURN_OFF").equals("true")) {
                    // Same kill pass as the charge boost, with the stored ignore list, but without
                    // its Wi-Fi, Bluetooth or sync changes.
                    FastChargeScanTask.closeBackgroundApps(MyService.this, settings.getList());
                }
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                showNotification();
                // Percent from level and scale with integer division: level 90 of scale 200 gives
                // 45, and 91 of 200 also gives 45.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The stored level carries a percent sign: "20%" becomes 20, and a level of 20 or
                // less counts as low.
                boolean low = level <= Integer.parseInt(settings.get("BATTERY_SAVE_LEVEL").replace("%", ""));
                // Acts once per drop and only while unplugged: going 21, 20, 19 on battery runs
                // the saving steps once, at 20; batterySaved resets only after the level climbs
                // back above the threshold.
                if (low && !batterySaved && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
                    batterySaved = true;
                    if (settings.get("AUTO_RUN_BATTERY_SAVE").equals("true")) {
                        BatterySaverActivity.runMode(MyService.this, Integer.parseInt(settings.get("SAVE_MODE_WILL_RUN")));
                    }
                    if (settings.get("AUTO_OPEN_BATTERY_SAVE").equals("true")) {
                        startNewTask(new Intent(MyService.this, BatterySaverActivity.class));
                    }
                } else if (!low) {
                    batterySaved = false;
                }
            } else if ("UNPLUG_ALERT".equals(action)) {
                int mode = intent.getIntExtra("UNPLUG_ALERT_MODE", -1);
                // Mode 1 starts the alarm and 0 stops it; a missing extra reads as -1 and does
                // nothing.
                if (mode == 1) startAlarm();
                else if (mode == 0) stopAlarm();
            } else if ("NOTIFICATION_UPDATE".equals(action)) {
                int mode = intent.getIntExtra("NOTIFICATION_UPDATE_MODE", -1);
                // Mode 1 still posts nothing unless SHOW_NOTIFI_TOOLBAR is "true"; mode 2 removes
                // the notification.
                if (mode == 1) showNotification();
                else if (mode == 2) notificationManager.cancel(NOTIFICATION_ID);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new PreferenceStore(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; low importance keeps the notification silent.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Screen-off and battery-changed broadcasts reach only receivers registered at run time
        // like this one, not manifest receivers.
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("UNPLUG_ALERT");
        filter.addAction("NOTIFICATION_UPDATE");
        // The two app actions are sent by this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        showNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stopping the alarm here keeps the tone, vibration and torch from outliving the service.
        unregisterReceiver(receiver);
        stopAlarm();
        super.onDestroy();
    }

    private void startNewTask(Intent intent) {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Posts, or replaces, the ongoing notification with the battery level and temperature when
     * SHOW_NOTIFI_TOOLBAR is "true". TEMP_UNIT "1" shows Celsius, anything else Fahrenheit.
     */
    private void showNotification() {
        if (!settings.get("SHOW_NOTIFI_TOOLBAR").equals("true")) return;
        // Registering a null receiver only returns the last sticky battery broadcast; nothing
        // stays registered.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 305 gives 30.5°C, or 30.5 × 9 / 5 +
        // 32 = 86.9°F.
        float temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        String unit = "\u00b0C";
        if (!settings.get("TEMP_UNIT").equals("1")) {
            temperature = temperature * 9 / 5 + 32;
            unit = "\u00b0F";
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Ongoing, so the user cannot swipe it away; in this service only NOTIFICATION_UPDATE mode
        // 2 cancels it.
        notificationManager.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_battery, level, temperature, unit))
                .setOngoing(true).build());
    }

    /**
     * Sounds the alarm with UNPLUG_REMIN_SETTINGS_VALUE, "timeout_volume_vibrate_flash_blink":
     * the alarm tone loops at that alarm volume, the phone vibrates when vibrate is "ON" and the
     * torch blinks, faster for a higher blink speed, when flash is "ON".
     */
    private void startAlarm() {
        // Stopping first makes a second alarm start replace the running one instead of stacking
        // another player and blink loop.
        stopAlarm();
        // With the default "10_7_ON_OFF_5" the alarm stream goes to volume 7, vibration runs and
        // the torch stays off.
        String[] values = settings.get("UNPLUG_REMIN_SETTINGS_VALUE").split("_");
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_ALARM, Integer.parseInt(values[1]), 0);
        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException exception) {
            // No alarm tone can be played; vibration and flash still run.
            exception.printStackTrace();
        }
        if (values[2].equals("ON")) {
            // Pattern: no delay, 800 ms on, 400 ms off; repeat index 0 loops it until
            // vibrator.cancel.
            vibrator.vibrate(new long[]{0, 800, 400}, 0);
        }
        if (values[3].equals("ON")) {
            // Blink speed 5 gives 1000 / 6 = 166 ms per toggle and speed 0 gives 1000 ms; the +1
            // keeps speed 0 from dividing by zero.
            blinkPeriod = 1000 / (Integer.parseInt(values[4]) + 1);
            // post runs the first toggle straight away, turning the torch on.
            handler.post(blink);
        }
    }

    private void stopAlarm() {
        if (player != null) {
            player.release();
            player = null;
        }
        vibrator.cancel();
        // Removing the blink before switching the torch off keeps a pending toggle from turning it
        // back on.
        handler.removeCallbacks(blink);
        if (torchOn) setTorch(false);
    }

    private void setTorch(boolean on) {
        torchOn = on;
        try {
            CameraManager camera = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            camera.setTorchMode(camera.getCameraIdList()[0], on);
        } catch (Exception ignored) {
            // No camera or no flash: the alarm goes on without blinking.
        }
    }
}
