// Stand-in for the support library's AppCompatActivity (android.support.v7.app.AppCompatActivity):
// a framework Activity whose support fragment manager wraps the framework FragmentManager, and
// whose support action bar is the ActionBar stand-in (a view that the activity places itself).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager fragmentManager;
    private ActionBar actionBar;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }

    /**
     * Never null here; AppCompatActivity returns null without an action bar.
     */
    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(this);
        }
        return actionBar;
    }
}
