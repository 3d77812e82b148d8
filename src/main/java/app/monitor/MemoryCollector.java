package app.monitor;

import android.app.ActivityManager;
import android.content.Context;

import app.model.Timestamps;

/**
 * Reads system RAM from ActivityManager and the app's heap from the Runtime, all in bytes:
 * startTime total, endTime used, createdTime free, updatedTime low-memory threshold, deleted the
 * low-memory flag, lastSeen the maximum heap and lastAccess the heap still available.
 */
public final class MemoryCollector {
    public final Context context;

    public MemoryCollector(Context context) {
        this.context = context;
    }

    // null when the ActivityManager service is missing
    public final Timestamps readMemory() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Runtime runtime = Runtime.getRuntime();
        Timestamps memory = new Timestamps();
        memory.startTime = memoryInfo.totalMem;
        memory.endTime = memoryInfo.totalMem - memoryInfo.availMem;
        memory.createdTime = memoryInfo.availMem;
        memory.updatedTime = memoryInfo.threshold;
        memory.deleted = memoryInfo.lowMemory;
        memory.lastSeen = runtime.maxMemory();
        memory.lastAccess = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return memory;
    }
}
