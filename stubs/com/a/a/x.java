// Stand-in for the snackbar library's Snackbar.SnackbarDuration enum (com.nispok:snackbar),
// under its shrunk name com.a.a.x.
package com.a.a;

public enum x {
    LENGTH_SHORT,
    LENGTH_LONG
}
