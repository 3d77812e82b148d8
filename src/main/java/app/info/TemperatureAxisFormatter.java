package app.info;

import androidx.activity.o_2;

/**
 * Calls into the fragment on every label instead of caching a unit.
 */
public final class TemperatureAxisFormatter extends l3.c_2 {

    public final BatteryMonitorFragment fragment;

    public TemperatureAxisFormatter(BatteryMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a(float value) {
        return o_2.g(this.fragment.requireContext(), value);
    }

}
