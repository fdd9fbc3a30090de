// Stand-in for the support library's Fragment under its shrunk name android.support.v4.b.m; the
// work is done by the android.support.v4.app.Fragment stand-in it extends.
package android.support.v4.b;

public class m extends android.support.v4.app.Fragment {
}
