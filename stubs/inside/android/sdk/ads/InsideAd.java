// Stand-in for the Inside ad SDK's InsideAd (an outside ad service). The service is NOT rebuilt:
// no ad is loaded or shown; the calls only log, so the app runs without it.
package inside.android.sdk.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class InsideAd {
    private static final String TAG = "InsideAd";

    public static void loadInterstitialAd(Context context, String placement) {
        Log.d(TAG, "loadInterstitialAd " + placement);
    }

    public static void showInterstitialAd(Context context, String placement) {
        Log.d(TAG, "showInterstitialAd " + placement);
    }

    public static void loadBannerAd(Context context, FrameLayout container) {
        Log.d(TAG, "loadBannerAd");
    }
}
