/*
 * Drives the main dashboard. A battery receiver stores each ACTION_BATTERY_CHANGED intent in the
 * volatile lastBatteryIntent and in BatteryIntentHolder. A PollingThread, started at the end of
 * onCreate and given a SystemStatsHandler over the dashboard layout, reads that intent in
 * fetchInfo together with fresh CPU, memory and storage readings, then returns a DashboardSample
 * as JSON from Formats.toJson. onCreate also requests any missing runtime permissions in one batch
 * and wires the five menu buttons; onDestroy unregisters the receiver and sets the thread's
 * stopped flag.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvarel.redboxsystemanalyzer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import battery.BatteryIntentHolder;
import app.model.StorageStats;
import app.model.DashboardSample;
import app.model.RamInfo;
import app.monitor.CpuProbe;
import app.monitor.MemoryCollector;
import app.monitor.StorageStatsCollector;
import app.sensor.PollingThread;
import app.sensor.SystemStatsHandler;
import app.util.Formats;
import ui.AlertManagerClickListener;
import ui.SettingsClickListener;
import ui.SystemInfoClickListener;
import ui.SystemMonitorClickListener;
import ui.WarningHistoryClickListener;

public class MainMenuActivity extends AppCompatActivity {

    public BroadcastReceiver batteryReceiver;

    /**
     * Written by the receiver and read by fetchInfo on the polling thread; volatile makes each new
     * intent visible to the poller without a lock. It stays null until the first broadcast
     * arrives.
     */
    public volatile Intent lastBatteryIntent;

    public PollingThread thread;

    static {
        // Enables vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        batteryReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent batteryStatus) {
                Log.i("Battery receiver", "Intent received");
                // The extra is in tenths of a degree, and -274 marks absence because it lies below
                // absolute zero, so no real reading can equal it; 315 becomes 31.5, while an
                // absent extra stays -274 unscaled.
                int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -274);
                float temperature = (temp != -274) ? (temp / 10.0f) : (-274);
                BatteryIntentHolder.setTemperature(temperature);
                // lastBatteryIntent feeds the polling thread below.
                // BatteryIntentHolder.batteryIntent is set under the class lock.
                lastBatteryIntent = batteryStatus;
                synchronized (BatteryIntentHolder.class) {
                    BatteryIntentHolder.batteryIntent = batteryStatus;
                }
            }
        };

        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        List<String> permissionList = new ArrayList<>();

        // Each permission, plus notifications on API 33 and later, is added only when not granted,
        // so the request lists just the missing ones.
        int readPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int cameraSensor = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int accessFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if(readPhoneState != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if(cameraSensor != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if(accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so lower versions skip this
        // check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int postNotifications = ContextCompat
                    .checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (postNotifications != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // No request is made when everything is already granted; request code 1 tags this batch.
        if(permissionList.size() > 0) {

            ActivityCompat.requestPermissions(
                    this,
                    permissionList.toArray(new String[permissionList.size()]),
                    1
            );
        }


        LinearLayout mainBlockLayout = (LinearLayout) findViewById(R.id.main_dashboard_block);

        LinearLayout systemInfo = (LinearLayout) findViewById(R.id.main_system_info_button);
        LinearLayout systemMonitor = (LinearLayout) findViewById(R.id.main_system_monitor_button);
        LinearLayout alertManager = (LinearLayout) findViewById(R.id.main_alert_manager_button);
        LinearLayout warningHistory = (LinearLayout) findViewById(R.id.main_warning_history_button);
        LinearLayout settings = (LinearLayout) findViewById(R.id.main_settings_button);

        systemInfo.setOnClickListener(new SystemInfoClickListener(this));
        systemMonitor.setOnClickListener(new SystemMonitorClickListener(this));
        alertManager.setOnClickListener(new AlertManagerClickListener(this));
        warningHistory.setOnClickListener(new WarningHistoryClickListener(this));
        settings.setOnClickListener(new SettingsClickListener(this));

        SystemStatsHandler handler = new SystemStatsHandler(mainBlockLayout);

        // Each poll builds a new DashboardSample and new collectors.
        thread = new PollingThread(400, handler) {
            @Override
            public final String fetchInfo() {
                MainMenuActivity activity = MainMenuActivity.this;
                Context context = activity.getApplicationContext();
                // Read once into a local, so every check and extra below uses the same broadcast
                // even if the receiver replaces it during a poll.
                Intent batteryIntent = activity.lastBatteryIntent;
                DashboardSample sample = new DashboardSample();
                CpuProbe cpuProbe = new CpuProbe(context);
                MemoryCollector memoryCollector = new MemoryCollector(context);
                StorageStats storageStats = new StorageStatsCollector(context).collect();

                // Battery level in percent, -1 when unknown
                int level;
                // Scales level by scale to a percent, so level 50 with scale 200 gives 25; no
                // broadcast yet, or no battery present, gives -1.
                if (batteryIntent != null && batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {
                    level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    if (level != -1 && scale != -1) {
                        level = (int) ((float) level / scale * 100.0F);
                    }
                } else {
                    level = -1;
                }
                sample.batteryPercent = level;
                sample.cpuTemperatureC = cpuProbe.probe(true).temperatureC;

                int memoryPercent = -1;
                RamInfo memoryStats = memoryCollector.readMemory();
                if (memoryStats != null) {
                    double used = memoryStats.usedBytes.longValue();
                    double total = memoryStats.totalBytes.longValue();
                    // For example, 3 GB used of 4 GB gives 75, truncated toward zero; the value
                    // stays -1 when readMemory returns null.
                    memoryPercent = (int) (used / total * 100.0);
                }
                sample.ramUsedPercent = memoryPercent;

                File dataDirectory = Environment.getDataDirectory();
                // Free bytes come from StatFs on the data directory, apart from the
                // StorageStatsCollector numbers used for the percent below.
                sample.storageFreeBytes = new StatFs(dataDirectory.getAbsolutePath()).getFreeBytes();

                double freeStorage = storageStats.available;
                double totalStorage = storageStats.total;
                // Rounded, not truncated: 33 available of 128 total is 25.78, stored as 26.
                sample.storageFreePercent = (int) Math.round(freeStorage / totalStorage * 100.0);
                return Formats.toJson(sample);
            }
        };

        thread.start2();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        // Only raises the flag; onDestroy does not wait for the thread to end.
        thread.stopped = true;
    }
}
