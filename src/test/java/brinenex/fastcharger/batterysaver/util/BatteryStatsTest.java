/*
 * Checks that BatteryStats reads CPU, thermal and battery values from fake proc and sys files
 * written into a JUnit temporary folder. Before each test the static root is pointed at that
 * folder, and after each test it is reset, so this shared state does not carry from one test to
 * the next. The first test writes sample files, calls loadCpuInfo and then checks each getter. It
 * then rewrites some of the files and reloads to confirm the new values replace the old ones. The
 * second test loads with no files at all and expects N/A, zero or the runtime's processor count.
 */
package brinenex.fastcharger.batterysaver.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reads fake /proc and /sys files from a temporary folder. */
public class BatteryStatsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void pointAtFolder() {
        // BatteryStats resolves its paths under this static root, so every file written below is
        // read from the temporary folder.
        BatteryStats.root = tmp.getRoot().getPath();
    }

    @After
    public void restore() {
        BatteryStats.root = "";
    }

    /**
     * The path is relative to the folder root; mkdirs creates nested parents such as
     * sys/devices/system/cpu/cpu0/cpufreq before the file is written.
     */
    private void write(String path, String text) throws IOException {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    @Test
    public void parsesFakeFiles() throws IOException {
        // The file has both a model name line and a Hardware line, and the expected model is the
        // Hardware value.
        write("proc/cpuinfo", "processor\t: 0\nmodel name\t: Intel Xeon\n\nHardware\t: Qualcomm SDM845\n");
        write("sys/devices/system/cpu/present", "0-7\n");
        write("sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "300000\n");
        write("sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "1800000\n");
        write("sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq", "1209600\n");
        write("sys/class/thermal/thermal_zone0/temp", "45300\n");
        write("sys/class/power_supply/battery/capacity", "57\n");
        write("sys/class/power_supply/battery/temp", "345\n");
        BatteryStats.loadCpuInfo();
        assertEquals("Qualcomm SDM845", BatteryStats.getCpuModel());
        // The present file reads "0-7", which is expected to give 8 cores; a plain "0" below is
        // expected to give 1.
        assertEquals(8, BatteryStats.getCoreCount());
        assertEquals("300 MHz - 1800 MHz", BatteryStats.getClockRange());
        // 1209600 is expected to show as "1209 MHz", so the fractional part is dropped. cpu4 has
        // no file, so its text is N/A.
        assertEquals("1209 MHz", BatteryStats.getCpu3Text());
        assertEquals("N/A", BatteryStats.getCpu4Text());
        assertEquals(453, BatteryStats.getCpuTemperature());
        assertEquals(57, BatteryStats.getBatteryLevel());
        assertEquals(345, BatteryStats.getBatteryTemperature());

        // Only these three files are rewritten; the cpufreq and battery files from above are left
        // in place. Reloading must replace the old model, core count and temperature.
        write("proc/cpuinfo", "processor\t: 0\nmodel name\t: Intel Xeon\n");
        write("sys/devices/system/cpu/present", "0\n");
        write("sys/class/thermal/thermal_zone0/temp", "41\n");
        BatteryStats.loadCpuInfo();
        assertEquals("Intel Xeon", BatteryStats.getCpuModel());
        assertEquals(1, BatteryStats.getCoreCount());
        assertEquals(410, BatteryStats.getCpuTemperature());
    }

    @Test
    public void missingFilesGiveNaOrZero() {
        BatteryStats.loadCpuInfo();
        assertEquals("N/A", BatteryStats.getCpuModel());
        // With no present file, the core count falls back to the runtime's processor count, not to
        // zero.
        assertEquals(Runtime.getRuntime().availableProcessors(), BatteryStats.getCoreCount());
        assertEquals("N/A", BatteryStats.getClockRange());
        assertEquals("N/A", BatteryStats.getCpu0Text());
        assertEquals(0, BatteryStats.getCpuTemperature());
        assertEquals(0.0f, BatteryStats.getCpuUsage(), 0.0f);
        assertEquals(0, BatteryStats.getBatteryLevel());
        assertEquals(0, BatteryStats.getBatteryTemperature());
    }
}
