/*
 * Builds a CpuInfo snapshot from kernel files and never throws when a file is missing or
 * unreadable. probe(false) parses /proc/cpuinfo once for the static fields and reads the max
 * frequencies and cache sizes. Every call, first or poll, then adds the core count, temperature,
 * current frequencies and per-core usage. Usage is a difference against the jiffy counters kept
 * from the previous call, which is why probe is synchronized; a fresh instance reports usage since
 * boot.
 */
package app.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.model.CpuInfo;
import battery.BatteryIntentHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the CPU from /proc/cpuinfo, /sys/devices/system/cpu, /sys/class/thermal and /proc/stat.
 * The cache sizes are L1d/L1i/L2/L3, the temperature is -274 when none is found, and the current
 * frequencies and the usage per core, "cpu0" -> "37.5%", are null when unknown. Any file may be
 * missing.
 */
public final class CpuProbe {
    private static final String CPU_DIR = "/sys/devices/system/cpu/";
    public final Context context;
    // Busy and total jiffies per core at the previous read; usage is measured since then
    private long[] lastBusy = new long[0];
    /**
     * Both arrays start empty, so the first usage read compares against zeros.
     */
    private long[] lastTotal = new long[0];

    public CpuProbe(Context context) {
        this.context = context;
    }

    /**
     * The first read (poll false) fills everything. A poll (true) refreshes only what changes:
     * cores, temperature, current frequencies and usage.
     */
    public final synchronized CpuInfo probe(boolean poll) {
        CpuInfo cpuInfo = new CpuInfo();
        // Counted first because every per-core array below is sized from it.
        int cores = countCores();
        cpuInfo.coreCount = cores;
        if (!poll) {
            Map<String, String> info = new HashMap<>();
            List<Float> cpuMhz = new ArrayList<>();
            for (String line : readLines("/proc/cpuinfo")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                // Keys are lower-cased so the lookups below match whatever case the file uses.
                String key = line.substring(0, colon).trim().toLowerCase(Locale.US);
                String value = line.substring(colon + 1).trim();
                // Every "cpu MHz" line is kept, in file order, as a fallback for the max
                // frequencies.
                if (key.equals("cpu mhz")) cpuMhz.add(parseFloat(value, 0));
                // The first non-empty value of a key wins, so on a multi-core file the block that
                // comes first supplies the shared fields.
                if (!info.containsKey(key) && !value.isEmpty()) info.put(key, value);
            }
            String processor = info.get("processor");
            // A "processor" value made only of digits is an index rather than a name, so
            // "processor : 3" is ignored while a textual value is used.
            cpuInfo.name = first(info.get("model name"), info.get("hardware"),
                    processor != null && !processor.matches("\\d+") ? processor : null);
            cpuInfo.vendor = first(info.get("vendor_id"), info.get("cpu implementer"));
            cpuInfo.bogoMips = parseFloat(info.get("bogomips"), 0);
            cpuInfo.architecture = System.getProperty("os.arch");
            cpuInfo.abis = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0
                    ? TextUtils.join(", ", Build.SUPPORTED_ABIS) : null;
            cpuInfo.features = first(info.get("flags"), info.get("features"));
            cpuInfo.maxFrequenciesMhz = new float[cores];
            for (int i = 0; i < cores; i++) {
                long maxKhz = readLong(CPU_DIR + "cpu" + i + "/cpufreq/cpuinfo_max_freq");
                // cpuinfo_max_freq is in kHz, so 2400000 becomes 2400 MHz. Without it, the core's
                // cpu MHz entry is used, or 0.
                cpuInfo.maxFrequenciesMhz[i] = maxKhz > 0 ? maxKhz / 1000.0F : i < cpuMhz.size() ? cpuMhz.get(i) : 0;
            }
            cpuInfo.cacheSizes = new String[4];
            File[] caches = new File(CPU_DIR + "cpu0/cache").listFiles();
            // listFiles gives null when the directory is absent, which becomes an empty loop.
            for (File index : caches != null ? caches : new File[0]) {
                if (!index.getName().startsWith("index")) continue;
                String level = readLine(index + "/level");
                String type = readLine(index + "/type");
                // L1 is split by type, so Instruction goes to slot 1 and any other L1 type to slot
                // 0; L2 and L3 map to slots 2 and 3, and any other level to -1.
                int slot = "1".equals(level) ? ("Instruction".equals(type) ? 1 : 0)
                        : "2".equals(level) ? 2 : "3".equals(level) ? 3 : -1;
                // Only the first directory found for a slot is kept; a later one of the same level
                // does not overwrite it.
                if (slot >= 0 && cpuInfo.cacheSizes[slot] == null) cpuInfo.cacheSizes[slot] = readLine(index + "/size");
            }
        }
        cpuInfo.temperatureC = temperature();
        cpuInfo.currentFrequenciesMhz = new float[cores];
        boolean anyFrequency = false;
        for (int i = 0; i < cores; i++) {
            long curKhz = readLong(CPU_DIR + "cpu" + i + "/cpufreq/scaling_cur_freq");
            if (curKhz > 0) {
                cpuInfo.currentFrequenciesMhz[i] = curKhz / 1000.0F;
                anyFrequency = true;
            }
        }
        // The array is null only when no core reports a frequency; when some do, a silent core
        // stays at 0.
        if (!anyFrequency) cpuInfo.currentFrequenciesMhz = null;
        cpuInfo.coreUsage = usage(cores);
        return cpuInfo;
    }

