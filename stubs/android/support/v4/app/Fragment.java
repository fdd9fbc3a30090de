// Stand-in for the support library's Fragment (android.support.v4.app.Fragment), built on the
// framework's android.app.Fragment, whose lifecycle methods have the same names.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
