/*
 * Reads memory information once when the view is created and binds it through
 * InfoViewBinder.bindRamInfo. When that first read returns data and the realtime setting is on, it
 * also starts a PollingThread with period 700. That thread reads through the same MemoryCollector
 * and hands JSON text to a BoxViewHandler built on the same view. onDestroyView only sets the
 * polling thread's stopped flag.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.monitor.MemoryCollector;
import app.model.RamInfo;
import app.sensor.BoxViewHandler;
import app.sensor.PollingThread;
import app.sysinfo.ui.InfoViewBinder;
import app.util.AppSettings;
import app.util.Formats;

import com.lanvarel.redboxsystemanalyzer.R;

public class RamInfoFragment extends Fragment {
    /**
     * Created in onViewCreated and shared between the first read and every poll.
     */
    public MemoryCollector memoryReader;
    public PollingThread ramTicker;
    public RamInfo memoryInfo;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.ramTicker != null) {
            this.ramTicker.stopped = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //creating memory info reader
        this.memoryReader = new MemoryCollector(getContext());
        //run first fetch
        this.memoryInfo = this.memoryReader.readMemory();
        //updating the ui
        InfoViewBinder.bindRamInfo(this.requireContext(), view, this.memoryInfo, false);
        // Polling starts only if the first read returned data. Otherwise ramTicker stays null,
        // which onDestroyView checks.
        if (this.memoryInfo != null) {
            // The realtime setting is checked each time the view is created, so a change takes
            // effect the next time the view is built.
            if (AppSettings.realtimeEnabled(this.requireContext())) {
                BoxViewHandler handler = new BoxViewHandler(view);
                this.ramTicker = new PollingThread(700, handler) {

                    @Override
                    public final String fetchInfo() {
                        // Each poll takes a fresh reading from the same reader and returns it
                        // serialised by Formats.toJson.
                        RamInfo reading = RamInfoFragment.this.memoryReader.readMemory();
                        return Formats.toJson(reading);
                    }

                };
                this.ramTicker.start2();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ram_information, container, false);
        return view;
    }
}
