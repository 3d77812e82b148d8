/*
 * One CPU reading from CpuProbe; a poll fills only coreCount, temperatureC, currentFrequenciesMhz
 * and coreUsage, leaving the rest null or 0.
 */
package app.model;

import java.util.Map;

/**
 * Arrays and map are stored as given and may be null.
 */
public final class CpuInfo {
    public String name;
    public String architecture;
    public String features;
    public String vendor;
    public String abis;
    public float bogoMips;
    public String[] cacheSizes;
    public int coreCount;
    public float[] currentFrequenciesMhz;
    public Map<String, String> coreUsage;
    public float temperatureC;
    public float[] maxFrequenciesMhz;
}
