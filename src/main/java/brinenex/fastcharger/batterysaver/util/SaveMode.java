package brinenex.fastcharger.batterysaver.util;

/**
 * A saving mode: its number (1 to 3 are the built-in normal, sleep and extra modes), its title,
 * whether it may be deleted, kept as the string "true" or "false", and its four switches: Wi-Fi,
 * Bluetooth, sync and automatic brightness, each on (true) or off.
 */
public class SaveMode {
    private final int mode;
    private final String title;
    private final String deletable;
    private final boolean[] switches;

    /**
     * Switches come in the order Wi-Fi, Bluetooth, sync, automatic brightness. The array is stored
     * as passed, so changes made through getSwitches or by the caller show in this mode.
     */
    public SaveMode(int mode, String title, String deletable, boolean... switches) {
        this.mode = mode;
        this.title = title;
        this.deletable = deletable;
        this.switches = switches;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public String getDeletable() {
        return deletable;
    }

    public boolean[] getSwitches() {
        return switches;
    }
}
