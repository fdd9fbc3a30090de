/*
 * Robolectric tests of SettingActivity's theme, temperature unit, language and notification rows.
 * Each row opens a dialog whose choice is stored in PreferenceStore and applied at once. The theme
 * test also runs the drawer activity ActivityQC, which launched settings for a result, to check
 * that it repaints on return and then recreates itself through the static recreateNeeded flag. The
 * language test changes the JVM default locale, so an @After hook puts the captured one back.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.myservice.MyService;
import dev.battery.saver.fast.charger.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Issue 10: the theme, temperature, language and notification settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingDialogsTest {
    /**
     * Captured when the test instance is built, before the test body runs, so restoreLocale can
     * undo the Turkish test's change for later tests in the same JVM.
     */
    private final Locale locale = Locale.getDefault();
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private SettingActivity open(Intent intent) {
        // FIRST_SHOW is stored as "false" before the activity is built, as every settings test
        // here does.
        prefs.put("FIRST_SHOW", "false");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Taps the settings row, then the dialog's choice, which closes the dialog. */
    private static void choose(Activity settings, int row, int choice) {
        settings.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // The chosen button must also dismiss its dialog, not only store the value.
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads a view's plain background colour; a background that is not a ColorDrawable throws
     * ClassCastException.
     */
    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void themeRepaintsSettingsThenTheDrawerOnReturn() {
        ActivityQC qc = Robolectric.buildActivity(ActivityQC.class).setup().get();
        int pink1 = qc.getColor(R.color.color_pink_1);
        Intent request = new Intent(qc, SettingActivity.class);
        // Code 12 records the request on the drawer's shadow, so that receiveResult can deliver
        // RESULT_OK to it later. The settings activity is built separately from the same intent.
        qc.startActivityForResult(request, 12);
        SettingActivity settings = open(request);

        // Theme 3 stores "3", shows the pink label, paints the settings frame with pink_1, sets
        // ActivityQC.paletteShade3 to pink_3 and raises recreateNeeded.
        choose(settings, R.id.fl_themes, R.id.btn_theme_3);
        assertEquals("3", prefs.get("THEMES"));
        assertEquals(settings.getString(R.string.pink), ((TextView) settings.findViewById(R.id.tv_themes)).getText().toString());
        assertEquals(pink1, color(settings.findViewById(R.id.frameview)));
        assertEquals(qc.getColor(R.color.color_pink_3), ActivityQC.paletteShade3);
        assertTrue(ActivityQC.recreateNeeded);

        // The drawer's action bar is not yet pink here, which shows that the repaint waits for the
        // result to come back.
        assertTrue(pink1 != color(qc.getSupportActionBar()));
        shadowOf(qc).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(pink1, color(qc.getSupportActionBar()));
        // The flag makes the drawer rebuild itself; the new one's init clears it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qc.isDestroyed());
        assertFalse(ActivityQC.recreateNeeded);
    }

    @Test
    public void fahrenheitIsStoredAndShown() {
        SettingActivity settings = open(null);
        // Choosing Fahrenheit stores "2" under TEMP_UNIT and shows the fahrenheit label.
        choose(settings, R.id.fl_temp, R.id.btn_fahrenheit);
        assertEquals("2", prefs.get("TEMP_UNIT"));
        assertEquals(settings.getString(R.string.fahrenheit), ((TextView) settings.findViewById(R.id.tv_temperature_unit)).getText().toString());
    }

    @Test
    public void turkishIsStoredAndApplied() {
        prefs.put("FIRST_SHOW", "false");
        // The controller is kept so that the title check after the rebuild reads through
        // screen.get().
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        choose(screen.get(), R.id.fl_language, R.id.btn_language_tr);
        assertEquals("tr", prefs.get("LANGUAGE"));
        // Choosing Turkish changes the JVM default locale immediately, not only the stored value;
        // this is why restoreLocale exists.
        assertEquals("tr", Locale.getDefault().getLanguage());
        // The screen rebuilds itself in the chosen language.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ayarlar", ((TextView) screen.get().findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void notificationToggleShowsThenRemovesIt() {
        // A sticky battery broadcast at level 50 of scale 100 gives the service battery data to
        // read when it builds its notification.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The service is created first. Notifications are counted through the NotificationManager
        // it gets from its own context.
        MyService service = Robolectric.buildService(MyService.class).create().get();
        ShadowNotificationManager notifications = shadowOf(service.getSystemService(NotificationManager.class));
        View toggle = open(null).findViewById(R.id.fl_open_notification_btn_on_off);
        // The first tap shows one notification and the second removes it. The looper is idled
        // after each tap so the update the tap triggers gets handled.
        for (int shown : new int[]{1, 0}) {
            toggle.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, notifications.getAllNotifications().size());
        }
    }
}
