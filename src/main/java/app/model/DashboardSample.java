/*
 * One snapshot of the dashboard's headline figures: battery, CPU temperature, RAM use and free
 * storage.
 */
package app.model;

/**
 * Plain holder; the CPU temperature is stored, never computed from the other fields.
 */
public final class DashboardSample {
    public int batteryPercent;
    public float cpuTemperatureC;
    public int ramUsedPercent;
    public long storageFreeBytes;
    public int storageFreePercent;
}
