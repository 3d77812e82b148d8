/*
 * Takes one memory snapshot per call, with system totals from ActivityManager.MemoryInfo and heap
 * figures from the app's Runtime, packed into a RamInfo.
 */
package app.monitor;

import android.app.ActivityManager;
import android.content.Context;

import app.model.RamInfo;

/**
 * Reads system RAM from ActivityManager and the app's heap from the Runtime, all in bytes.
 */
public final class MemoryCollector {
    public final Context context;

    public MemoryCollector(Context context) {
        this.context = context;
    }

    // null when the ActivityManager service is missing
    public final RamInfo readMemory() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Runtime runtime = Runtime.getRuntime();
        RamInfo memory = new RamInfo();
        memory.totalBytes = memoryInfo.totalMem;
        // Used memory is derived as total minus available: 4 GB total with 1.5 GB available gives
        // 2.5 GB used.
        memory.usedBytes = memoryInfo.totalMem - memoryInfo.availMem;
        memory.availableBytes = memoryInfo.availMem;
        memory.lowMemoryThresholdBytes = memoryInfo.threshold;
        memory.lowMemory = memoryInfo.lowMemory;
        memory.maxHeapBytes = runtime.maxMemory();
        // Heap headroom is the maximum minus the heap in use (total minus free): max 256 MB, total
        // 64 MB and free 16 MB give 256 - 48 = 208 MB.
        memory.availableHeapBytes = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return memory;
    }
}
