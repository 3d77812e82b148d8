/*
 * Draws a line chart of stored RAM readings. The chart's axes get PercentFormatter and
 * TimeAxisFormatter, and a ChartMarkerView is attached. The history comes from a MonitorHistory
 * set to type 1 and subtype 3, and each stored pair becomes one chart entry in key order. Those
 * entries are wrapped in a data set labelled "RAM Usage" with app colours and handed to the chart.
 * Nothing is polled: the chart shows only what was stored when the view was created.
 */
package app.info;

import android.content.Context;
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
import java.util.List;
import java.util.SortedMap;

public class RamMonitorFragment extends Fragment {

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = this.getContext();
        //initialize chart
        LineChart chart = (LineChart) view.findViewById(R.id.ram_monitor_chart);
        //make up chart
        chart.getDescription().a = false;
        chart.getLegend().a = false;
        chart.getAxisRight().a = false;
        chart.getAxisLeft().f(0);
        chart.getAxisLeft().e(100);
        chart.getAxisLeft().f = new PercentFormatter();
        chart.getXAxis().C = 2;
        chart.getXAxis().f = new TimeAxisFormatter();
        ChartMarkerView markerView = new ChartMarkerView(context, chart, 3);
        //now read stats history
        MonitorHistory readingsDao = new MonitorHistory(context);
        // type and subtype must be set before readHistory is called, because that read takes place
        // on the next lines.
        readingsDao.type = 1;
        readingsDao.subtype = 3;
        List<k3.f> entries = new ArrayList<>();
        SortedMap<Long, Float> rawEntries = readingsDao.readHistory();
        // A null history leaves the entry list empty, and the chart still receives a data set with
        // no entries.
        if (rawEntries != null) {
            // SortedMap.keySet iterates keys in ascending order, so the entries are added in
            // ascending key order.
            for (Long key : rawEntries.keySet()) {
                Float value = rawEntries.get(key);
                // intValue truncates toward zero, so a stored 57.8 becomes 57.
                k3.f entry = new k3.f(key.longValue(), value.intValue());
                entries.add(entry);
            }
        }
        //setup data set
        k3.h_2 dataSet = new k3.h_2("RAM Usage", entries);
        dataSet.B = 4;
        dataSet.u = true;
        dataSet.v = true;
        dataSet.J = false;
        dataSet.j = false;
        dataSet.D0();
        dataSet.A = true;
        dataSet.x = this.getResources().getColor(R.color.appColor);
        dataSet.t = this.getResources().getColor(R.color.appColor);
        dataSet.y0(this.getContext(), new int[]{R.color.appColor});
        dataSet.C0(this.getContext(), new int[]{R.color.appColorDark});
        //push data to chart
        k3.g_2 data = new k3.g_2(dataSet);
        chart.setData(data);
        chart.setMarker(markerView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ram_monitor, container, false);
        return view;
    }
}
