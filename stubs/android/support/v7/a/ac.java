// Stand-in for the support library's AppCompatActivity under its shrunk name
// android.support.v7.a.ac: a framework Activity whose f() (getSupportFragmentManager) wraps the
// framework FragmentManager.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.ab;

public class ac extends Activity {
    private ab fragmentManager;

    /** getSupportFragmentManager. */
    public ab f() {
        if (fragmentManager == null) {
            fragmentManager = new ab(getFragmentManager());
        }
        return fragmentManager;
    }
}
