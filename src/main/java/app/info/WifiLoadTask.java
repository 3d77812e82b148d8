/*
 * Drives the first fill of the Wi-Fi tab. run() creates a TimedStatsLoader, stores it on the
 * fragment and loads the statistics, then posts bind() to the fragment's handler. bind() fills the
 * views through InfoViewBinder and, when real-time mode is on, installs a WifiRefreshTimer as the
 * fragment's refreshTask. Last, it swaps the progress bar for the scroll view. The task and the
 * timer share the loader kept in fragment.wifiData.
 */
package app.info;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import app.model.WifiStats;
import app.monitor.TimedStatsLoader;
import app.sensor.EnabledViewHandler;
import app.sysinfo.ui.InfoViewBinder;
import app.util.AppSettings;

/**
 * Loads the statistics, binds them into the Wi-Fi views, and may start periodic refresh. Only
 * after that does it replace the progress bar with the content.
 */
public final class WifiLoadTask implements Runnable
{
    public final WifiInfoFragment fragment;
    public final View rootView;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;

    public WifiLoadTask(WifiInfoFragment fragment, View rootView, ProgressBar progressBar, ScrollView scrollView) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        WifiInfoFragment owner = fragment;
        // The loader is stored on the fragment first, because WifiRefreshTimer reads
        // fragment.wifiData on every poll.
        owner.wifiData = new TimedStatsLoader(owner.requireContext());
        // result is final so the posted Runnable can carry it to bind().
        final WifiStats result = fragment.wifiData.loadWithTimeout();
        // Views may be touched only on the main thread, so the rest runs there through the
        // fragment's handler.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                bind(result);
            }
        });
    }

    public void bind(WifiStats result) {
        // After a tab switch the fragment has no context any more, and nothing is bound.
        if (fragment.getContext() == null) {
            return;
        }
        Context context = fragment.requireContext();
        View view = rootView;
        InfoViewBinder.bindWifiInfo(context, view, result, false);
        // Refresh starts only when getContext() is non-null and real time is on. Otherwise refreshTask
        // keeps its earlier value.
        if (fragment.getContext() != null)
        {
            if (AppSettings.realtimeEnabled(fragment.getContext()))
            {
                // The timer's handler is built over the same root view that was just bound.
                EnabledViewHandler handler = new EnabledViewHandler(view);
                WifiRefreshTimer refreshTimer = new WifiRefreshTimer(fragment, handler);
                // A new timer replaces the fragment's reference on every load made with real time
                // on, so the fragment always reaches the latest one.
                fragment.refreshTask = refreshTimer;
                fragment.refreshTask.start2();
            }
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The swap comes after binding, so the scroll view
        // appears already filled.
        progressBar.setVisibility(8);
        scrollView.setVisibility(0);
    }
}
