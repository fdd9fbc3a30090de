// Stand-in for the snackbar library's SnackbarManager (com.nispok:snackbar). It shows the
// snackbar's text as a framework Toast.
package com.nispok.snackbar;

import android.widget.Toast;

public class SnackbarManager {
    public static void show(Snackbar snackbar) {
        int length = snackbar.duration == Snackbar.SnackbarDuration.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Toast.makeText(snackbar.context, snackbar.textRes, length).show();
    }
}
