package brinenex.fastcharger.batterysaver.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static readers of the CPU and battery state from /proc and /sys. A reader whose file is missing
 * or unreadable gives "N/A" (texts) or 0 (numbers); the battery's level and temperature then give
 * those of the last battery broadcast. Temperatures are in tenths of a degree Celsius; clocks are
 * read in kHz and shown in MHz.
 */
public class BatteryStats {
    /** Prefix of every path read; tests point it at a folder of fake files. */
    public static String root = "";
    private static final String CPU = "/sys/devices/system/cpu/";
    private static final String BATTERY = "/sys/class/power_supply/battery/";
    static final long MISSING = Long.MIN_VALUE;
    private static String cpuModel = "N/A";
    /** Level and temperature of the last battery broadcast, set by its receiver. */
    public static int lastLevel, lastTemperature;

    /** Returns the lines of the file, or null when it cannot be read. */
    static List<String> readLines(String path) {
        List<String> lines = new ArrayList<String>();
        // Every path is read as root + path, so "/proc/stat" becomes root + "/proc/stat".
        try (BufferedReader reader = new BufferedReader(new FileReader(root + path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, so it also gives null.
            return null;
        }
    }

    /** Returns the number on the file's first line, or MISSING when it cannot be read. */
    static long readLong(String path) {
        List<String> lines = readLines(path);
        try {
            // A null list, an empty file and a non-number all throw RuntimeExceptions, and all
            // become MISSING. Long.MIN_VALUE is used so a real reading of 0 stays valid.
            return Long.parseLong(lines.get(0).trim());
        } catch (RuntimeException e) {
            return MISSING;
        }
    }

    /** Reads the CPU model from /proc/cpuinfo: the "Hardware", else "model name", else "Processor" line. */
    public static void loadCpuInfo() {
        // The model is reset first, so a failed reload cannot leave a model from an earlier read.
        cpuModel = "N/A";
        List<String> lines = readLines("/proc/cpuinfo");
        if (lines == null) {
            return;
        }
        // The keys form the outer loop, so a "Hardware" line anywhere wins over an earlier "model
        // name" line.
        for (String key : new String[] {"Hardware", "model name", "Processor"}) {
            for (String line : lines) {
                int colon = line.indexOf(':');
                // Lines with no key before the colon, or with a blank value, are skipped, so the
                // next key is tried instead.
                if (colon > 0 && line.substring(0, colon).trim().equals(key)
                        && line.substring(colon + 1).trim().length() > 0) {
                    cpuModel = line.substring(colon + 1).trim();
                    return;
                }
            }
        }
    }

    public static String getCpuModel() {
        return cpuModel;
    }

    /** The cores listed in /sys/devices/system/cpu/present ("0-7" is 8), else the runtime's count. */
    public static int getCoreCount() {
        List<String> lines = readLines(CPU + "present");
        if (lines == null || lines.isEmpty()) {
            return Runtime.getRuntime().availableProcessors();
        }
        // Only the highest listed index counts: "0-7" gives 8, and "0-3,6" gives 7.
        String[] numbers = lines.get(0).trim().split("[-,]");
        return Integer.parseInt(numbers[numbers.length - 1]) + 1;
    }

    public static String getClockRange() {
        long min = readLong(CPU + "cpu0/cpufreq/cpuinfo_min_freq");
        long max = readLong(CPU + "cpu0/cpufreq/cpuinfo_max_freq");
        if (min == MISSING || max == MISSING) {
            return "N/A";
        }
        // Dividing kHz by 1000 truncates: 1804800 shows as "1804 MHz".
        return min / 1000 + " MHz - " + max / 1000 + " MHz";
    }

    /** In tenths of °C; the zone gives milli-degrees (some kernels whole degrees). */
    public static int getCpuTemperature() {
        long temp = readLong("/sys/class/thermal/thermal_zone0/temp");
        if (temp == MISSING) {
            return 0;
        }
        // A milli-degree reading of 45000 gives 450, and a whole-degree reading of 45 also gives
        // 450. The abs() sends negative milli-degree readings through the same division.
        return (int) (Math.abs(temp) >= 1000 ? temp / 100 : temp * 10);
    }

    /** Busy share of the CPU time between two /proc/stat samples 100 ms apart, in percent. */
    public static float getCpuUsage() {
        long[] first = readCpuTimes();
        try {
            // This blocks the calling thread for the whole 100 ms.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return 0;
        }
        long[] second = readCpuTimes();
        // Unchanged counters would divide by zero below, so they give 0 instead.
        if (first == null || second == null || second[0] <= first[0]) {
            return 0;
        }
        long total = second[0] - first[0];
        long idle = second[1] - first[1];
        // For example, 200 ticks in total with 150 idle gives 25%.
        return 100f * (total - idle) / total;
    }

    /** Total and idle (idle + iowait) time of the "cpu" line of /proc/stat, or null. */
    private static long[] readCpuTimes() {
        List<String> lines = readLines("/proc/stat");
        // "cpu " with a trailing space matches only the summed line, never a per-core "cpu0".
        if (lines == null || lines.isEmpty() || !lines.get(0).startsWith("cpu ")) {
            return null;
        }
        String[] fields = lines.get(0).trim().split("\\s+");
        long total = 0;
        // guest and guest_nice (columns 9 and 10) are already counted in user and nice.
        for (int i = 1; i < Math.min(fields.length, 9); i++) {
            total += Long.parseLong(fields[i]);
        }
        // fields[4] is idle and fields[5] is iowait.
        long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
        return new long[] {total, idle};
    }

    /** The current clock of one core as "N MHz", or "N/A". */
    static String getCoreClock(int core) {
        long khz = readLong(CPU + "cpu" + core + "/cpufreq/scaling_cur_freq");
        return khz == MISSING ? "N/A" : khz / 1000 + " MHz";
    }

    public static String getCpu0Text() {
        return getCoreClock(0);
    }

    public static String getCpu1Text() {
        return getCoreClock(1);
    }

    public static String getCpu2Text() {
        return getCoreClock(2);
    }

    public static String getCpu3Text() {
        return getCoreClock(3);
    }

    public static String getCpu4Text() {
        return getCoreClock(4);
    }

    public static String getCpu5Text() {
        return getCoreClock(5);
    }

    public static String getCpu6Text() {
        return getCoreClock(6);
    }

    public static String getCpu7Text() {
        return getCoreClock(7);
    }

    /** In percent. */
    public static int getBatteryLevel() {
        long level = readLong(BATTERY + "capacity");
        // Until a broadcast has set lastLevel, the fallback is 0.
        return level == MISSING ? lastLevel : (int) level;
    }

    /** In tenths of °C, as the battery driver reports it. */
    public static int getBatteryTemperature() {
        long temp = readLong(BATTERY + "temp");
        return temp == MISSING ? lastTemperature : (int) temp;
    }
}
