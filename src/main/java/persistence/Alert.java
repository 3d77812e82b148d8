/*
 * A plain serializable holder of three int codes that Converters and PopupAlertTask read. Its
 * fields are public and can be changed after construction.
 */
package persistence;

import java.io.Serializable;

/**
 * The alert a warning was raised for: a HardwareComponents code, an AlertTypes code and the
 * alert's value (a temperature in °C or a percentage).
 */
public final class Alert implements Serializable {
    public int hardwareComponent;
    public int alertType;
    public int alertValue;

    public Alert(int hardwareComponent, int alertType, int alertValue) {
        this.hardwareComponent = hardwareComponent;
        this.alertType = alertType;
        this.alertValue = alertValue;
    }
}
