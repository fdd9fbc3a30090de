package brinenex.fastcharger.batterysaver.util;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads and changes the device settings behind the battery doctor's quick toggles. Mobile data,
 * airplane mode and GPS are only read: Android lets no app change them.
 */
public class BatteryInfoHelper {
    /** The screen timeouts, in ms, that the toggle cycles through. */
    static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};

    private final Context context;
    private final ContentResolver resolver;

    public BatteryInfoHelper(Context context) {
        // The application context is kept so the helper never holds an activity; it is also why
        // open() must add FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.resolver = context.getContentResolver();
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    private AudioManager audio() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Opens a system settings page from outside any activity. */
    private void open(Intent intent) {
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so every settings page goes through here.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * From Android 6 on, Settings.System is written only once the user has granted "modify
     * system settings"; until then this opens that page and returns false.
     */
    private boolean canWriteSettings() {
        // The version check short-circuits, so canWrite, which only exists from Android 6, is
        // never called on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) return true;
        open(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())));
        return false;
    }

    public boolean isWifiEnabled() {
        return wifi().isWifiEnabled();
    }

    public void setWifiEnabled(boolean enabled) {
        wifi().setWifiEnabled(enabled);
    }

    public boolean isMobileDataEnabled() {
        // Read by its raw key; an absent setting reads 0, so only a stored 1 counts as on.
        return Settings.Global.getInt(resolver, "mobile_data", 0) == 1;
    }

    public boolean isSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public void setSyncEnabled(boolean enabled) {
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    /** False on a device without Bluetooth. */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth, and the call does nothing.
        if (adapter == null) return;
        if (enabled) adapter.enable();
        else adapter.disable();
    }

    public int getBrightnessMode() {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void setBrightnessMode(int mode) {
        if (!canWriteSettings()) return;
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    /** 1 is auto-rotate on. */
    public int getRotationMode() {
        return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public void setRotationMode(int mode) {
        if (!canWriteSettings()) return;
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, mode);
    }

    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location does not count as on.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The screen timeout in ms. */
    public int getScreenTimeout() {
        // An unset timeout reads as 30000, which is in TIMEOUTS, so the next press gives 60000.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    /** Moves to the next of the seven known timeouts; any other value goes to the first. */
    public void setScreenTimeout() {
        if (!canWriteSettings()) return;
        int current = getScreenTimeout();
        int next = TIMEOUTS[0];
        // The loop stops one short of the end, so 1800000 finds no successor and wraps to
        // TIMEOUTS[0]. For example, 60000 gives 120000, 1800000 gives 15000, and an unlisted 45000
        // gives 15000.
        for (int i = 0; i < TIMEOUTS.length - 1; i++) {
            if (TIMEOUTS[i] == current) next = TIMEOUTS[i + 1];
        }
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, next);
    }

    /** 0 silent, 1 vibrate, 2 normal (the AudioManager ringer modes). */
    public int getSoundMode() {
        return audio().getRingerMode();
    }

    /** Silent needs Do Not Disturb access from Android 6 on; without it the access page opens. */
    public void setSoundMode(int mode) {
        // Only silent needs Do Not Disturb access; vibrate and normal are set directly.
        if (mode == AudioManager.RINGER_MODE_SILENT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            open(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            return;
        }
        audio().setRingerMode(mode);
    }
}
