/*
 * Shows CPU details and can refresh them through a PollingThread. onViewCreated builds a CpuProbe
 * and a MemoryCollector, takes one probe, copies glProperties from BatteryIntentHolder, and binds
 * both with InfoViewBinder. Each poll joins the memory collector's lowMemory flag and a fresh
 * probe into one string for a ToggleStatusHandler. onDestroyView raises the thread's stopped flag.
 */
package app.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.GlStrings;
import app.model.CpuInfo;
import app.monitor.CpuProbe;
import app.monitor.MemoryCollector;
import app.sensor.PollingThread;
import app.sensor.ToggleStatusHandler;
import app.sysinfo.ui.InfoViewBinder;
import app.util.AppSettings;
import app.util.Formats;
import battery.BatteryIntentHolder;

import com.lanvarel.redboxsystemanalyzer.R;

public class CpuInfoFragment extends Fragment {

    public PollingThread task;
    public CpuProbe cpuDataProvider;
    public MemoryCollector cpuMonitor;
    public CpuInfo cpuState;
    public GlStrings cpuTelemetry;

    public CpuInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cpu_information, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        this.cpuDataProvider = new CpuProbe(getContext());
        this.cpuMonitor = new MemoryCollector(getContext());

        // The first probe passes false and each poll passes true.
        this.cpuState = this.cpuDataProvider.probe(false);
        // The static field is read while holding the BatteryIntentHolder class monitor. That
        // monitor is shared with any static synchronized code of that class.
        synchronized (BatteryIntentHolder.class) {
            this.cpuTelemetry = BatteryIntentHolder.glProperties;
        }

        // Binding runs even when the first probe returned null.
        InfoViewBinder.bindCpuInfo(requireContext(), view, this.cpuState, this.cpuTelemetry, false);

        // Polling starts only when the first probe returns non-null and the real-time setting is on.
        if (this.cpuState != null) {
            if (AppSettings.realtimeEnabled(requireContext())) {
                ToggleStatusHandler cpuInfoHandler = new ToggleStatusHandler(view);
                this.task = new PollingThread(1300, cpuInfoHandler) {
                    @Override
                    public String fetchInfo() {
                        Boolean enabled = cpuMonitor.readMemory().lowMemory;
                        CpuInfo cpuInfo = cpuDataProvider.probe(true);
                        // The result is the flag text, the ";-;" separator and then the probe as
                        // Formats.toJson text, for example "false;-;" followed by the JSON.
                        // Whatever reads it has to split on that separator.
                        return enabled.toString()
                                + ";-;"
                                + Formats.toJson(cpuInfo);
                    }
                };
                task.start2();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task is null when polling never started.
        if (this.task != null) {
            this.task.stopped = true;
        }
    }
}