    private static int countCores() {
        File[] dirs = new File(CPU_DIR).listFiles();
        int count = 0;
        for (File dir : dirs != null ? dirs : new File[0]) {
            if (dir.getName().matches("cpu\\d+")) count++;
        }
        // If no cpuN directory can be listed, the JVM's processor count is used, so cores is never
        // 0.
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    // Usage of each core since the previous read (since boot on the first), offline cores 0%
    private Map<String, String> usage(int cores) {
        long[] busy = new long[cores];
        long[] total = new long[cores];
        boolean found = false;
        for (String line : readLines("/proc/stat")) {
            // The pattern skips the aggregate "cpu " line and non-CPU lines such as "intr".
            if (!line.matches("cpu\\d+ .*")) continue;
            String[] parts = line.trim().split("\\s+");
            int core = Integer.parseInt(parts[0].substring(3));
            // A core beyond the counted range is ignored so the arrays are not overrun.
            if (core >= cores) continue;
            // user nice system idle iowait irq softirq steal; idle and iowait are not busy
            for (int i = 1; i < Math.min(parts.length, 9); i++) {
                long jiffies = parseLong(parts[i]);
                total[core] += jiffies;
                if (i != 4 && i != 5) busy[core] += jiffies;
            }
            found = true;
        }
        // Without any cpu line the result is null and the saved counters stay as they were.
        if (!found) return null;
        Map<String, String> usage = new TreeMap<>();
        for (int i = 0; i < cores; i++) {
            long lastB = i < lastBusy.length ? lastBusy[i] : 0;
            long lastT = i < lastTotal.length ? lastTotal[i] : 0;
            long deltaTotal = total[i] - lastT;
            // Example: last busy 1000 of total 4000, now 1300 of 4600, gives 300 * 100 / 600 =
            // 50.0%. A core missing from /proc/stat has total 0, so its delta is not positive and
            // it shows 0.0%.
            float percent = deltaTotal > 0 ? Math.max(0, busy[i] - lastB) * 100.0F / deltaTotal : 0;
            usage.put("cpu" + i, String.format(Locale.US, "%.1f%%", percent));
        }
        // The counters are replaced even on the first call, so the next poll measures only the
        // interval between the two reads.
        lastBusy = busy;
        lastTotal = total;
        return usage;
    }

    // A CPU thermal zone first, else any zone, else the battery temperature; -274 when none
    private static float temperature() {
        File[] zones = new File("/sys/class/thermal").listFiles();
        // listFiles returns no set order, so sorting keeps the scan order, and the zone chosen,
        // the same between calls.
        if (zones != null) Arrays.sort(zones);
        Float any = null;
        for (File zone : zones != null ? zones : new File[0]) {
            if (!zone.getName().startsWith("thermal_zone")) continue;
            float value = parseFloat(readLine(zone + "/temp"), Float.NaN);
            if (Float.isNaN(value)) continue;
            // Millidegrees on most kernels, whole degrees on a few
            float celsius = Math.abs(value) >= 1000 ? value / 1000.0F : value;
            String type = readLine(zone + "/type");
            if (type != null && type.toLowerCase(Locale.US).matches(".*(cpu|x86_pkg|soc|tsens|core).*")) {
                return celsius;
            }
            // The first readable zone is kept as a fallback in case no zone is typed as a CPU.
            if (any == null) any = celsius;
        }
        return any != null ? any : BatteryIntentHolder.temperature;
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null) return value;
        }
        return null;
    }

    private static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        // A missing or unreadable file yields whatever lines were read before the failure, often
        // none, instead of an error.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) lines.add(line);
        } catch (IOException | SecurityException ignored) {
        }
        return lines;
    }

    private static String readLine(String path) {
        List<String> lines = readLines(path);
        return lines.isEmpty() ? null : lines.get(0).trim();
    }

    private static long readLong(String path) {
        return parseLong(readLine(path));
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            // -1 stands for missing or non-numeric text, which the callers' > 0 checks filter out.
            return -1;
        }
    }

    private static float parseFloat(String text, float fallback) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
