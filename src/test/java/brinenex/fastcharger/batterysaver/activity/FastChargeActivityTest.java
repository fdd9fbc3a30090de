/*
 * Robolectric tests of the boost screen and the ignore-list screen, driving each activity through
 * its real lifecycle and then checking the shared PreferenceStore and the shadowed system
 * services. The boost tests seed running processes, radios and sync, and launch FastChargeActivity
 * with KILL set to false. They then pump the main looper until the activity's boostDone flag turns
 * true, and only after that check what was switched off or killed. The ignore test installs a fake
 * package so that IgnoreAppActivity lists it as a checkbox tagged with its package name, then
 * reads back what each tap stores.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class FastChargeActivityTest {

    /**
     * Robolectric gives each test a fresh application, so preferences and system state seeded here
     * do not carry over to the next test.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a running-process entry with pid 1 and a one-element package list equal to the
     * process name, so the activity sees exactly one package per process to kill or skip.
     */
    static ActivityManager.RunningAppProcessInfo process(String name) {
        return new ActivityManager.RunningAppProcessInfo(name, 1, new String[] { name });
    }

    @Test
    public void boostKillsAllButIgnoredAppsAndDoneClosesOnlyAtTheEnd() throws Exception {
        // Three processes are listed: one to kill, one on the ignore list and the app's own.
        // getBackgroundPackage reports the package last passed to killBackgroundProcesses, so the
        // later check expects com.victim and not the ignored or own package.
        ShadowActivityManager manager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        manager.setProcesses(Arrays.asList(process("com.victim"), process("com.ignored"),
                process(app.getPackageName())));
        new PreferenceStore(app).putList(Arrays.asList("com.ignored"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi, master sync and Bluetooth all start on, so the checks after the boost show that
        // it switched each of them off.
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // setup() takes the activity through create, start and resume before any click is made.
        FastChargeActivity activity = Robolectric.buildActivity(FastChargeActivity.class,
                new Intent().putExtra("KILL", false)).setup().get();
        // A done click and a back press while the boost is still running must not close the
        // screen: isFinishing stays false.
        activity.doneLayout.performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Polls at most 1000 times with 10 ms sleeps, about ten seconds in all. The main looper is
        // idled each round so that work posted from another thread gets to run, and the loop stops
        // early once boostDone is set.
        for (int i = 0; i < 1000 && !activity.boostDone; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.boostDone);
        assertEquals(360, activity.progressWheel.getProgress());
        assertEquals("com.victim", manager.getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(View.VISIBLE, activity.doneImage.getVisibility());
        // Only com.victim was killed, so the message counts one app.
        assertEquals("1 background apps closed", activity.contentText.getText().toString());

        // The same done click that was ignored during the boost now finishes the activity.
        activity.doneLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWifiOnLeavesWifiAlone() throws Exception {
        // With SKIP_WIFI_ON stored as "true" and Wi-Fi on, the finished boost must leave Wi-Fi on;
        // the same polling loop waits for boostDone.
        new PreferenceStore(app).putValue("SKIP_WIFI_ON", "true");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        FastChargeActivity activity = Robolectric.buildActivity(FastChargeActivity.class,
                new Intent().putExtra("KILL", false)).setup().get();
        for (int i = 0; i < 1000 && !activity.boostDone; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.boostDone);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void ignoreScreenStoresTheCheckedApps() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.game";
        // Installing a package that has an ApplicationInfo makes the package manager report it, so
        // the ignore screen builds a row for it.
        shadowOf(app.getPackageManager()).installPackage(info);
        IgnoreAppActivity activity = Robolectric.buildActivity(IgnoreAppActivity.class).setup().get();
        CheckBox box = (CheckBox) ((ViewGroup) activity.findViewById(R.id.ll_ignore_app_list)).findViewWithTag("com.game");
        // The first tap stores the package in the ignore list. The second tap removes it again,
        // leaving an empty list that is not null.
        box.performClick();
        assertEquals(Arrays.asList("com.game"), new PreferenceStore(app).getList());
        box.performClick();
        assertTrue(new PreferenceStore(app).getList().isEmpty());
    }
}
