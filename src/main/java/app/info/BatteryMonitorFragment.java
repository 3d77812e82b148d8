/*
 * Plots stored battery history on one LineChart shared by two tabs: battery level and battery
 * temperature. Each setup reads a MonitorHistory with type 4 and its own subtype. It turns every
 * key-to-value entry into a chart point with the value truncated to an int, styles a single data
 * set and attaches a ChartMarkerView. The level chart is drawn once when the view is created.
 * After that, tab position 0 redraws it and position 1 draws the temperature chart, whose labels
 * follow the user's temperature unit setting.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.monitor.MonitorHistory;
import app.sysinfo.ui.ChartMarkerView;
import app.util.AppSettings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class BatteryMonitorFragment extends Fragment {

    public BatteryMonitorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return inflater.inflate(R.layout.fragment_battery_monitor, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        TabLayout tabLayout = view.findViewById(R.id.battery_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Positions other than 0 and 1 change nothing.
                int i = tab.getPosition();
                View view2 = view;
                BatteryMonitorFragment batteryMonitorFragment = BatteryMonitorFragment.this;
                if (i == 0) {
                    batteryMonitorFragment.setupBatteryLevelChart(view2);
                } else if (i != 1) {
                } else {
                    TextView title = view2.findViewById(R.id.battery_monitor_title);
                    TextView subtitle = view2.findViewById(R.id.battery_monitor_subtitle);
                    LineChart chart = view2.findViewById(R.id.battery_monitor_chart);

                    // Settings 0 to 3 pick the unit name shown in the subtitle. Any other value
                    // leaves the name empty.
                    String unit = "";
                    switch (AppSettings.temperatureUnit(batteryMonitorFragment.requireContext())) {
                        case 0:
                            unit = "Celsius (°C)";
                            break;
                        case 1:
                            unit = "Fahrenheit (°F)";
                            break;
                        case 2:
                            unit = "Kelvin (K)";
                            break;
                        case 3:
                            unit = "Rankine (°R)";
                            break;
                    }

                    title.setText(batteryMonitorFragment.getResources()
                            .getString(R.string.monitor_battery_temperature_title));
                    subtitle.setText(batteryMonitorFragment.getResources()
                            .getString(R.string.monitor_battery_temperature_subtitle, unit));

                    // Both tabs reuse the same chart, title and subtitle views, so the previous
                    // tab's data set is dropped before the new one is built.
                    chart.setData(null);
                    chart.getDescription().a = false;
                    chart.getLegend().a = false;
                    chart.getAxisRight().a = false;

                    chart.getAxisLeft().f(10f);
                    chart.getAxisLeft().e(60f);

                    // The formatter keeps this fragment and calls requireContext whenever it
                    // formats a label, so labels follow the unit setting at drawing time.
                    chart.getAxisLeft().f = new TemperatureAxisFormatter(batteryMonitorFragment);

                    chart.getXAxis().C = 2;
                    chart.getXAxis().f = new BatteryTempTimeFormatter();

                    ChartMarkerView markerView = new ChartMarkerView(batteryMonitorFragment.getContext(), chart, 1);
                    MonitorHistory history = new MonitorHistory(batteryMonitorFragment.getContext());
                    // Same type as the level chart, with subtype 1 instead of 2.
                    history.type = 4;
                    history.subtype = 1;
                    ArrayList<k3.f> dataSets = new ArrayList<>();
                    // The history is a TreeMap, so its keys come out in ascending order and the
                    // points are added left to right. A null result leaves the data set empty, and
                    // an empty set is still attached.
                    TreeMap<Long, Float> dataEntries = history.readHistory();
                    if (dataEntries != null) {
                        for (long key : dataEntries.keySet()) {
                            // widen the axis range to fit values outside it
                            if (dataEntries.get(key).intValue() > chart.getAxisLeft().x) {
                                chart.getAxisLeft().e(dataEntries.get(key).intValue());
                            } else if (dataEntries.get(key).intValue() < chart.getAxisLeft().y) {
                                chart.getAxisLeft().f(dataEntries.get(key).intValue());
                            }
                            // The value is truncated toward zero by intValue. For example, 36.8
                            // becomes 36 and -2.5 becomes -2. The axis checks above use the same
                            // truncated value.
                            dataSets.add(new k3.f(key, dataEntries.get(key).intValue()));
                        }
                    }
                    k3.h_2 dataSet = new k3.h_2("Battery Temperature", dataSets);
                    dataSet.B = 4;
                    dataSet.u = true;
                    dataSet.v = true;
                    dataSet.J = false;
                    dataSet.j = false;
                    dataSet.D0();
                    dataSet.A = true;
                    dataSet.x = batteryMonitorFragment.getResources().getColor(R.color.appColor);
                    dataSet.t = batteryMonitorFragment.getResources().getColor(R.color.appColor);
                    int[] colors = {R.color.appColor};
                    dataSet.y0(batteryMonitorFragment.getContext(), colors);
                    int[] fillColors = {R.color.appColorDark};
                    dataSet.C0(batteryMonitorFragment.getContext(), fillColors);
                    // The data set is wrapped and set on the chart, and invalidate triggers a
                    // redraw with the new data and marker.
                    chart.setData(new k3.g_2(dataSet));
                    chart.setMarker(markerView);
                    chart.invalidate();
                }
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
                // Forwards to onTabSelected, so this callback also redraws the chart for the given tab.
                onTabSelected(tab);
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Called directly so the level chart appears on first display without any tab event.
        setupBatteryLevelChart(view);
    }

    /**
     * Rebuilds the chart for the battery level history using subtype 2. Each entry is added with
     * its value truncated to an int, for example 87.9 becomes 87. Unlike the temperature chart, it
     * does not adjust the axis from the data.
     */
    public final void setupBatteryLevelChart(View view) {
        TextView title = view.findViewById(R.id.battery_monitor_title);
        TextView subtitle = view.findViewById(R.id.battery_monitor_subtitle);
        LineChart chart = view.findViewById(R.id.battery_monitor_chart);

        title.setText(getResources().getString(R.string.monitor_battery_level_title));
        subtitle.setText(getResources().getString(R.string.monitor_battery_level_subtitle));
        chart.setData(null);

        chart.getDescription().a = false;
        chart.getLegend().a = false;
        chart.getAxisRight().a = false;

        chart.getAxisLeft().f(0f);
        chart.getAxisLeft().e(100f);
        // Labels show as whole-number percentages through PercentAxisFormatter.
        chart.getAxisLeft().f = new PercentAxisFormatter();

        chart.getXAxis().C = 2;
        chart.getXAxis().f = new TimeAxisFormatter();

        ChartMarkerView markerView = new ChartMarkerView(getContext(), chart, 3);
        MonitorHistory history = new MonitorHistory(getContext());
        history.type = 4;
        history.subtype = 2;
        ArrayList<k3.f> dataSets = new ArrayList<>();
        TreeMap<Long, Float> dataEntries = history.readHistory();
        if (dataEntries != null) {
            for (long key : dataEntries.keySet()) {
                dataSets.add(new k3.f(key, dataEntries.get(key).intValue()));
            }
        }

        k3.h_2 dataSet = new k3.h_2("Battery Level", dataSets);
        dataSet.B = 4;
        dataSet.u = true;
        dataSet.v = true;
        dataSet.J = false;
        dataSet.j = false;
        dataSet.D0();
        dataSet.A = true;
        dataSet.x = getResources().getColor(R.color.appColor);
        dataSet.t = getResources().getColor(R.color.appColor);

        int[] colors = {R.color.appColor};
        dataSet.y0(getContext(), colors);

        int[] fillColors = {R.color.appColorDark};
        dataSet.C0(getContext(), fillColors);

        chart.setData(new k3.g_2(dataSet));
        chart.setMarker(markerView);
        chart.invalidate();
    }
}
