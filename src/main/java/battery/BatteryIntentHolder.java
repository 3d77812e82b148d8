/*
 * Static-only holder: getBatteryIntent and setTemperature synchronize on the class, while the
 * other fields are read and written directly without locking.
 */
package battery;

import android.content.Intent;

import app.model.GlStrings;

import java.util.List;

import app.model.AppInfo;

/**
 * State shared by the receivers, the worker and the screens: the newest battery broadcast, the last
 * temperatures, the GL strings, the installed apps list and the Wi-Fi refresh flag. Writers and
 * readers of the intent lock on this class.
 */
public class BatteryIntentHolder {
    public static Intent batteryIntent;
    // Battery temperature in °C, -274 when unknown
    public static float temperature = -274;
    /**
     * -274 lies below absolute zero, so no real reading can equal it.
     */
    public static float ambientTemperature = -274;
    public static GlStrings glProperties;
    public static List<AppInfo> appList;
    // Wi-Fi values are bound only while this is true
    public static boolean wifiUpdatesActive;

    /**
     * Null until batteryIntent is first assigned.
     */
    public static synchronized Intent getBatteryIntent() {
        return batteryIntent;
    }

    public static synchronized void setTemperature(float celsius) {
        temperature = celsius;
    }

    public static synchronized void refresh() {
    }
}
