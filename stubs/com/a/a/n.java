// Stand-in for the snackbar library's Snackbar builder (com.nispok:snackbar), under its shrunk name
// com.a.a.n. It only collects what aa.a(n) shows.
package com.a.a;

import android.content.Context;

public class n {
    final Context context;
    int textRes;
    int actionRes;
    int actionColor;
    x duration = x.LENGTH_LONG;

    private n(Context context) {
        this.context = context;
    }

    /** with(Context). */
    public static n a(Context context) {
        return new n(context);
    }

    /** text. */
    public n a(int textRes) {
        this.textRes = textRes;
        return this;
    }

    /** actionLabel. */
    public n b(int actionRes) {
        this.actionRes = actionRes;
        return this;
    }

    /** actionColor. */
    public n c(int color) {
        this.actionColor = color;
        return this;
    }

    /** duration. */
    public n a(x duration) {
        this.duration = duration;
        return this;
    }
}
