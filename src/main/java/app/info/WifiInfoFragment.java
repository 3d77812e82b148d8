/*
 * Shows Wi-Fi details after asking for fine location permission if it is not yet granted.
 * onViewCreated sets the static wifiUpdatesActive flag in BatteryIntentHolder and creates a
 * Handler. It then starts WifiLoadTask on a new thread with this fragment, the view, the progress
 * bar and the scroll view. onDestroyView marks refreshTask stopped when one has been set.
 */
package app.info;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.monitor.TimedStatsLoader;
import battery.BatteryIntentHolder;

import com.lanvarel.redboxsystemanalyzer.R;

/**
 * Shows Wi-Fi details. The view opens with only the progress bar visible, and WifiLoadTask fills
 * it from a background thread.
 */
public class WifiInfoFragment extends Fragment {

    public WifiRefreshTimer refreshTask;
    public Handler handler;
    public TimedStatsLoader wifiData;

    public WifiInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and its result goes to the activity with request code 1,
            // so the layout is inflated without waiting for an answer.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        return inflater.inflate(R.layout.fragment_wifi_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag is set on each view creation and lives in static state shared with
        // BatteryIntentHolder.
        BatteryIntentHolder.wifiUpdatesActive = true;
        final ScrollView scrollView = view.findViewById(R.id.wifi_info_scrollview);
        final ProgressBar progressBar = view.findViewById(R.id.wifi_info_progress_bar);
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The Handler is created on the thread running onViewCreated, which is the main thread, so
        // work posted to it runs there.
        this.handler = new Handler();
        new Thread(new WifiLoadTask(this, view, progressBar, scrollView)).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop the periodic refresh
        if (this.refreshTask != null) {
            this.refreshTask.stopped = true;
        }
    }
}
