/*
 * Robolectric tests for BatteryInfoActivity reading from a fake sys tree in a temporary folder.
 * Before each test, BatteryStats.root is pointed at the folder, and after each test it is reset.
 * startAndBroadcast builds the activity and sends one full battery-changed intent. The texts it
 * fills are checked at once, while the wheels and refresh task, which run off the main thread, are
 * checked through a polling helper that fails on timeout.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.BatteryStats;
import dev.battery.saver.fast.charger.R;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private BatteryInfoActivity activity;

    @Before
    public void fakeSys() throws IOException {
        // No battery files: the refresh task falls back on the broadcast's values.
        write("sys/class/thermal/thermal_zone0/temp", "45000");
        // Only the thermal zone file exists under this root; its 45000 is shown as 45.0 °C.
        BatteryStats.root = tmp.getRoot().getPath();
    }

    @After
    public void tearDown() {
        // Finishes the activity if a test built one, and restores the static root to empty so
        // later tests do not read this folder.
        if (activity != null) activity.finish();
        BatteryStats.root = "";
    }

    private void write(String path, String text) throws IOException {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 5 s of real time, idling the main looper each round. Unlike
        // the other tests' helpers, it fails the test on timeout.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void startAndBroadcast() {
        activity = Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
        // Temperature is in tenths of a degree (345 is 34.5 °C) and voltage in millivolts (4100 is
        // shown as 4.100 V).
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 345).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryBroadcastFillsTextsAndWheels() throws Exception {
        startAndBroadcast();
        assertEquals("4.100 V", activity.voltageText.getText().toString());
        assertEquals("Good", activity.healthText.getText().toString());
        assertEquals("Li-ion", activity.batteryTypeText.getText().toString());
        assertEquals("Charging", activity.batteryStatusText.getText().toString());
        assertEquals("AC", activity.chargingStatusText.getText().toString());
        assertTrue(activity.isCharging);
        // The wheels use integer maths: 360 × 57 / 100 = 205, 360 × 345 / 1000 = 124 and 360 × 450
        // / 1000 = 162. So temperature maps 0–100.0 °C onto the full circle.
        waitFor(() -> activity.batteryLevelWheel.getProgress() == 360 * 57 / 100
                && activity.temperatureWheel.getProgress() == 360 * 345 / 1000
                && activity.cpuTempWheel.getProgress() == 162 && !activity.cpuTasksRunning);
        // The refresh task's first pass, a second on, keeps the broadcast's level and temperature.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(360 * 57 / 100, activity.batteryLevelWheel.getProgress());
        assertEquals(360 * 345 / 1000, activity.temperatureWheel.getProgress());
        assertEquals("57.0%", activity.batteryPercentText.getText().toString());
        assertEquals("34.5\u00b0C", activity.batteryTempText.getText().toString());
        assertEquals("45.0\u00b0C", activity.cpuTempText.getText().toString());
        // The refresh task keeps running after its first pass, which the tear-down's finish is
        // meant to end.
        assertEquals(android.os.AsyncTask.Status.RUNNING, activity.batteryInfoTask.getStatus());
    }

    @Test
    public void fahrenheitFollowsTempUnit() throws Exception {
        // TEMP_UNIT is stored before the activity starts so that the first display already uses
        // Fahrenheit.
        new PreferenceStore(RuntimeEnvironment.getApplication()).put("TEMP_UNIT", "2");
        startAndBroadcast();
        // (320 + 1.8 * 345) * 360 / 2120 = 159.8 and (320 + 1.8 * 450) * 360 / 2120 = 191.9
        waitFor(() -> activity.temperatureWheel.getProgress() == 159
                && activity.cpuTempWheel.getProgress() == 191);
        // The texts use F = C × 1.8 + 32, so 34.5 gives 94.1 and 45.0 gives 113.0.
        assertEquals("94.1\u00b0F", activity.batteryTempText.getText().toString());
        assertEquals("113.0\u00b0F", activity.cpuTempText.getText().toString());
    }

    @Test
    public void clockButtonShowsRowsForCoreCountThenHidesThem() {
        activity = Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
        // With the core count forced to 4, clock rows 2 and 4 must show while rows 6 and 8 stay
        // gone.
        activity.coreCount = 4;
        View button = activity.findViewById(R.id.ll_current_clock_btn);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.currentClockRow2.getVisibility());
        assertEquals(View.VISIBLE, activity.currentClockRow4.getVisibility());
        assertEquals(View.GONE, activity.currentClockRow6.getVisibility());
        assertEquals(View.GONE, activity.currentClockRow8.getVisibility());
        // A second click on the same button hides the rows again.
        button.performClick();
        assertEquals(View.GONE, activity.currentClockRow2.getVisibility());
        assertEquals(View.GONE, activity.currentClockRow4.getVisibility());
    }
}
