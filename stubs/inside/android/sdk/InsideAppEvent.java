// Stand-in for the Inside ad SDK's InsideAppEvent (an outside ad service). The service is NOT
// rebuilt: these calls only log, so the app runs without it.
package inside.android.sdk;

import android.app.Activity;
import android.util.Log;

public class InsideAppEvent {
    private static final String TAG = "InsideAppEvent";

    public static void onCreateMainActivity(Activity activity) {
        Log.d(TAG, "onCreateMainActivity " + activity.getClass().getSimpleName());
    }

    public static void onResumeMainActivity(Activity activity) {
        Log.d(TAG, "onResumeMainActivity " + activity.getClass().getSimpleName());
    }
}
