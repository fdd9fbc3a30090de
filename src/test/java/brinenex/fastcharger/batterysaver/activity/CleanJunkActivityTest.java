/*
 * Robolectric tests for CleanJunkActivity over files made in external storage. scanned builds the
 * activity and waits until its scan result and delete button exist. boxes gathers the per-kind
 * checkboxes so tests can uncheck kinds, and JunkDetailFragment's static selectedPaths shows which
 * files are selected. Tests then check which files the boost and delete actions remove and what
 * totals are shown.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.junk.JunkDetailFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CleanJunkActivityTest {

    /**
     * Writes a zero-filled file of the given size, creating its folders. These sizes are what the
     * shown totals are compared with, such as 300 B for the APK.
     */
    static File make(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the looper 50 ms and sleeps 25 ms, up to 400 rounds (about 10 s
        // real, 20 s looper time). This lets both the background scan and the updates it posts
        // make progress.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    static ActivityController<CleanJunkActivity> scanned() throws Exception {
        final ActivityController<CleanJunkActivity> controller = Robolectric.buildActivity(
                CleanJunkActivity.class, new Intent().putExtra("KILL", false)).setup();
        final CleanJunkActivity activity = controller.get();
        // The scan counts as done once junkInfo is set and the result layout holding the delete
        // button has been inflated.
        waitFor(() -> activity.junkInfo != null && activity.findViewById(
                dev.battery.saver.fast.charger.R.id.btn_delete_junk) != null);
        return controller;
    }

    /**
     * Collects checkboxes depth-first, so list order follows layout order and the APK kind comes
     * last.
     */
    static void boxes(View view, ArrayList<CheckBox> found) {
        if (view instanceof CheckBox) found.add((CheckBox) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                boxes(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void boostDeletesTheCheckedKindsOnly() throws Exception {
        // Log, tmp, APK and the app cache file give four kinds, one file each, while keep.txt
        // matches none. All start checked, so four paths are selected.
        File log = make("a.log", 100), tmp = make("dir/b.tmp", 200), apk = make("c.apk", 300);
        File cache = make("Android/data/com.example/cache/d.bin", 50), keep = make("keep.txt", 10);
        final CleanJunkActivity activity = scanned().get();

        ArrayList<CheckBox> kinds = new ArrayList<CheckBox>();
        boxes(activity.findViewById(dev.battery.saver.fast.charger.R.id.layout_detail), kinds);
        assertEquals(4, kinds.size());
        assertTrue(activity.boostButton.isClickable());
        assertEquals(4, JunkDetailFragment.selectedPaths.size());
        CheckBox apkBox = null;
        for (CheckBox box : kinds) if (box.getText().toString().startsWith("APK files")) apkBox = box;
        // Unchecking the APK kind drops just that file's path, leaving three.
        apkBox.setChecked(false);
        assertEquals(3, JunkDetailFragment.selectedPaths.size());
        assertFalse(JunkDetailFragment.selectedPaths.contains(apk.getAbsolutePath()));

        // Boost deletes only the selected paths. When done, the wheel stands at 360 and the info
        // text starts with "Cleaned".
        activity.boostButton.performClick();
        waitFor(() -> activity.doneLayout.getVisibility() == View.VISIBLE);
        assertFalse(log.exists() || tmp.exists() || cache.exists());
        assertTrue(apk.exists() && keep.exists());
        assertEquals(360, activity.progressWheel.getProgress());
        assertTrue(activity.boostInfoText.getText().toString().startsWith("Cleaned"));
    }

    @Test
    public void noJunkLeavesBoostOffAndUncheckingAllTurnsItOff() throws Exception {
        make("keep.txt", 10);
        // With only keep.txt there is no junk, so boost stays unclickable and nothing is selected.
        CleanJunkActivity activity = scanned().get();
        assertFalse(activity.boostButton.isClickable());
        assertTrue(JunkDetailFragment.selectedPaths.isEmpty());

        make("x.log", 10);
        // A fresh scan after adding x.log finds one kind. Unchecking it empties the selection and
        // turns boost off again.
        activity = scanned().get();
        assertTrue(activity.boostButton.isClickable());
        ArrayList<CheckBox> kinds = new ArrayList<CheckBox>();
        boxes(activity.findViewById(dev.battery.saver.fast.charger.R.id.layout_detail), kinds);
        kinds.get(0).setChecked(false);
        assertFalse(activity.boostButton.isClickable());
    }

    @Test
    public void turningKeepsTheScanAndDeletingDropsTheGoneFiles() throws Exception {
        File log = make("a.log", 100), tmp = make("b.tmp", 200), apk = make("c.apk", 300);
        ActivityController<CleanJunkActivity> controller = scanned();
        final CleanJunkActivity activity = controller.get();
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // The same instance means the turn did not recreate the activity, so the scan and its
        // views are kept.
        assertSame(activity, controller.get());
        assertFalse(activity.isDestroyed());

        View detail = activity.findViewById(dev.battery.saver.fast.charger.R.id.layout_detail);
        ArrayList<CheckBox> kinds = new ArrayList<CheckBox>();
        boxes(detail, kinds);
        assertEquals(3, kinds.size());
        kinds.get(2).setChecked(false); // APK files, the last kind
        // Delete goes through a confirm dialog. After idling, the checked log and tmp files are
        // gone and the total counts only the 300-byte APK.
        activity.findViewById(dev.battery.saver.fast.charger.R.id.btn_delete_junk).performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.battery.saver.fast.charger.R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(log.exists() || tmp.exists());
        assertEquals("1 junk files, 300 B", ((TextView) detail.findViewById(
                dev.battery.saver.fast.charger.R.id.tv_junk_total)).getText().toString());
        kinds.clear();
        // The kinds list is rebuilt after the delete, so the checkboxes are gathered again. The
        // single one left is the APK kind, re-checked for boost.
        boxes(detail, kinds);
        assertEquals(1, kinds.size());
        kinds.get(0).setChecked(true);

        activity.boostButton.performClick();
        waitFor(() -> activity.doneLayout.getVisibility() == View.VISIBLE);
        assertFalse(apk.exists());
        // Boost then reports exactly the APK's 300 bytes.
        assertEquals("Cleaned 300 B", activity.boostInfoText.getText().toString());
    }
}
