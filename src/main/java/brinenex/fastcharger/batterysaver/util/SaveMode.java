package brinenex.fastcharger.batterysaver.util;

/**
 * A saving mode: its number (1 to 3 are the built-in normal, sleep and extra modes), its title,
 * and whether it may be deleted, kept as the string "true" or "false".
 */
public class SaveMode {
    private final int mode;
    private final String title;
    private final String deletable;

    public SaveMode(int mode, String title, String deletable) {
        this.mode = mode;
        this.title = title;
        this.deletable = deletable;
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
}
