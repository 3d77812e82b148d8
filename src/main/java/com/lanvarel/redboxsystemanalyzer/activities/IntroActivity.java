/*
 * Runs the startup work for the intro screen. onCreate registers a battery-change receiver, which
 * onDestroy unregisters, and starts the ads setup through initializeAds. It asks MonitorScheduler
 * to schedule monitoring when the stored alarm time is far enough in the past, then starts
 * FirstRunTask and BackgroundTask on two new threads without waiting for them. It ends by writing
 * a fixed version string and calling updateSettings, which recreates notification channels once
 * and moves legacy display-string settings from the "settings" file into short codes in the
 * default preferences.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.h20;
import com.google.android.gms.internal.ads.lb0;
import com.google.android.gms.internal.ads.qt;
import com.google.android.gms.internal.ads.ub0;
import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.receiver.BatteryReceiver;

import app.monitor.MonitorScheduler;
import app.sysinfo.ui.NotificationChannels;
import app.util.AppSettings;
import ui.BackgroundTask;
import ui.FirstRunTask;
import ui.InitCallback;

import n4.q2_2;
import n4.r2_2;
import n4.r_2;
import n4.s2_2;
import n4.t2_2;

public class IntroActivity extends AppCompatActivity {

    public final Long minDelayMs = 1400L;
    public final Long maxDelayMs = 5000L;

    public BatteryReceiver batteryReceiver;
    /**
     * Handle to the "settings" file, used here only for first_time; updateSettings opens its own
     * handle to the same file.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences dataPrefs = getSharedPreferences("data", MODE_PRIVATE);

        initializeAds();

        Long currTime = System.currentTimeMillis();
        // A missing key reads as 0, so on a fresh install currTime minus 0 exceeds any threshold
        // and scheduling always happens.
        Long lastMonitTime = dataPrefs.getLong("last_time_alarm", 0);
        // The threshold is a quarter of the monitor interval and is compared with elapsed milliseconds.
        // For example, 60000 gives 15000.
        float monitNextTime = 0.25F * AppSettings.monitorIntervalMillis(getApplicationContext());

        // Schedules only when more than a quarter interval has passed since the stored alarm time:
        // with a 60000 interval, a gap of 20000 ms schedules and a gap of 10000 ms does not.
        if (currTime - lastMonitTime > monitNextTime) {
            MonitorScheduler monitor = new MonitorScheduler(getApplicationContext());
            monitor.scheduleMonitor();
        }

        // Defaults to true when the key was never written; the value is passed to FirstRunTask as
        // it stands.
        boolean first_time = prefs.getBoolean("first_time", true);
        // onCreate neither joins nor keeps these threads, so both tasks may still be running while
        // the version write and migrations below proceed on the main thread.
        new Thread(new FirstRunTask(this, first_time)).start();
        new Thread(new BackgroundTask(this)).start();

        setVersionToStore();

        updateSettings();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    // Starts the mobile ads initialization; while it is already running the callback is only queued
    private void initializeAds() {
        InitCallback initCallback = new InitCallback();
        t2_2 adsSettings = t2_2.c();
        boolean startInit = false;
        // Lock a guards flags c and d and list b: while c is set the callback only joins b; the
        // first caller that finds d unset sets c and goes on to the rest of the method; once d is
        // set, b() is called instead.
        synchronized (adsSettings.a) {
            if (adsSettings.c) {
                adsSettings.b.add(initCallback);
            } else if (!adsSettings.d) {
                adsSettings.c = true;
                adsSettings.b.add(initCallback);
                startInit = true;
            } else {
                adsSettings.b();
            }
        }
        // Only the caller that set c continues; every other caller returns here.
        if (!startInit) {
            return;
        }
        // This phase holds lock e, not lock a, so callers entering the first block do not wait for
        // it.
        synchronized (adsSettings.e) {
            try {
                adsSettings.a(this);
                adsSettings.f.c2(new s2_2(adsSettings));
                adsSettings.f.D2(new h20());
            } catch (RemoteException e) {
                // A RemoteException from any of the three calls is only logged, and the steps
                // below still run.
                ub0.h("MobileAdsSettingManager initialization failed", e);
            }
            gs.b(this);
            // Three paths: q2_2 is handed to lb0.a when qt.a and the gs.A8 lookup are both true;
            // otherwise r2_2 is handed to lb0.b when qt.b and the same lookup are true; only the
            // last path calls adsSettings.e(this) directly on the calling thread.
            if ((Boolean) qt.a.d() && (Boolean) r_2.d.c.a(gs.A8)) {
                ub0.b("Initializing on bg thread");
                lb0.a.execute(new q2_2(adsSettings, this));
            } else if ((Boolean) qt.b.d() && (Boolean) r_2.d.c.a(gs.A8)) {
                lb0.b.execute(new r2_2(adsSettings, this));
            } else {
                ub0.b("Initializing on calling thread");
                adsSettings.e(this);
            }
        }
    }

    /**
     * Overwrites the stored version in the default preferences on every launch; apply saves
     * asynchronously.
     */
    private void setVersionToStore() {
        SharedPreferences.Editor prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
        String version = "2.0.2";
        prefs.putString(getResources().getString(R.string.settings_app_version_key), version);
        prefs.apply();}

    private void updateSettings(){
        Context context = getApplicationContext();

        //Fix notification channel ids
        SharedPreferences prefs = context.getSharedPreferences("settings", MODE_PRIVATE);
        // The created_new_channels flag limits the channel step to one run; it is set only after
        // createNotificationChannels returns.
        if(!(prefs.getBoolean("created_new_channels", false))){
            // deleteNotificationChannel exists only from API 26, so below that nothing is deleted,
            // but createNotificationChannels still runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("settings", MODE_PRIVATE);
                    // The old id comes from the saved channel_id, with a fixed fallback when none
                    // was saved.
                    String channelIdFromSP = sharedPreferences.getString(
                            "channel_id", "RedBoxSAChannel_0"
                    );
                    notificationManager.deleteNotificationChannel(channelIdFromSP);
                }
            }
            NotificationChannels.createNotificationChannels(context);
            prefs.edit().putBoolean("created_new_channels", true).apply();
        }

        prefs = context.getSharedPreferences("settings", MODE_PRIVATE);


        // Converted values go to the default preferences. Removals go to "settings", so two
        // editors on different files are used.
        SharedPreferences.Editor putPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();

        SharedPreferences.Editor rePrefs = prefs.edit();

        // Every block below follows one rule: a legacy key present in "settings" is mapped from
        // its display string to a code under a resource-named key, and the legacy key is removed
        // whether or not the value matched, so an unmatched value is dropped with nothing written.
        if(prefs.contains("realtime")){
            String value = prefs.getString("realtime", "Active");
            // "Active" writes true and "Inactive" writes false; any other string writes nothing
            // but the key is still removed.
            if(value.equals("Active")){
                putPrefs.putBoolean(context.getResources().getString(R.string.settings_realtime_key), true);
            }else if(value.equals("Inactive")){
                putPrefs.putBoolean(context.getResources().getString(R.string.settings_realtime_key), false);
            }
            rePrefs.remove("realtime");
        }

        if(prefs.contains("monitor_interval")){
            // Only "30 minutes" and "1 hour" are mapped, to "30" and "60"; any other stored value,
            // including the default "15", writes nothing.
            String value = prefs.getString("monitor_interval", "15");
            if(value.equals("30 minutes")){
                putPrefs.putString(context.getResources().getString(R.string.settings_monitor_interval_key), "30");
            }else if(value.equals("1 hour")){
                putPrefs.putString(context.getResources().getString(R.string.settings_monitor_interval_key), "60");
            }
            rePrefs.remove("monitor_interval");
        }

        if(prefs.contains("notification_type")){
            String value = prefs.getString("notification_type", "Notification");
            if(value.equals("Notification")){
                putPrefs.putString(context.getResources().getString(R.string.settings_notification_type_key), "notification");
            }else if(value.equals("Popup")){
                putPrefs.putString(context.getResources().getString(R.string.settings_notification_type_key), "popup");
            }
            rePrefs.remove("notification_type");
        }

        if(prefs.contains("temperature_unit")){
            String value = prefs.getString("temperature_unit", "Celsius (°C)");
            if(value.equals("Celsius (°C)")){
                putPrefs.putString(context.getResources().getString(R.string.settings_temperature_unit_key), "celsius");
            }else if(value.equals("Fahrenheit (°F)")){
                putPrefs.putString(context.getResources().getString(R.string.settings_temperature_unit_key), "fahrenheit");
            } else if (value.equals("Kelvin (K)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_temperature_unit_key), "kelvin");
            } else if (value.equals("Rankine (°R)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_temperature_unit_key), "rankine");
            }
            rePrefs.remove("temperature_unit");
        }

        if(prefs.contains("speed_unit")){
            String value = prefs.getString("speed_unit", "Meter per second (m/s)");
            if(value.equals("Meter per second (m/s)")){
                putPrefs.putString(context.getResources().getString(R.string.settings_velocity_unit_key), "m_s");
            } else if (value.equals("Foot per second (ft/s)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_velocity_unit_key), "ft_s");
            } else if (value.equals("Kilometres per hour (km/h)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_velocity_unit_key), "km_h");
            } else if (value.equals("Miles per hour (mph)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_velocity_unit_key), "mph");
            }
            rePrefs.remove("speed_unit");
        }

        if(prefs.contains("acceleration_unit")){
            String value = prefs.getString("acceleration_unit", "Metre per second squared (m/s²)");
            if(value.equals("Metre per second squared (m/s²)")){
                putPrefs.putString(context.getResources().getString(R.string.settings_acceleration_unit_key), "m_s2");
            } else if (value.equals("Foot per second squared (ft/s²)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_acceleration_unit_key), "ft_s2");
            }
            rePrefs.remove("acceleration_unit");
        }

        if(prefs.contains("illuminance_unit")){
            String value = prefs.getString("illuminance_unit", "Lux (lx)");
            if(value.equals("Lux (lx)")){
                putPrefs.putString(context.getResources().getString(R.string.settings_illuminance_unit_key), "lux");
            } else if (value.equals("Foot-candle (fc)")) {
                putPrefs.putString(context.getResources().getString(R.string.settings_illuminance_unit_key), "foot_candle");
            }
            rePrefs.remove("illuminance_unit");
        }

        // Nothing is saved until these calls; the new values are applied before the old keys are
        // removed, and both writes are asynchronous.
        putPrefs.apply();
        rePrefs.apply();
    }

}
