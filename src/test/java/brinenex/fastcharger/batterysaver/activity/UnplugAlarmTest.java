/*
 * Robolectric tests of UnplugActivity, whose MODE extra selects the screen: 1 sets a new PIN, 0
 * asks for the stored PIN after an unplug, and the slider test starts with 2. PINs are typed
 * through the on-screen digit buttons. Results are read from PreferenceStore and from the
 * UNPLUG_ALERT broadcasts the activity sends, whose UNPLUG_ALERT_MODE values alertModes collects
 * in order. The countdown test advances the main looper's clock instead of sleeping.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import dev.battery.saver.fast.charger.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 12: the unplug alarm's PIN, its check while locked, the countdown and the sliders. */
@RunWith(RobolectricTestRunner.class)
public class UnplugAlarmTest {
    /**
     * Indexed by digit, so KEYS[c - '0'] turns the character '7' into btn_7.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    private static UnplugActivity start(int mode) {
        return Robolectric.buildActivity(UnplugActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnplugActivity.class).putExtra("MODE", mode)).setup().get();
    }

    private static void type(UnplugActivity a, String pin) {
        // Taps one key per digit, then advances the main looper by 400 ms so that delayed work
        // scheduled after the last digit runs before the assertions.
        for (char c : pin.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static List<Integer> alertModes() {
        List<Integer> modes = new ArrayList<Integer>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Each UNPLUG_ALERT broadcast sent so far adds its mode, or -1 when the extra is
            // missing.
            if ("UNPLUG_ALERT".equals(i.getAction())) modes.add(i.getIntExtra("UNPLUG_ALERT_MODE", -1));
        }
        return modes;
    }

    @Test
    public void newPinIsStoredOnlyWhenConfirmed() {
        UnplugActivity a = start(1);
        // The mismatching second entry stores nothing but keeps the first entry in firstPassInput.
        // The matching third entry is stored as "pass_1234", sets UNPLUG_REMIN to "true" and shows
        // the settings layout.
        type(a, "1234");
        type(a, "4321");
        assertEquals("a mismatch stores nothing", "", prefs.get("UNPLUG_REMIN_PASS"));
        assertEquals("1234", a.firstPassInput);
        type(a, "1234");
        assertEquals("pass_1234", prefs.get("UNPLUG_REMIN_PASS"));
        assertEquals("true", prefs.get("UNPLUG_REMIN"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_unplug_setting).getVisibility());
    }

    @Test
    public void lockedScreenOpensOnlyWithTheRightPin() {
        // The seeded PIN uses the same "pass_" prefix that the set-up screen writes.
        prefs.put("UNPLUG_REMIN_PASS", "pass_1234");
        UnplugActivity a = start(0);
        // A wrong PIN sends no alert and keeps the screen open. The right PIN sends one alert with
        // mode 0 and finishes the activity.
        type(a, "9999");
        assertTrue(alertModes().isEmpty());
        assertFalse(a.isFinishing());
        type(a, "1234");
        assertEquals("[0]", alertModes().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unplugWhileTheNewPinScreenIsOpenLocksIt() {
        prefs.put("UNPLUG_REMIN_PASS", "pass_1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UnplugActivity.class);
        ActivityController<UnplugActivity> c = Robolectric.buildActivity(UnplugActivity.class, open.putExtra("MODE", 1)).setup();
        // A MODE 0 intent arrives while the MODE 1 screen is open. The screen must switch to
        // asking for the stored PIN rather than close.
        c.newIntent(new Intent(open).putExtra("MODE", 0));
        UnplugActivity a = c.get();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.enter_pass), ((TextView) a.findViewById(R.id.tv_input_pass)).getText().toString());
        type(a, "1234");
        assertEquals("[0]", alertModes().toString());
    }

    @Test
    public void countdownEndSoundsTheAlarm() {
        // The first field of the settings string is the countdown, so the display starts at "05".
        // After 4 s there is still no alert, and by 7 s one alert with mode 1 has been sent.
        prefs.put("UNPLUG_REMIN_SETTINGS_VALUE", "5_7_ON_OFF_5");
        UnplugActivity a = start(0);
        assertEquals("05", ((TextView) a.findViewById(R.id.tv_time_out)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(alertModes().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[1]", alertModes().toString());
    }

    @Test
    public void timeOutAndBlinkSlidersSaveOnRelease() {
        UnplugActivity a = start(2);
        DiscreteSeekBar bar = (DiscreteSeekBar) a.findViewById(R.id.seekbar_time_out);
        // The listeners are called directly. The time-out text updates to "05s" at once, but
        // nothing is stored until release: after the blink change the stored string is still the
        // default "10_7_ON_OFF_5". onStopTrackingTouch then writes both the new time-out (first
        // field) and the new blink value (last field).
        a.timeOutChangeListener.onProgressChanged(bar, 5, true);
        assertEquals("05s", ((TextView) a.findViewById(R.id.tv_time_out_content)).getText().toString());
        a.blinkChangeListener.onProgressChanged(bar, 8, true);
        assertEquals("10_7_ON_OFF_5", prefs.get("UNPLUG_REMIN_SETTINGS_VALUE"));
        a.blinkChangeListener.onStopTrackingTouch(bar);
        assertEquals("5_7_ON_OFF_8", prefs.get("UNPLUG_REMIN_SETTINGS_VALUE"));
    }
}
