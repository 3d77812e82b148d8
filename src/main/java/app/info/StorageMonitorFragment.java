/*
 * Draws recorded storage usage history as a single line chart. onViewCreated configures the chart,
 * reads a time-keyed history from MonitorHistory and turns each sample into a chart entry. It then
 * styles the data set in the app colours and attaches it along with a ChartMarkerView.
 * StorageSizeFormatter is attached to the left axis and TimeAxisFormatter to the x axis.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.monitor.MonitorHistory;
import app.sysinfo.ui.ChartMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvarel.redboxsystemanalyzer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class StorageMonitorFragment extends Fragment {

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LineChart chart = (LineChart) view.findViewById(R.id.storage_monitor_chart);
        chart.getDescription().a = false;
        chart.getLegend().a = false;
        chart.getAxisRight().a = false;
        chart.getAxisLeft().f = new StorageSizeFormatter();
        chart.getXAxis().C = 2;
        chart.getXAxis().f = new TimeAxisFormatter();
        ChartMarkerView marker = new ChartMarkerView(this.getContext(), chart, 0);
        MonitorHistory history = new MonitorHistory(getContext());
        // type and subtype must be set before readHistory, which is called on this same object.
        history.type = 2;
        history.subtype = 3;
        ArrayList<k3.f> values = new ArrayList<>();
        TreeMap<Long, Float> historyMap = history.readHistory();
        // A null map leaves values empty, and the empty data set is still attached to the chart.
        if (historyMap != null) {
            Set<Long> keySet = historyMap.keySet();
            Iterator<Long> iterator = keySet.iterator();

            // TreeMap iteration follows ascending key order, so entries are added oldest time
            // first.
            while (iterator.hasNext()) {
                Long time = iterator.next();
                // intValue() truncates the stored float, so 12.7 becomes 12.
                k3.f entry = new k3.f(time.longValue(), historyMap.get(time).intValue());
                values.add(entry);
            }
        }

        k3.h_2 dataSet = new k3.h_2("Storage usage", values);
        dataSet.B = 4;
        dataSet.u = true;
        dataSet.v = true;
        dataSet.J = false;
        dataSet.j = false;
        dataSet.D0();

        dataSet.A = true;
        dataSet.x = getResources().getColor(R.color.appColor);
        dataSet.t = getResources().getColor(R.color.appColor);

        int[] colors = { R.color.appColor };
        dataSet.y0(getContext(), colors);

        int[] colorsDark = { R.color.appColorDark };
        dataSet.C0(getContext(), colorsDark);

        k3.g_2 lineData = new k3.g_2(dataSet);
        chart.setData(lineData);
        chart.setMarker(marker);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_storage_monitor, container, false);
    }
}
