/*
 * Robolectric test of CleanRAMActivity over three fake running processes, one of them this app.
 * The list must leave the app itself out, and boost must kill only checked entries. Tapping the
 * done layout must then finish with RESULT_MODE 11.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import dev.battery.saver.fast.charger.R;

@RunWith(RobolectricTestRunner.class)
public class CleanRAMActivityTest {

    static ActivityManager.RunningAppProcessInfo process(String name) {
        // Each fake process uses its name as its only package, with pid 1.
        return new ActivityManager.RunningAppProcessInfo(name, 1, new String[] { name });
    }

    @Test
    public void boostKillsOnlyCheckedAppsThenDoneReturnsMode11() throws Exception {
        ShadowActivityManager manager = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        manager.setProcesses(Arrays.asList(process("com.one"), process("com.two"),
                process(RuntimeEnvironment.getApplication().getPackageName())));
        final CleanRAMActivity activity = Robolectric.buildActivity(CleanRAMActivity.class,
                new Intent().putExtra("KILL", false)).setup().get();

        ViewGroup list = (ViewGroup) activity.findViewById(R.id.ll_app_list);
        // This app's own process is excluded, so two rows remain. Unchecking the second, com.two,
        // leaves only com.one to kill.
        assertEquals(2, list.getChildCount());
        ((CheckBox) list.getChildAt(1)).setChecked(false);
        activity.findViewById(R.id.btn_boost).performClick();
        // getBackgroundPackage returns the last package passed to killBackgroundProcesses, so
        // com.one was the one killed.
        assertEquals("com.one", manager.getBackgroundPackage());

        CleanJunkActivityTest.waitFor(() -> activity.doneLayout.getVisibility() == View.VISIBLE);
        // When the done layout shows, cleanCount has reached the full 360 and one app is reported
        // closed.
        assertEquals(360, activity.cleanCount);
        assertEquals("Apps closed: 1", activity.boostInfoText.getText().toString());

        // Tapping the done layout finishes the activity with result mode 11 in its result intent.
        activity.doneLayout.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(11, shadowOf(activity).getResultIntent().getIntExtra("RESULT_MODE", 0));
    }
}
