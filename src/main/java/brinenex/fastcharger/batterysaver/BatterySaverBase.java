package brinenex.fastcharger.batterysaver;

import android.content.Context;

/**
 * A saver pass: onStart steps a progress count from 1 to 100 (onStep, which stores it through
 * setProgress) and then opens the saver (onOpenSaver, which subclasses fill in).
 */
public class BatterySaverBase {
    protected final Context context;
    protected int progress = 0;

    public BatterySaverBase(Context context) {
        this.context = context;
    }

    /**
     * The reset comes first, and all 100 steps run synchronously, so onOpenSaver always sees
     * progress 100.
     */
    public void onStart() {
        reset();
        for (int count = 1; count <= 100; count++) {
            onStep(count);
        }
        onOpenSaver();
    }

    public void onStep(int count) {
        setProgress(count);
    }

    public void onOpenSaver() {
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void reset() {
        progress = 0;
    }
}
