/*
 * One RAM reading filled by MemoryCollector: system memory from ActivityManager plus the app's own
 * heap, all in bytes.
 */
package app.model;

/**
 * Boxed fields stay null when unset, so unboxing can throw.
 */
public final class RamInfo {
    public Long totalBytes;
    public Long usedBytes;
    public Long lowMemoryThresholdBytes;
    public Long availableBytes;
    public Boolean lowMemory;
    public Long availableHeapBytes;
    public Long maxHeapBytes;
}
