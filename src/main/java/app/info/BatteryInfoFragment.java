/*
 * Shows battery details read through a BatteryReader and can keep them live by polling.
 * onCreateView builds the reader from the "intent" Parcelable in the arguments, so it has to run
 * before onViewCreated. onViewCreated takes one reading, binds it with InfoViewBinder and may
 * start a PollingThread. That thread's fetchInfo returns each new reading as Formats.toJson text
 * for a StatusViewHandler. onDestroyView raises the thread's stopped flag.
 */
package app.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.BatteryInfo;
import app.monitor.BatteryReader;
import app.sensor.PollingThread;
import app.sensor.StatusViewHandler;
import app.sysinfo.ui.InfoViewBinder;
import app.util.AppSettings;
import app.util.Formats;
import battery.BatteryIntentHolder;

import com.lanvarel.redboxsystemanalyzer.R;

public class BatteryInfoFragment extends Fragment {

    public PollingThread task;
    public BatteryReader batteryReader;
    public BatteryInfo batteryInfo;

    public BatteryInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            Intent resolvedIntent = (Intent) args.getParcelable("intent");
            // Without arguments no reader is created here, and onViewCreated then has no reader to
            // call.
            this.batteryReader = new BatteryReader(getContext(), resolvedIntent);
        }
        return inflater.inflate(R.layout.fragment_battery_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.batteryInfo = batteryReader.read();
        // The first reading is bound whether or not it is null.
        InfoViewBinder.bindBatteryInfo(requireContext(), view, this.batteryInfo);
        if (this.batteryInfo != null) {
            if (AppSettings.realtimeEnabled(requireContext())) {
                StatusViewHandler batteryInfoHandler = new StatusViewHandler(view);
                // Polling starts only when the first reading is non-null and the real-time check
                // passes.
                this.task = new PollingThread(700, batteryInfoHandler) {
                    @Override
                    public String fetchInfo() {
                        // Each poll prefers the latest intent held by BatteryIntentHolder. When
                        // that is null, the reader keeps the intent it already had, which is the
                        // argument intent until a newer one appears.
                        Intent resolvedIntent = BatteryIntentHolder.getBatteryIntent();
                        if (resolvedIntent != null) {
                            batteryReader.intent = resolvedIntent;
                        }
                        BatteryInfo batteryInfo = batteryReader.read();
                        return Formats.toJson(batteryInfo);
                    }
                };
                task.start2();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task stays null when polling was never started, so the check avoids touching a
        // missing thread.
        if (this.task != null) {
            this.task.stopped = true;
        }
    }
}
