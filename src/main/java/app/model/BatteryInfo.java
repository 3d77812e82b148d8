/*
 * Holds one battery reading in the codes that BatteryReader produces, ready for the battery tab to
 * show.
 */
package app.model;

/**
 * Plain holder with no checks; every field starts at zero or null.
 */
public final class BatteryInfo {
    public int statusCode;
    public int plugType;
    public int levelPercent;
    public int healthCode;
    public int voltageMv;
    public float temperatureC;
    public int capacityMah;
    public String technology;
}
