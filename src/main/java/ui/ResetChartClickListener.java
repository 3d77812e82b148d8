/*
 * Yes-button handler that empties all monitor history and then refreshes the selected tab of the
 * monitor's TabLayout.
 */
package ui;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.activities.MonitorActivity;

import app.monitor.MonitorHistory;

/**
 * The yes button of the monitor's "reset chart data" dialog: clears every stored history, then
 * reselects the shown tab, which rebuilds its fragment and so redraws the chart from the now empty
 * history.
 */
public class ResetChartClickListener implements View.OnClickListener {
    public final MonitorActivity activity;

    public ResetChartClickListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing comes first, so the rebuilt fragment reads the empty history.
        MonitorHistory.clearAll(activity);
        TabLayout tabLayout = activity.findViewById(R.id.monitor_tab_layout);
        // getSelectedTabPosition returns -1 when no tab is selected, and getTabAt then returns
        // null, which is why the null check follows.
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab != null) {
            tab.select();
        }
    }
}
