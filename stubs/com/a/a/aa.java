// Stand-in for the snackbar library's SnackbarManager (com.nispok:snackbar), under its shrunk name
// com.a.a.aa. It shows the snackbar's text as a framework Toast.
package com.a.a;

import android.widget.Toast;

public class aa {
    /** show. */
    public static void a(n snackbar) {
        int length = snackbar.duration == x.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Toast.makeText(snackbar.context, snackbar.textRes, length).show();
    }
}
