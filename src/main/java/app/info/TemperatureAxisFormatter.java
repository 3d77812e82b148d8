/*
 * Formats Y axis values as temperatures in the user's chosen unit through
 * AppSettings.formatTemperature.
 */
package app.info;

import app.util.AppSettings;

public final class TemperatureAxisFormatter extends l3.c_2 {

    public final BatteryMonitorFragment fragment;

    public TemperatureAxisFormatter(BatteryMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a(float value) {
        // requireContext throws IllegalStateException once the fragment is detached, so labels can
        // be formatted only while it is attached.
        return AppSettings.formatTemperature(this.fragment.requireContext(), value);
    }

}
