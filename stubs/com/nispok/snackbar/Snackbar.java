// Stand-in for the snackbar library's Snackbar builder (com.nispok:snackbar). It only collects
// what SnackbarManager.show(Snackbar) shows.
package com.nispok.snackbar;

import android.content.Context;

public class Snackbar {
    public enum SnackbarDuration {
        LENGTH_SHORT,
        LENGTH_LONG
    }

    final Context context;
    int textRes;
    int actionRes;
    int actionColor;
    SnackbarDuration duration = SnackbarDuration.LENGTH_LONG;

    private Snackbar(Context context) {
        this.context = context;
    }

    public static Snackbar with(Context context) {
        return new Snackbar(context);
    }

    public Snackbar text(int textRes) {
        this.textRes = textRes;
        return this;
    }

    /**
     * Only stored; this stub draws no action button, unlike the library, which shows this label as
     * one.
     */
    public Snackbar actionLabel(int actionRes) {
        this.actionRes = actionRes;
        return this;
    }

    public Snackbar actionColor(int color) {
        this.actionColor = color;
        return this;
    }

    public Snackbar duration(SnackbarDuration duration) {
        this.duration = duration;
        return this;
    }
}
