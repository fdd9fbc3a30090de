// Stand-in for the support library's FragmentManager under a shrunk name (android.support.v4.b.ab),
// wrapping the framework android.app.FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;
import java.util.List;

public class ab {
    private final FragmentManager manager;

    public ab(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction. */
    public ae a() {
        return new ae(manager.beginTransaction());
    }

    /** The fragments added to the activity (all of them are stand-in Fragments). */
    public List b() {
        return manager.getFragments();
    }
}
