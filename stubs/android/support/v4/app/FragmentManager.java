// Stand-in for the support library's FragmentManager (android.support.v4.app.FragmentManager),
// wrapping the framework android.app.FragmentManager.
package android.support.v4.app;

import java.util.List;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** The fragments added to the activity (all of them are stand-in Fragments). */
    @SuppressWarnings("unchecked")
    public List<Fragment> getFragments() {
        return (List<Fragment>) (List<?>) manager.getFragments();
    }
}
