package app.monitor;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.model.MemoryStats;

import java.io.File;

/**
 * Reads total, free and used space, plus block size and count, for the system root, the data
 * partition and, where one is found, a removable external volume.
 */
public final class StorageStatsCollector {
    public final Context context;

    public StorageStatsCollector(Context context) {
        this.context = context;
    }

    public final MemoryStats collect() {
        MemoryStats memoryStats = new MemoryStats();
        File rootDirectory = Environment.getRootDirectory();
        File dataDirectory = Environment.getDataDirectory();
        File externalDir = null;
        // Only the first removable media directory is used. If none is removable, externalDir
        // stays null and externalAvailable is false.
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
            externalDir = Environment.getExternalStorageDirectory();
        }

        StatFs rootStat = new StatFs(rootDirectory.getAbsolutePath());
        StatFs dataStat = new StatFs(dataDirectory.getAbsolutePath());
        memoryStats.rootPath = rootDirectory.getAbsolutePath();
        memoryStats.rootTotal = rootStat.getTotalBytes();
        memoryStats.rootFree = rootStat.getFreeBytes();
        // Used is total minus free, so 32 GB total with 10 GB free reports 22 GB used.
        memoryStats.rootUsed = (rootStat.getTotalBytes() - rootStat.getFreeBytes());
        memoryStats.rootBlockSize = rootStat.getBlockSizeLong();
        memoryStats.rootBlockCount = rootStat.getBlockCountLong();
        memoryStats.dataPath = dataDirectory.getAbsolutePath();
        memoryStats.dataTotal = dataStat.getTotalBytes();
        memoryStats.dataFree = dataStat.getFreeBytes();
        memoryStats.dataUsed = (dataStat.getTotalBytes() - dataStat.getFreeBytes());
        memoryStats.dataBlockSize = dataStat.getBlockSizeLong();
        memoryStats.dataBlockCount = dataStat.getBlockCountLong();

        if (externalDir != null) {
            memoryStats.externalAvailable = true;
            // Sizes come from the media directory itself, which shares the volume's filesystem.
            StatFs externalStat = new StatFs(externalDir.getAbsolutePath());
            // The app's own media directory sits three levels below the storage volume root.
            if (externalDir.getAbsolutePath().matches(".+/Android/media/com\\.example\\.deviceinfo")) {
                // For example, /storage/sdcard1/Android/media/com.example.deviceinfo becomes
                // /storage/sdcard1. The match must cover the whole path.
                memoryStats.externalPath = externalDir.getParentFile().getParentFile().getParentFile().getAbsolutePath();
            } else {
                memoryStats.externalPath = externalDir.getAbsolutePath();
            }
            memoryStats.externalTotal = externalStat.getTotalBytes();
            memoryStats.externalFree = externalStat.getFreeBytes();
            memoryStats.externalUsed = (externalStat.getTotalBytes() - externalStat.getFreeBytes());
            memoryStats.externalBlockSize = externalStat.getBlockSizeLong();
            memoryStats.externalBlockCount = externalStat.getBlockCountLong();
        } else {
            memoryStats.externalAvailable = false;
        }

        return memoryStats;
    }
}
