/*
 * Stores monitor samples through MonitorHistory before launching the monitor screen. It then
 * checks the points, axis range and labels of each tab's line chart, the tap marker, the reset
 * dialog and the settings menu. record() writes samples at fixed ten-minute steps before a single
 * now captured per test, so expected points can be named by minutes ago. launch() and selectTab()
 * idle the main looper so loaded data is bound before the charts are read. startOfToday() gives
 * local midnight, which decides between Today and Yesterday in marker labels.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.monitor.MonitorHistory;
import app.sysinfo.ui.ChartMarkerView;

import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets its own now; record() and the
     * checks both measure from it.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Value i of n gets the time now − (n − i) × 10 minutes. For 40, 55, 70 that is 30, 20 and 10
     * minutes ago, with 70 written first.
     */
    private void record(int type, int subtype, float... values) {
        MonitorHistory history = new MonitorHistory(context);
        history.type = type;
        history.subtype = subtype;
        // Written newest first, so the charts must sort them
        for (int i = values.length - 1; i >= 0; i--) {
            history.recordSample(values[i], new Date(now - (values.length - i) * 600_000L));
        }
    }

    private MonitorActivity launch() {
        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void selectTab(MonitorActivity activity, int layoutId, int position) {
        TabLayout tabs = activity.findViewById(layoutId);
        tabs.getTabAt(position).select();
        shadowOf(getMainLooper()).idle();
    }

    // "x=y" for each point, in the chart's order; x as minutes before now
    private static List<String> points(LineChart chart, long now) {
        List<String> points = new ArrayList<>();
        for (k3.f e : chart.getData().dataSets.get(0).entries) {
            points.add((now - (long) e.b()) / 60_000 + "=" + e.a());
        }
        return points;
    }

    @Test
    public void ramChartShowsTheStoredSamplesAndATapShowsTheNewest() {
        record(1, 3, 40, 55, 70);
        MonitorActivity activity = launch();
        assertEquals("System Monitor", activity.getSupportActionBar().getTitle());
        LineChart chart = activity.findViewById(R.id.ram_monitor_chart);
        // The points are expected in time order, oldest first, even though record() stored them
        // newest first.
        assertEquals(List.of("30=40.0", "20=55.0", "10=70.0"), points(chart, now));
        assertEquals(0f, chart.getAxisLeft().y, 0f);
        assertEquals(100f, chart.getAxisLeft().x, 0f);
        assertEquals("70%", chart.getAxisLeft().f.a(70.4f));

        // A tap one pixel inside the right edge is expected to pick the newest point, 70, taken 10
        // minutes ago.
        float x = chart.getWidth() - 1;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(now - 600_000L));
        // If ten minutes ago fell before local midnight the marker should say Yesterday, so the
        // expected text follows the clock.
        String day = now - 600_000L < startOfToday() ? "Yesterday" : "Today";
        assertEquals(day + " at " + time + "\nValue: 70%",
                ((ChartMarkerView) chart.getMarker()).dataLabel.getText().toString());
    }

    @Test
    public void cpuTabWidensItsAxisToTheDataAndNamesTheUnit() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.settings_temperature_unit_key), "fahrenheit").commit();
        // 31.5 is expected back as 31.0, so the stored samples keep no fraction; the expected 85
        // below is the largest sample.
        record(3, 1, 31.5f, 85, 44);
        MonitorActivity activity = launch();
        selectTab(activity, R.id.monitor_tab_layout, 1);
        LineChart chart = activity.findViewById(R.id.cpu_monitor_chart);
        assertEquals(List.of("30=31.0", "20=85.0", "10=44.0"), points(chart, now));
        assertEquals(0f, chart.getAxisLeft().y, 0f);
        assertEquals(85f, chart.getAxisLeft().x, 0f);
        assertEquals("CPU temperature in Fahrenheit (°F)",
                ((TextView) activity.findViewById(R.id.cpu_monitor_subtitle)).getText().toString());
        // 212.0 °F is 100 × 9/5 + 32.
        assertEquals("212.0 °F", chart.getAxisLeft().f.a(100f));
    }

    @Test
    public void batteryAndStorageTabsShowTheirSeries() {
        // The two type-4 series are told apart by subtype. 5120.5 is expected back as 5120,
        // labelled 5120 / 1024 = 5.00 GB.
        record(4, 2, 80, 75);
        record(4, 1, 31.5f, 65, 8);
        record(2, 3, 5120.5f, 5000);
        MonitorActivity activity = launch();
        selectTab(activity, R.id.monitor_tab_layout, 2);
        LineChart chart = activity.findViewById(R.id.battery_monitor_chart);
        assertEquals(List.of("20=80.0", "10=75.0"), points(chart, now));
        assertEquals(100f, chart.getAxisLeft().x, 0f);

        // The battery tab's inner tab at position 1 switches the same chart to the second series,
        // whose smallest and largest samples, 8 and 65, are expected as the range.
        selectTab(activity, R.id.battery_tab_layout, 1);
        assertEquals("Battery temperature",
                ((TextView) activity.findViewById(R.id.battery_monitor_title)).getText().toString());
        assertEquals(List.of("30=31.0", "20=65.0", "10=8.0"), points(chart, now));
        assertEquals(8f, chart.getAxisLeft().y, 0f);
        assertEquals(65f, chart.getAxisLeft().x, 0f);

        selectTab(activity, R.id.monitor_tab_layout, 3);
        chart = activity.findViewById(R.id.storage_monitor_chart);
        assertEquals(List.of("20=5120.0", "10=5000.0"), points(chart, now));
        assertEquals("5.00 GB", chart.getAxisLeft().f.a(5120f));
    }

    @Test
    public void resetAsksFirstThenEmptiesEveryHistoryAndChart() {
        record(1, 3, 40, 55);
        record(4, 1, 30);
        MonitorActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.monitor_option_menu_op1);
        // Answering no is expected to leave the data alone, so both RAM samples remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
        shadowOf(getMainLooper()).idle();
        LineChart chart = activity.findViewById(R.id.ram_monitor_chart);
        assertEquals(2, chart.getData().dataSets.get(0).entries.size());

        shadowOf(activity).clickMenuItem(R.id.monitor_option_menu_op1);
        // Yes is expected to clear the RAM chart and also the battery history, which is read back
        // through a fresh MonitorHistory as null.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        shadowOf(getMainLooper()).idle();
        chart = activity.findViewById(R.id.ram_monitor_chart);
        assertTrue(chart.getData().dataSets.get(0).entries.isEmpty());
        MonitorHistory battery = new MonitorHistory(context);
        battery.type = 4;
        battery.subtype = 1;
        assertNull(battery.readHistory());
    }

    @Test
    public void settingsMenuOpensSettingsAndClosesTheMonitor() {
        MonitorActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.monitor_option_menu_op2);
        assertEquals(Settings2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void markerNamesTodayYesterdayOrTheDate() {
        ChartMarkerView marker = new ChartMarkerView(context, new LineChart(context), 1);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String[] expected = {"Today", "Yesterday",
                new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(lastYear.getTime())};
        // startOfToday() − 1 is the last millisecond of yesterday. A year back is older than
        // yesterday, so its label is expected to be the dd/MM/yyyy date. With no unit preference
        // set, 36.5 is expected in °C.
        long[] times = {now, startOfToday() - 1, lastYear.getTimeInMillis()};
        for (int i = 0; i < times.length; i++) {
            marker.a(new k3.f(times[i], 36.5f), null);
            String text = marker.dataLabel.getText().toString();
            assertTrue(text, text.startsWith(expected[i] + " at "));
            assertTrue(text, text.endsWith("\nValue: 36.5 °C"));
        }
    }

    /**
     * Local midnight of the current day, taken from the default calendar and time zone.
     */
    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
