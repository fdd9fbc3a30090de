/*
 * Robolectric tests for GuideDialog over different hosts. They cover the rate dialog writing its
 * reminder preferences and finishing the host, and the unplug guide recording that it was closed.
 * They also cover the charging-tip pager hiding its buttons at either end, and the save-mode list
 * built from stored user modes. Each test creates the dialog, calls one show method, then clicks
 * views found on its alertDialog.
 */
package brinenex.fastcharger.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.activity.SettingActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {
    @Test
    public void rateButtonStoresTheReminderChoice() {
        ActivityQC qc = Robolectric.buildActivity(ActivityQC.class).setup().get();
        GuideDialog dialog = new GuideDialog(qc);
        dialog.showRateDialog(qc);
        // Rate now must store reminder level "2" and "hide", dismiss the dialog and finish the
        // ActivityQC host.
        dialog.alertDialog.findViewById(R.id.btn_rate_now).performClick();
        PreferenceStore store = new PreferenceStore(qc);
        assertEquals("2", store.get("TEMP_REMINDER_LEVEL"));
        assertEquals("hide", store.get("NEW_VALUE_2"));
        assertFalse(dialog.alertDialog.isShowing());
        assertTrue(qc.isFinishing());
    }

    @Test
    public void unplugGuideIsNotOfferedAgainOnceClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideDialog dialog = new GuideDialog(activity);
        dialog.showGuide();
        dialog.alertDialog.findViewById(R.id.btn_guide_close).performClick();
        // Idling runs anything the close click posted before the flag is read. The key is spelled
        // as the code stores it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences(ActivityQC.settingsPreferencesName, 0).getBoolean("new_featrue_clicked", false));
    }

    @Test
    public void tipButtonsHideAtTheEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideDialog dialog = new GuideDialog(activity);
        dialog.showChargingTips();
        View previous = dialog.alertDialog.findViewById(R.id.btn_tip_previous);
        View next = dialog.alertDialog.findViewById(R.id.btn_tip_next);
        // The first tip shows no previous button.
        assertEquals(View.GONE, previous.getVisibility());
        // Three next clicks reach the end, where next must be hidden. Stepping back then shows
        // next again and walks the titles down to tip 1.
        for (int i = 0; i < 3; i++) next.performClick();
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(activity.getString(R.string.healthy_charging_tips_2), dialog.tipTitle.getText().toString());
        previous.performClick();
        assertEquals(activity.getString(R.string.healthy_charging_tips_1), dialog.tipTitle.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void saveModeListStopsAtTheFirstMissingUserMode() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceStore store = new PreferenceStore(settings);
        // A stored mode is its name followed by four switch values, one per line.
        String switches = "\nfalse\nfalse\nfalse\nfalse";
        store.put("4", "Work" + switches);
        store.put("5", "Night" + switches);
        // Keys 4 and 5 exist but 6 does not, so the list must stop before key 7. That gives five
        // rows, Normal first, with Work and Night in the last two.
        store.put("7", "Lost" + switches);
        GuideDialog dialog = new GuideDialog(settings);
        dialog.showSaveModeDialog(settings);
        LinearLayout list = (LinearLayout) dialog.alertDialog.findViewById(R.id.ll_save_mode_list);
        assertEquals(5, list.getChildCount());
        assertEquals(settings.getString(R.string.mode_normal), ((TextView) list.getChildAt(0)).getText().toString());
        // The fifth row is Night, so its key "5" is stored as the mode to run and the dialog
        // closes.
        list.getChildAt(4).performClick();
        assertEquals("5", store.get("SAVE_MODE_WILL_RUN"));
        assertFalse(dialog.alertDialog.isShowing());
    }
}
