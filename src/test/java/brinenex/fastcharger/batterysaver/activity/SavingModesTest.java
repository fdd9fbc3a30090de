package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import brinenex.fastcharger.batterysaver.util.SaveMode;
import dev.battery.saver.fast.charger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the saving modes list, adding a mode, long presses and reset. */
@RunWith(RobolectricTestRunner.class)
public class SavingModesTest {

    private static boolean addMode(String name) {
        AddModeActivity add = Robolectric.buildActivity(AddModeActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_mode_name)).setText(name);
        add.findViewById(R.id.btn_save).performClick();
        if (add.isFinishing()) assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        return add.isFinishing();
    }

    private static String title(int position) {
        return ((SaveMode) BatterySaverActivity.modeList.get(position)).getTitle();
    }

    @Test
    public void addedModeIsListedAndResetKeepsTheFixedOnes() {
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        ListView list = (ListView) saver.findViewById(R.id.lv_mode);
        assertEquals(3, list.getCount());

        assertFalse("an empty name is refused", addMode("  "));
        assertEquals(saver.getString(R.string.mode_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(addMode("Gaming"));
        assertTrue(addMode("Night"));
        saver.onActivityResult(6, Activity.RESULT_OK, null);
        assertEquals(5, list.getCount());
        assertEquals("Gaming", list.getItemAtPosition(3));
        assertEquals("Night", title(4));
        assertEquals(5, ((SaveMode) BatterySaverActivity.modeList.get(4)).getMode());

        // A fixed mode only says so; an added one opens its dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(saver.getString(R.string.it_is_fixed_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        saver.reset();
        assertEquals(3, list.getCount());
        assertEquals(saver.getString(R.string.mode_extra), title(2));
        assertTrue("the next mode is numbered 4 again", addMode("Work"));
        saver.onActivityResult(6, Activity.RESULT_OK, null);
        assertEquals(4, ((SaveMode) BatterySaverActivity.modeList.get(3)).getMode());
    }
}
