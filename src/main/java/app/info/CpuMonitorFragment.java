/*
 * Draws the stored CPU temperature history, MonitorHistory type 3 and subtype 1, on a LineChart
 * once when the view is created. The subtitle names the user's temperature unit, and the Y labels
 * are formatted in that unit through AppSettings.formatTemperature. Each entry becomes a point
 * with its value truncated to an int, and the axis is adjusted to the data as the points are
 * added. The styled single data set and a ChartMarkerView are then attached to the chart.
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
import com.lanvarel.redboxsystemanalyzer.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class CpuMonitorFragment extends Fragment {

    public CpuMonitorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cpu_monitor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String unit = "";
        // Settings 0 to 3 pick the unit name. Any other value leaves it empty in the subtitle.
        switch (AppSettings.temperatureUnit(requireContext())) {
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

        final TextView subTitle = view.findViewById(R.id.cpu_monitor_subtitle);
        subTitle.setText(getResources().getString(R.string.monitor_cpu_subtitle, unit));

        LineChart lineChart = view.findViewById(R.id.cpu_monitor_chart);
        lineChart.getDescription().a = false;
        lineChart.getLegend().a = false;
        lineChart.getAxisRight().a = false;

        lineChart.getAxisLeft().f(0f);
        lineChart.getAxisLeft().e(70f);

        // The anonymous formatter calls requireContext at label time, so it formats only while the
        // fragment is attached.
        lineChart.getAxisLeft().f = new l3.c_2() {
            @Override
            public String a(float value) {
                return AppSettings.formatTemperature(
                        CpuMonitorFragment.this.requireContext(),
                        value
                );
            }
        };

        lineChart.getXAxis().C = 2;
        lineChart.getXAxis().f = new CpuTimeAxisFormatter();

        ChartMarkerView markerView = new ChartMarkerView(getContext(), lineChart, 1);
        MonitorHistory history = new MonitorHistory(getContext());
        history.type = 3;
        history.subtype = 1;

        ArrayList<k3.f> entries = new ArrayList<>();
        // TreeMap iteration is in ascending key order, so points are added left to right. A null
        // history leaves the data set empty.
        TreeMap<Long, Float> historicalEntries = history.readHistory();
        if (historicalEntries != null) {
            for (long key : historicalEntries.keySet()) {
                // widen the axis range to fit values outside it
                if (historicalEntries.get(key).intValue() > lineChart.getAxisLeft().x) {
                    lineChart.getAxisLeft().e(historicalEntries.get(key).intValue());
                } else if (historicalEntries.get(key).intValue() < lineChart.getAxisLeft().y) {
                    lineChart.getAxisLeft().f(historicalEntries.get(key).intValue());
                }
                // intValue truncates the value, so 52.7 is plotted as 52.
                entries.add(new k3.f(key, historicalEntries.get(key).intValue()));
            }
        }

        k3.h_2 dataSet = new k3.h_2("CPU Temperature", entries);
        dataSet.B = 4;
        dataSet.u = true;
        dataSet.v = true;
        dataSet.J = false;
        dataSet.j = false;
        dataSet.D0();
        dataSet.A = true;
        dataSet.x = getResources().getColor(R.color.appColor);
        dataSet.t = getResources().getColor(R.color.appColor);

        int[] primaryColor = {R.color.appColor};
        dataSet.y0(getContext(), primaryColor);

        int[] secondaryColor = {R.color.appColorDark};
        dataSet.C0(getContext(), secondaryColor);

        lineChart.setData(new k3.g_2(dataSet));
        lineChart.setMarker(markerView);
    }
}
