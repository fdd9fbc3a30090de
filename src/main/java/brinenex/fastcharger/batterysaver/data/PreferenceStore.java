package brinenex.fastcharger.batterysaver.data;

import android.content.Context;
import android.content.SharedPreferences;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.util.SaveMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's settings, kept as strings in one SharedPreferences file. Every key the app reads has
 * a default, so no read returns null. get, getValue and getString read; put, setValue, putValue
 * and putString write.
 */
public class PreferenceStore {
    /**
     * Keys missing here, and not stored, read as "".
     */
    private static final HashMap<String, String> DEFAULTS = new HashMap<String, String>();
    /** The packages of the apps the boost leaves alone, one a line. */
    private static final String IGNORE_APP_LIST = "IGNORE_APP_LIST";

    static {
        DEFAULTS.put("THEMES", "1");
        DEFAULTS.put("LANGUAGE", "N/A");
        DEFAULTS.put("TEMP_UNIT", "1");
        DEFAULTS.put("TEMP_REMINDER_LEVEL", "1");
        DEFAULTS.put("NEW_VALUE_2", "show");
        DEFAULTS.put("FIRST_SHOW", "true");
        DEFAULTS.put("FAST_CHARGE_IS_RUNNING", "false");
        DEFAULTS.put("SAVE_MODE_WILL_RUN", "1");
        DEFAULTS.put("BATTERY_SAVE_LEVEL", "20%");
        DEFAULTS.put("SKIP_WIFI_ON", "false");
        DEFAULTS.put("AUTO_BRIGHTESS_ON", "true");
        DEFAULTS.put("AUTO_RUN_FAST_CHARGE", "true");
        DEFAULTS.put("AUTO_OPEN_BATTERY_DOCTTOR", "true");
        DEFAULTS.put("AUTO_RUN_BATTERY_SAVE", "false");
        DEFAULTS.put("AUTO_OPEN_BATTERY_SAVE", "false");
        DEFAULTS.put("SKILL_WHEN_TURN_OFF", "false");
        DEFAULTS.put("SHOW_NOTIFI_TOOLBAR", "false");
        DEFAULTS.put("UNPLUG_REMIN", "false");
        DEFAULTS.put("UNPLUG_REMIN_PASS", "");
        // time-out seconds, volume, vibrate, flash, blink speed
        DEFAULTS.put("UNPLUG_REMIN_SETTINGS_VALUE", "10_7_ON_OFF_5");
    }

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(ActivityQC.settingsPreferencesName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        String fallback = DEFAULTS.get(key);
        // A stored value always wins over the default.
        return preferences.getString(key, fallback == null ? "" : fallback);
    }

    public String getValue(String key) {
        return get(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        // apply() saves in the background. Later reads through this store see the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * The saving mode stored under a mode number, for example "4": the first line of the stored
     * value is its title, the next four its switches, "true" or "false". Empty when nothing is
     * stored there.
     */
    public ArrayList getList(String mode) {
        ArrayList<SaveMode> modes = new ArrayList<SaveMode>();
        String stored = get(mode);
        if (stored.length() > 0) {
            // The stored value needs at least five lines: a title and four switches.
            String[] lines = stored.split("\n");
            boolean[] switches = new boolean[4];
            for (int i = 0; i < 4; i++) {
                switches[i] = lines[i + 1].equals("true");
            }
            // mode must be a decimal number string, or parseInt throws.
            modes.add(new SaveMode(Integer.parseInt(mode), lines[0], "true", switches));
        }
        return modes;
    }

    /** The packages of the ignored apps. */
    public ArrayList getList() {
        ArrayList<String> packages = new ArrayList<String>();
        String stored = get(IGNORE_APP_LIST);
        // An empty value means no apps. Splitting "" would give one empty name.
        if (stored.length() > 0) {
            for (String name : stored.split("\n")) {
                packages.add(name);
            }
        }
        return packages;
    }

    public void putList(List<String> packages) {
        StringBuilder joined = new StringBuilder();
        for (String name : packages) {
            // Names are separated by newlines with no trailing one, and an empty list stores "".
            // getList reads back the same names, provided none contains a newline.
            if (joined.length() > 0) joined.append('\n');
            joined.append(name);
        }
        put(IGNORE_APP_LIST, joined.toString());
    }
}
