/*
 * Shows the device's storage figures and, when real-time mode is on, keeps refreshing them.
 * onViewCreated collects one StorageStats snapshot and binds it to the view. It then may start a
 * PollingThread whose fetchInfo serializes a fresh snapshot to JSON for an EntryViewHandler that
 * wraps the same view. onDestroyView sets that thread's stopped flag.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.StorageStats;
import app.monitor.StorageStatsCollector;
import app.sensor.EntryViewHandler;
import app.sensor.PollingThread;
import app.sysinfo.ui.InfoViewBinder;
import app.util.AppSettings;
import app.util.Formats;

import com.lanvarel.redboxsystemanalyzer.R;

public class StorageInfoFragment extends Fragment
{
    public StorageStats storageModel;
    public StorageStatsCollector storageStats;
    public PollingThread refreshTimer;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // refreshTimer is null when real-time mode was off or no context was present, so the flag
        // is set only on a thread that was started.
        PollingThread timer = this.refreshTimer;
        if (timer != null) {
            timer.stopped = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        storageStats = new StorageStatsCollector(getContext());
        this.storageModel = storageStats.collect();
        InfoViewBinder.bindStorageInfo(this.requireContext(), view, this.storageModel, false);
        // The refresh starts only when getContext() is non-null and real time is on. Otherwise no timer is
        // created.
        if (getContext() != null && AppSettings.realtimeEnabled(getContext())) {
            final EntryViewHandler handler = new EntryViewHandler(view);
            // The interval argument is 2000. Each fetch calls collect() again on the shared
            // collector instead of reusing storageModel.
            refreshTimer = new PollingThread(2000, handler) {
                @Override
                public final String fetchInfo() {
                    return Formats.toJson(StorageInfoFragment.this.storageStats.collect());
                }
            };
            refreshTimer.start2();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.fragment_storage_information, container, false);
    }
}
