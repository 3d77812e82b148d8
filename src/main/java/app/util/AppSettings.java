/*
 * Every call reads the default SharedPreferences afresh, with keys taken from string resources, so
 * a changed setting takes effect at the next call. The format methods turn a value given in a base
 * unit into text in the chosen unit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.lanvarel.redboxsystemanalyzer.R;

/**
 * Settings of the app, read from the default preferences: the monitor interval, the real-time
 * refresh and the units that values are shown in.
 */
public class AppSettings {

    /**
     * Reads a string setting under the key behind keyId, giving defaultValue when it was never
     * stored.
     */
    private static String setting(Context context, int keyId, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(context.getString(keyId), defaultValue);
    }

    // Milliseconds between two monitor runs: the monitor interval setting is in minutes
    public static long monitorIntervalMillis(Context context) {
        // The setting is stored as text, and non-numeric text throws NumberFormatException.
        // Example: "15" gives 15 × 60 × 1000 = 900000 ms.
        return Integer.parseInt(setting(context, R.string.settings_monitor_interval_key, "15")) * 60 * 1000L;
    }

    // Acceleration given in m/s², in the chosen unit
    public static String formatAcceleration(Context context, float acceleration) {
        if (setting(context, R.string.settings_acceleration_unit_key, "m_s2").equals("ft_s2")) {
            // Example: 1 m/s² gives 3.28 ft/s².
            return Formats.round(2, acceleration * 3.28084f).toPlainString() + " ft/s²";
        }
        return Formats.round(2, acceleration).toPlainString() + " m/s²";
    }

    // Illuminance given in lux, in the chosen unit
    public static String formatIlluminance(Context context, float lux) {
        if (setting(context, R.string.settings_illuminance_unit_key, "lux").equals("foot_candle")) {
            // Example: 107.639 lx gives 10.00 fc.
            return Formats.round(2, lux / 10.7639f).toPlainString() + " fc";
        }
        return Formats.round(2, lux).toPlainString() + " lx";
    }

    // Temperature given in °C, in the chosen unit
    public static String formatTemperature(Context context, float celsius) {
        switch (temperatureUnit(context)) {
            case 1:
                // Example: 25 °C gives 77.0 °F here, or 298.2 K in the Kelvin case.
                return Formats.round(1, celsius * 1.8f + 32).toPlainString() + " °F";
            case 2:
                return Formats.round(1, celsius + 273.15f).toPlainString() + " K";
            case 3:
                return Formats.round(1, (celsius + 273.15f) * 1.8f).toPlainString() + " °R";
            default:
                return Formats.round(1, celsius).toPlainString() + " °C";
        }
    }

    // Temperature unit: 0 Celsius, 1 Fahrenheit, 2 Kelvin, 3 Rankine
    public static int temperatureUnit(Context context) {
        // Any unrecognised stored value, like the default "celsius", falls to 0.
        switch (setting(context, R.string.settings_temperature_unit_key, "celsius")) {
            case "fahrenheit":
                return 1;
            case "kelvin":
                return 2;
            case "rankine":
                return 3;
            default:
                return 0;
        }
    }

    // Whether the information screens refresh their values while shown
    public static boolean realtimeEnabled(Context context) {
        // Stored as a boolean, and true when never set.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.settings_realtime_key), true);
    }
}
