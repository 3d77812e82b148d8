/*
 * Robolectric tests of three probes, each fed through shadows or a hand-built intent.
 * StorageStatsCollector reads registered StatFs figures for the data volume and an added removable
 * volume. BatteryReader turns a battery-changed intent into its own codes and units. CpuProbe
 * reads the host machine, so its test checks only the shape and ranges of the result.
 */
package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.model.StorageStats;
import app.model.CpuInfo;
import app.model.BatteryInfo;

@RunWith(RobolectricTestRunner.class)
public class ProbesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storageGivesDataVolumeFiguresAndTheExternalVolumeRoot() {
        // Data volume: 1000 blocks in total with 250 free and 250 available. Used is total minus
        // free, which is 750 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        ShadowEnvironment.addExternalDir("sdcard1");
        File media = app.getExternalMediaDirs()[0];
        ShadowEnvironment.setExternalStorageRemovable(media, true);
        // External media volume: 100 blocks with 40 free, so externalUsed is 60 blocks.
        ShadowStatFs.registerStats(media, 100, 40, 40);
        StorageStats stats = new StorageStatsCollector(app).collect();
        // The expected sizes are block counts times the block size read from the result, so the
        // asserts hold for whatever block size the shadow reports.
        long block = stats.internalBlockSize;
        assertEquals(1000 * block, stats.total);
        assertEquals(750 * block, stats.used);
        assertEquals(250 * block, stats.available);
        assertEquals(stats.internalTotal, stats.total);
        assertTrue(stats.externalPresent);
        // The media directory lies three levels below the volume root
        // (root/Android/media/package), so three parent steps give the expected path.
        assertEquals(media.getParentFile().getParentFile().getParent(), stats.externalPath);
        assertEquals(60 * stats.externalBlockSize, stats.externalUsed);
    }

    @Test
    public void batteryIntentBecomesTheBindersCodes() {
        // With no battery intent there is nothing to read, and the reader returns null.
        assertNull(new BatteryReader(app, null).read());
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
        BatteryInfo config = new BatteryReader(app, intent).read();
        // A level of 45 on a scale of 50 is 90 percent.
        assertEquals(90, config.levelPercent);
        // Plug, health and status come back as the reader's own codes, not the BatteryManager
        // constants that were put in.
        assertEquals(3, config.plugType);
        assertEquals(12, config.healthCode);
        assertEquals(23, config.statusCode);
        // The intent has no temperature, voltage or capacity yet. The reader gives a value below
        // absolute zero for the missing temperature and -1 for the other two.
        assertTrue(config.temperatureC <= -274);
        assertEquals(-1, config.voltageMv);
        assertEquals(-1, config.capacityMah);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 412).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        config = new BatteryReader(app, intent).read();
        // 412 tenths of a degree is 41.2 °C. The putExtra calls on the same intent replaced the
        // earlier plugged and health values.
        assertEquals(41.2f, config.temperatureC, 0.01f);
        assertEquals(0, config.plugType);
        assertEquals(15, config.healthCode);
    }

    @Test
    public void cpuProbeReadsTheHostAndPollsUsagePerCore() {
        CpuProbe probe = new CpuProbe(app);
        // A full probe of the host, checked only for shape: at least one core, one maximum
        // frequency per core and four cache sizes.
        CpuInfo full = probe.probe(false);
        assertTrue(full.coreCount >= 1);
        assertEquals(full.coreCount, full.maxFrequenciesMhz.length);
        assertEquals(4, full.cacheSizes.length);
        CpuInfo poll = probe.probe(true);
        assertEquals(full.coreCount, poll.coreCount);
        // Per-core usage may be missing on a host that cannot supply it. When present it has one
        // entry per core, keyed cpu0, cpu1 and so on, and each value is a percentage from 0 to
        // 100.
        if (poll.coreUsage != null) {
            assertEquals(poll.coreCount, poll.coreUsage.size());
            for (int i = 0; i < poll.coreCount; i++) {
                float usage = Float.parseFloat(poll.coreUsage.get("cpu" + i).replace("%", ""));
                assertFalse(usage < 0 || usage > 100);
            }
        }
    }
}
