/*
 * Robolectric tests of the main screen's drawer and its back handling. Each test works on a fresh,
 * fully set-up ActivityQC, finds drawer rows by their text and clicks them. It then checks the
 * started activities, results, toasts and dialogs through Robolectric shadows. One test sets the
 * static ActivityQC.recreateNeeded flag, which nothing here resets.
 */
package brinenex.fastcharger.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.activity.BatteryInfoActivity;
import brinenex.fastcharger.batterysaver.activity.CleanRAMActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import dev.battery.saver.fast.charger.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: the main drawer. */
@RunWith(RobolectricTestRunner.class)
public class ActivityQCTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity,
     * taken through create, start and resume by setup().
     */
    private final ActivityQC qc = Robolectric.buildActivity(ActivityQC.class).setup().get();

    /** The drawer row with this title: the last match, as the drawer lies over the content. */
    private View row(int title) {
        // The drawer is opened first so that its rows are in the view tree being searched.
        qc.openDrawer();
        ArrayList<View> found = new ArrayList<View>();
        qc.getWindow().getDecorView().findViewsWithText(found, qc.getString(title), View.FIND_VIEWS_WITH_TEXT);
        // If no view shows the title, this call throws and the test fails.
        return found.get(found.size() - 1);
    }

    @Test
    public void opensOnBatteryDoctorWithSectionsInOrder() {
        assertEquals(qc.getString(R.string.battery_doctor), qc.getSupportActionBar().getTitle().toString());
        assertNotNull(qc.findViewById(R.id.button_start));
        ViewGroup list = (ViewGroup) row(R.string.saving_mode).getParent();
        ArrayList<String> titles = new ArrayList<String>();
        // Each child is cast to TextView, so any other kind of child in the row's parent fails the
        // test.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Battery doctor", "Saving mode", "Monitor", "Device cooler", "Clean up", "Other", "Settings"), titles);
    }

    @Test
    public void monitorAndCoolerStartForResult12() {
        row(R.string.mode_name_monitor).performClick();
        // Started activities are read back in the order they were started, so the monitor's intent
        // comes out before the cooler's.
        IntentForResult monitor = shadowOf(qc).getNextStartedActivityForResult();
        assertEquals(BatteryInfoActivity.class.getName(), monitor.intent.getComponent().getClassName());
        assertEquals(12, monitor.requestCode);
        row(R.string.device_cooler).performClick();
        IntentForResult cooler = shadowOf(qc).getNextStartedActivityForResult();
        assertEquals(CleanRAMActivity.class.getName(), cooler.intent.getComponent().getClassName());
        // The default of true means a missing KILL extra also fails this check; only an explicit
        // false passes.
        assertFalse(cooler.intent.getBooleanExtra("KILL", true));
        assertEquals(12, cooler.requestCode);
    }

    @Test
    public void recreateAfterASettingsChangeKeepsTheProcess() {
        row(R.string.mode_name_monitor).performClick();
        ActivityQC.recreateNeeded = true;
        // Hands the monitor's intent back as an OK result, as if the monitor had just finished.
        shadowOf(qc).receiveResult(shadowOf(qc).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Runs any work the result posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qc.isDestroyed());
        // Recreating must destroy the old instance without killing the app's process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void offlineBackAsksTwiceThenFinishes() {
        // Clearing the active network puts the activity on its offline back path.
        shadowOf(qc.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        qc.onBackPressed();
        // The first back press only shows this toast and leaves the activity open; the second
        // press finishes it.
        assertEquals(qc.getString(R.string.press_once_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(qc.isFinishing());
        qc.onBackPressed();
        assertTrue(qc.isFinishing());
    }

    @Test
    public void onlineBackWithReminderShowsRateDialog() {
        // A stored reminder level of "1", with the network left as Robolectric sets it, makes back
        // show the rate dialog instead of the exit toast.
        new PreferenceStore(qc).put("TEMP_REMINDER_LEVEL", "1");
        qc.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.btn_rate_now));
        // No toast at all shows that the exit prompt was skipped.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(qc.isFinishing());
    }
}
