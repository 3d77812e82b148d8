/*
 * Describes the device for the device tab as plain strings plus a display summary; nothing here
 * fills or checks a field.
 */
package app.model;

/**
 * Build fields of this device and its display; tablet is true for a large screen layout.
 */
public final class DeviceInfo {
    public boolean tablet;
    public String device;
    public String model;
    public String board;
    public String hardware;
    public String manufacturer;
    public String product;
    public String brand;
    public String host;
    public String user;
    public String serial;
    public ResultSummary display;
}
