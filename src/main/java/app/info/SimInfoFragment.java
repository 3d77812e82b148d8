/*
 * Shows SIM and phone details. onCreateView requests READ_PHONE_STATE with request code 1 if it is
 * not granted, and then inflates the layout without waiting for an answer. onViewCreated reads
 * PhoneStats once through a PhoneInfoCollector and binds them with InfoViewBinder.bindSimInfo. If
 * that reading exists and the realtime setting is on, it starts a PollingThread with period 2000
 * that rereads through the same collector and hands JSON text to an ItemViewHandler. onDestroyView
 * sets that thread's stopped flag.
 */
package app.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.model.PhoneStats;
import app.monitor.PhoneInfoCollector;
import app.sensor.ItemViewHandler;
import app.sensor.PollingThread;
import app.sysinfo.ui.InfoViewBinder;
import app.util.AppSettings;
import app.util.Formats;

import com.lanvarel.redboxsystemanalyzer.R;

public class SimInfoFragment extends Fragment {
    public PhoneInfoCollector simReader;
    public PollingThread simTicker;
    public PhoneStats simInfo;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.simTicker != null) {
            this.simTicker.stopped = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //creating sim info reader
        this.simReader = new PhoneInfoCollector(getContext());
        //first fetch sim info
        this.simInfo = this.simReader.readPhoneInfo();
        //binding it to widgets
        InfoViewBinder.bindSimInfo(this.requireContext(), view, this.simInfo);
        // Polling starts only if the first read returned data. Otherwise simTicker stays null,
        // which onDestroyView checks.
        if (this.simInfo != null) {
            if (AppSettings.realtimeEnabled(this.requireContext())) {
                //initializing handlers to display info later
                ItemViewHandler handler = new ItemViewHandler(view);
                this.simTicker = new PollingThread(2000, handler) {

                    @Override
                    public final String fetchInfo() {
                        // Each poll rereads through the collector created above and returns the
                        // reading serialised by Formats.toJson.
                        PhoneStats reading = SimInfoFragment.this.simReader.readPhoneInfo();
                        return Formats.toJson(reading);
                    }

                };
                this.simTicker.start2();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = this.requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Activity activity = this.requireActivity();
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            // ActivityCompat.requestPermissions is asynchronous: it returns at once, and the
            // inflation below goes ahead in either case.
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
        View view = inflater.inflate(R.layout.fragment_sim_information, container, false);
        return view;
    }
}
