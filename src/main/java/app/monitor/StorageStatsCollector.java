/*
 * Collects filesystem size figures for the system root, the data partition and, when one is found,
 * a removable external volume, and packs them into a new StorageStats object on each collect()
 * call. The external directory is chosen first. The system and internal fields are then filled
 * from StatFs. The internal figures are mirrored into the overall used, total and available
 * fields. External fields are filled only when a directory was found.
 */
package app.monitor;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.model.StorageStats;

import java.io.File;
import java.util.regex.Pattern;

public final class StorageStatsCollector {
    /**
     * Used both to list the app's external media directories and to supply the package name for
     * the media path match.
     */
    public final Context context;

    public StorageStatsCollector(Context context) {
        this.context = context;
    }

    public final StorageStats collect() {
        StorageStats memoryStats = new StorageStats();
        File rootDirectory = Environment.getRootDirectory();
        File dataDirectory = Environment.getDataDirectory();
        File externalDir = null;
        // Only the first removable media directory is used. If none is removable, externalDir
        // stays null and externalPresent is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            File[] dirs = context.getExternalMediaDirs();
            if (dirs != null) {
                for (File f : dirs) {
                    if (f != null && Environment.isExternalStorageRemovable(f)) {
                        externalDir = f;
                        break;
                    }
                }
            }
        } else {
            // Before Lollipop the primary external storage directory is taken without a
            // removability check, so externalPresent follows only whether this value is null.
            externalDir = Environment.getExternalStorageDirectory();
        }

        StatFs rootStat = new StatFs(rootDirectory.getAbsolutePath());
        StatFs dataStat = new StatFs(dataDirectory.getAbsolutePath());
        memoryStats.systemPath = rootDirectory.getAbsolutePath();
        memoryStats.systemTotal = rootStat.getTotalBytes();
        memoryStats.systemFree = rootStat.getFreeBytes();
        // Used space is derived as total minus free; for example 8,000,000,000 total and
        // 3,000,000,000 free gives 5,000,000,000 used.
        memoryStats.systemUsed = (rootStat.getTotalBytes() - rootStat.getFreeBytes());
        memoryStats.systemBlockSize = rootStat.getBlockSizeLong();
        memoryStats.systemBlockCount = rootStat.getBlockCountLong();
        memoryStats.internalPath = dataDirectory.getAbsolutePath();
        memoryStats.internalTotal = dataStat.getTotalBytes();
        memoryStats.internalFree = dataStat.getFreeBytes();
        memoryStats.internalUsed = (dataStat.getTotalBytes() - dataStat.getFreeBytes());
        memoryStats.internalBlockSize = dataStat.getBlockSizeLong();
        memoryStats.internalBlockCount = dataStat.getBlockCountLong();
        // The overall summary fields report only the data partition; system and external space are
        // not added in.
        memoryStats.used = memoryStats.internalUsed;
        memoryStats.total = memoryStats.internalTotal;
        memoryStats.available = memoryStats.internalFree;

        if (externalDir != null) {
            memoryStats.externalPresent = true;
            // StatFs is opened on the chosen directory itself, so the figures are those of the
            // volume holding it.
            StatFs externalStat = new StatFs(externalDir.getAbsolutePath());
            // The app's own media directory sits three levels below the storage volume root.
            if (externalDir.getAbsolutePath().matches(".+/Android/media/" + Pattern.quote(context.getPackageName()))) {
                // For example, /storage/sdcard1/Android/media/com.lanvarel.redboxsystemanalyzer becomes
                // /storage/sdcard1. The match must cover the whole path.
                memoryStats.externalPath = externalDir.getParentFile().getParentFile().getParentFile().getAbsolutePath();
            } else {
                // Any path not matching the app media pattern is reported as is.
                memoryStats.externalPath = externalDir.getAbsolutePath();
            }
            memoryStats.externalTotal = externalStat.getTotalBytes();
            memoryStats.externalFree = externalStat.getFreeBytes();
            memoryStats.externalUsed = (externalStat.getTotalBytes() - externalStat.getFreeBytes());
            memoryStats.externalBlockSize = externalStat.getBlockSizeLong();
            memoryStats.externalBlockCount = externalStat.getBlockCountLong();
        } else {
            memoryStats.externalPresent = false;
        }

        return memoryStats;
    }
}
