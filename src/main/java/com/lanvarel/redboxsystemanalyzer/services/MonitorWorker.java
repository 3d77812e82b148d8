/*
 * Runs one background monitoring pass as a WorkManager Worker, in two phases that are timed
 * independently. If the alert interval has passed since "last_time_alarm", the first phase turns
 * each enabled threshold into an AlertKey and measures that component. Each breach becomes a
 * Warning. Warnings sent in the last three hours, according to files in the cache directory, are
 * dropped, and the rest are dispatched, stored and shown as a popup or a notification. If the
 * history interval has passed since "last_time_monitor", the second phase samples RAM, CPU,
 * storage and battery into MonitorHistory. Both phases keep their timestamps in the "data"
 * preferences and use the battery intent cached in BatteryIntentHolder, and the pass ends by
 * releasing the WorkContext's receiver and database.
 */
package com.lanvarel.redboxsystemanalyzer.services;

import app.model.StorageStats;
import app.model.CpuInfo;
import app.model.RamInfo;
import app.model.BatteryInfo;
import app.monitor.BatteryReader;
import app.util.AppSettings;
import app.util.Formats;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import persistence.Alert;
import persistence.AlertKey;
import persistence.AlertTypes;
import persistence.HardwareComponents;
import persistence.Warning;

import worker.AlertDispatchTask;
import worker.WorkContext;

import com.lanvarel.redboxsystemanalyzer.R;
import com.lanvarel.redboxsystemanalyzer.activities.IntroActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import enums.AlertKind;

import app.monitor.AlertStore;
import app.monitor.CpuProbe;
import app.monitor.ComponentFileFilter;
import app.monitor.MemoryCollector;
import app.monitor.MonitorHistory;
import app.monitor.StorageStatsCollector;

import app.sysinfo.ui.NotificationChannels;

import battery.BatteryIntentHolder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import popup.PopupAlertTask;

public class MonitorWorker extends Worker {

    public MonitorWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Everything runs on the worker thread. Each dispatch is awaited, and every shown warning is
     * followed by a ten-second sleep, so showing three warnings keeps the job busy for at least 30
     * seconds.
     */
    @Override
    public final ListenableWorker.Result doWork() {
        // A fresh WorkContext is built for each run. Its batteryReceiver and database are released
        // at the end of this method.
        WorkContext workContext = new WorkContext(getApplicationContext());
        Log.i("BackgroundService", "Job started");

        // This preferences file holds the timestamps for both phases. It is read once here and
        // reused by the history gate below.
        SharedPreferences data = workContext.context.getSharedPreferences("data", Context.MODE_PRIVATE);

        //regular monitor & alert check execution
        long currentTime = System.currentTimeMillis();

        //check stored alerts
        if (currentTime - data.getLong("last_time_alarm", 0) > AppSettings.monitorIntervalMillis(workContext.context)) {
            // Reached only when the gap is larger than the interval. With no stored time the
            // default 0 makes the gap the whole current epoch time, so a first run passes.
            ArrayList<AlertKey> alertKeys = new ArrayList<>();

            //create a list of enabled alerts
            SharedPreferences alertsData = workContext.context.getSharedPreferences("alerts", Context.MODE_PRIVATE);

            // Keys are added in the order battery, CPU, RAM, storage, so warnings come out in that
            // order. Each key carries the stored level, or the default when none is stored.
            if (alertsData.getBoolean("battery_active", false)) {
                AlertKey alertKey = new AlertKey();
                alertKey.component = HardwareComponents.BATTERY;
                alertKey.type = AlertTypes.TEMPERATURE;
                alertKey.level = alertsData.getInt("battery_value", 35);
                alertKeys.add(alertKey);
            }

            if (alertsData.getBoolean("cpu_active", false)) {
                AlertKey alertKey = new AlertKey();
                alertKey.component = HardwareComponents.CPU;
                alertKey.type = AlertTypes.TEMPERATURE;
                alertKey.level = alertsData.getInt("cpu_value", 38);
                alertKeys.add(alertKey);
            }

            if (alertsData.getBoolean("ram_active", false)) {
                AlertKey alertKey = new AlertKey();
                alertKey.component = HardwareComponents.RAM;
                alertKey.type = AlertTypes.USAGE;
                alertKey.level = alertsData.getInt("ram_value", 85);
                alertKeys.add(alertKey);
            }

            // For storage the level is compared the other way, against the free share. The default
            // 10 therefore fires when 10 percent or less is available.
            if (alertsData.getBoolean("storage_active", false)) {
                AlertKey alertKey = new AlertKey();
                alertKey.component = HardwareComponents.STORAGE;
                alertKey.type = AlertTypes.USAGE;
                alertKey.level = alertsData.getInt("storage_value", 10);
                alertKeys.add(alertKey);
            }

            // Each warning of a run gets its own millisecond, since EVENT_DATE is the primary key.
            ArrayList<Warning> warnings = new ArrayList<>();
            for (AlertKey alertKey : alertKeys) {
                // The check is chosen by the ordinal of the component. An index outside 0 to 3
                // produces no warning.
                switch (AlertKind.ordinal(alertKey.component)) {
                    case 0:
                        MemoryCollector memoryCollector = new MemoryCollector(workContext.context);
                        RamInfo recordable = memoryCollector.readMemory();
                        // A null memory reading skips this component without a warning.
                        if (recordable != null) {
                            // Rounded to the nearest percent: used 3 of total 4 gives 75.
                            // The comparison is inclusive, so 75 fires a level of 75.
                            int memoryUsage = Math.round((float) (recordable.usedBytes / (double) recordable.totalBytes * 100.0));
                            if (memoryUsage >= alertKey.level) {
                                Warning warning = new Warning();
                                warning.alert = new Alert(alertKey.component, alertKey.type, alertKey.level);
                                warning.eventDate = new Date(currentTime + warnings.size());
                                warning.detectedValue = memoryUsage;
                                warnings.add(warning);
                            }
                        }
                        break;
                    case 1:
                        StorageStatsCollector storageStatsCollector = new StorageStatsCollector(workContext.context);
                        StorageStats memoryStats = storageStatsCollector.collect();
                        // Available 60 and total 80 give 75. This check fires when the value is at or
                        // below the level. With total 0 the ratio is NaN or infinite, and
                        // Math.round turns NaN into 0 and infinity into Integer.MAX_VALUE.
                        int storageUsage = Math.round((float) (memoryStats.available / (double) memoryStats.total * 100.0));
                        if (storageUsage <= alertKey.level) {
                            Warning warning = new Warning();
                            warning.alert = new Alert(alertKey.component, alertKey.type, alertKey.level);
                            warning.eventDate = new Date(currentTime + warnings.size());
                            warning.detectedValue = storageUsage;
                            warnings.add(warning);
                        }
                        break;
                    case 2:
                        CpuProbe cpuProbe = new CpuProbe(workContext.context);
                        CpuInfo cpuTemperature = cpuProbe.probe(true);
                        // Math.round on a float rounds half up, so 37.5 becomes 38 and fires a
                        // level of 38. The same rounded value is recorded as detectedValue.
                        if (cpuTemperature != null && Math.round(cpuTemperature.temperatureC) >= alertKey.level) {
                            Warning warning = new Warning();
                            warning.alert = new Alert(alertKey.component, alertKey.type, alertKey.level);
                            warning.eventDate = new Date(currentTime + warnings.size());
                            warning.detectedValue = Math.round(cpuTemperature.temperatureC);
                            warnings.add(warning);
                        }
                        break;
                    case 3:
                        // The reader is built with the cached intent, which is reassigned only
                        // when it is non-null.
                        BatteryReader batteryReader = new BatteryReader(workContext.context, BatteryIntentHolder.getBatteryIntent());
                        Intent batteryIntent = BatteryIntentHolder.getBatteryIntent();
                        if (batteryIntent != null) {
                            batteryReader.intent = batteryIntent;
                        }
                        BatteryInfo batteryTemperature = batteryReader.read();

                        // The reading is stored back as the latest battery temperature, or -274
                        // when it is null. That value lies below absolute zero, so it cannot be a
                        // real reading, and the history phase treats anything not above -274 as
                        // missing.
                        BatteryIntentHolder.setTemperature(batteryTemperature != null ? batteryTemperature.temperatureC : -274.0F);
                        if (batteryTemperature != null && Math.round(batteryTemperature.temperatureC) >= alertKey.level) {
                            Warning warning = new Warning();
                            warning.alert = new Alert(alertKey.component, alertKey.type, alertKey.level);
                            warning.eventDate = new Date(currentTime + warnings.size());
                            warning.detectedValue = Math.round(batteryTemperature.temperatureC);
                            warnings.add(warning);
                        }
                        break;
                }
            }

            //store last check time
            SharedPreferences.Editor editor = workContext.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            // The timestamp is taken now rather than from currentTime, and it is written before
            // any sending. The next check is therefore gated from this moment, whatever happens
            // during dispatch.
            editor.putLong("last_time_alarm", System.currentTimeMillis());
            editor.apply();

            AlertStore alertStore = new AlertStore(workContext.context);

            //filter out already stored confirmed warnings
            ArrayList<Warning> warningsToBeSent = new ArrayList<>();
            for (Warning warning : warnings) {
                // Lists the cache files that the filter accepts for this warning. Only the first
                // file in the returned array is read.
                File[] alertFiles = alertStore.context.getCacheDir().listFiles(new ComponentFileFilter(warning));

                boolean alreadySend = false;
                if (alertFiles != null && alertFiles.length != 0) {
                    try {
                        // Iterates the elements of the file's top-level JSON node and stops at the
                        // first entry that matches this warning.
                        Iterator<JsonNode> jsonAlerts = new ObjectMapper().readTree(alertFiles[0]).elements();
                        while (jsonAlerts.hasNext()) {
                            JsonNode jsonAlert = jsonAlerts.next();
                            if (!AlertStore.matchesAlert(warning, jsonAlert)) {
                                continue;
                            }

                            // The stored send time is read as epoch milliseconds. If the value is
                            // not numeric, asLong gives 0, the gap becomes huge and the warning is
                            // not suppressed.
                            long lastSendTime = jsonAlert.get("event").asLong();

                            long millisSinceLastAlert = System.currentTimeMillis() - lastSendTime;

                            //only the first matching entry is checked
                            if (millisSinceLastAlert < 180 * 60 * 1000) {
                                alreadySend = true;
                            }
                            break;
                        }
                    } catch (IOException e) {
                        // If the file cannot be parsed, alreadySend stays false and the warning is
                        // sent.
                        e.printStackTrace();
                    }
                }

                if (!alreadySend) {
                    warningsToBeSent.add(warning);
                }
            }

            //send alerts
            try {
                //send alerts
                for (Warning warning : warningsToBeSent) {
                    // The task runs on the shared executor, but get() waits for it, so sends
                    // happen one at a time and in order. A warning is stored only after its
                    // dispatch finished without an exception. An ExecutionException or an
                    // interrupt ends the loop, and the remaining warnings are neither sent nor
                    // stored, though the loop below still shows them.
                    Future<?> result = workContext.executor.submit(new AlertDispatchTask(workContext, warning));
                    result.get();
                    alertStore.storeAlert(warning);
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            //show alert notification
            for (Warning warning : warningsToBeSent) {
                // Read for each warning. Any value other than "popup", including the default,
                // leads to a system notification.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(workContext.context);
                boolean showPopup = sharedPref.getString(workContext.context.getString(R.string.settings_notification_type_key), "notification").equals("popup");

                if (showPopup) {
                    // The popup is posted to the main looper because a Toast needs a thread with a
                    // Looper, which this worker thread does not have.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new PopupAlertTask(workContext.context, Toast.LENGTH_LONG, warning));
                } else {
                    //create the notification builder
                    Intent resultIntent = new Intent(workContext.context, IntroActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(workContext.context);
                    // Tapping the notification opens IntroActivity with its parent back stack.
                    stackBuilder.addNextIntentWithParentStack(resultIntent);

                    int channel = AlertKind.ordinal(warning.alert.hardwareComponent);

                    // The shared static field receives the sum of the two ordinals. It is later
                    // used as the notification tag, not as the channel. Different pairs can give
                    // the same tag: 1 + 2 and 0 + 3 both give "3".
                    NotificationChannels.channelId = String.valueOf(AlertKind.ordinal(warning.alert.alertType) + channel);

                    NotificationCompat.Builder mBuilder;
                    // The channel is chosen by the component ordinal, and any value outside 0 to 3
                    // uses the default channel.
                    switch (AlertKind.ordinal(warning.alert.hardwareComponent)) {
                        case 0:
                            mBuilder = new NotificationCompat.Builder(workContext.context, "SAChannel_1894");
                            break;
                        case 1:
                            mBuilder = new NotificationCompat.Builder(workContext.context, "SAChannel_8621");
                            break;
                        case 2:
                            mBuilder = new NotificationCompat.Builder(workContext.context, "SAChannel_8843");
                            break;
                        case 3:
                            mBuilder = new NotificationCompat.Builder(workContext.context, "SAChannel_2434");
                            break;
                        default:
                            mBuilder = new NotificationCompat.Builder(workContext.context, "RedBoxSAChannel_0");
                            break;
                    }

                    // -1 is Notification.DEFAULT_ALL (sound, vibration and lights), which also
                    // sets FLAG_SHOW_LIGHTS.
                    mBuilder.setDefaults(-1);
                    mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            R.drawable.graf_monitor : R.drawable.compat_logo_notify);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setColorized(true);
                    // Every notification uses request code 0. From Android M on the PendingIntent
                    // is immutable. Below M, FLAG_UPDATE_CURRENT refreshes an existing matching
                    // intent instead of creating a new one.
                    mBuilder.setContentIntent(stackBuilder.getPendingIntent(
                            0,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                    PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
                    ));

                    // type doubles as the notification id: 3 for case 0 (RAM title), 4 for
                    // storage, 2 for CPU and 1 for battery. It stays 0 for any other ordinal,
                    // which then gets no title or large icon.
                    int type = 0;
                    switch (AlertKind.ordinal(warning.alert.hardwareComponent)) {
                        case 0:
                            type = 3;
                            mBuilder.setContentTitle(workContext.context.getResources().getString(R.string.notification_ram_usage));
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(workContext.context.getResources(), R.drawable.icon_ram_notification));
                            break;
                        case 1:
                            type = 4;
                            mBuilder.setContentTitle(workContext.context.getResources().getString(R.string.notification_storage_usage));
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(workContext.context.getResources(), R.drawable.icon_storage_notification));
                            break;
                        case 2:
                            type = 2;
                            mBuilder.setContentTitle(workContext.context.getResources().getString(R.string.notification_cpu_temperature));
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(workContext.context.getResources(), R.drawable.icon_cpu_notification));
                            break;
                        case 3:
                            type = 1;
                            mBuilder.setContentTitle(workContext.context.getResources().getString(R.string.notification_battery_temperature));
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(workContext.context.getResources(), R.drawable.icon_battery_notification));
                            break;
                    }

                    // The text is chosen by the alert type ordinal. Outside 0 to 2 no content text
                    // is set.
                    switch (AlertKind.ordinal(warning.alert.alertType)) {
                        case 0:
                            mBuilder.setContentText(workContext.context.getResources().getString(R.string.notification_warning_temperature));
                            break;
                        case 1:
                            mBuilder.setContentText(workContext.context.getResources().getString(R.string.notification_warning_level));
                            break;
                        case 2:
                            mBuilder.setContentText(workContext.context.getResources().getString(R.string.notification_warning_usage));
                            break;
                    }

                    // From Android M on, any active notification with the same id, whatever its
                    // tag, suppresses a new one. A CPU notification still on screen therefore
                    // blocks the next CPU warning. Below M there is no such check.
                    boolean alreadyShown = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NotificationManager manager = (NotificationManager) workContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null) {
                            StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
                            for (StatusBarNotification statusBarNotification : activeNotifications) {
                                int notificationId = statusBarNotification.getId();
                                if (notificationId == type) {
                                    //do not send a second notification
                                    alreadyShown = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!alreadyShown) {
                        //display the notification
                        Notification resultNotification = mBuilder.build();

                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(workContext.context);
                        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission nothing
                        // is posted and nothing is logged.
                        if (ContextCompat.checkSelfPermission(workContext.context, "android.permission.POST_NOTIFICATIONS") == 0) {
                            String tag = NotificationChannels.channelId;
                            // The tag and the id together identify the notification, so posting
                            // the same pair again replaces the earlier one.
                            notificationManager.notify(tag, type, resultNotification);
                        }
                    }
                }

                // The pause applies after popups and notifications alike.
                SystemClock.sleep(10000);
            }
        }

        //history data execution

        //check collected data history
        int interval = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(workContext.context).getString(workContext.context.getString(R.string.settings_monitor_interval_key), "15")
        );

        // The preference holds minutes as a string, so the default "15" gives 15 · 60 · 1000 =
        // 900,000 ms. A non-numeric value makes parseInt throw and ends the run before cleanup.
        long monitorInterval = interval * 60 * 1000L;
        // This gate is independent of the alert gate above and uses its own interval and
        // timestamp.
        if (currentTime - data.getLong("last_time_monitor", 0) > monitorInterval) {
            MonitorHistory monitorHistory = new MonitorHistory(workContext.context);
            //collect recordable values
            MemoryCollector memoryCollector = new MemoryCollector(workContext.context);
            CpuProbe cpuProbe = new CpuProbe(workContext.context);
            StorageStatsCollector storageStatsCollector = new StorageStatsCollector(workContext.context);
            BatteryReader batteryProbe = new BatteryReader(workContext.context, BatteryIntentHolder.getBatteryIntent());

            RamInfo memoryUsage = memoryCollector.readMemory();

            // The same cached-intent handling as in the alert check. The temperature saved here
            // overwrites the one saved there.
            Intent batteryIntent = BatteryIntentHolder.getBatteryIntent();
            if (batteryIntent != null) {
                batteryProbe.intent = batteryIntent;
            }
            BatteryInfo batteryTemperature = batteryProbe.read();
            BatteryIntentHolder.setTemperature(batteryTemperature != null ? batteryTemperature.temperatureC : -274.0F);

            CpuInfo cpuTemperature = cpuProbe.probe(true);
            // All four readings are taken before the timestamp is written and before any sample is
            // recorded.
            StorageStats memoryStats = storageStatsCollector.collect();

            //store last monitor time
            SharedPreferences.Editor editor = workContext.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putLong("last_time_monitor", System.currentTimeMillis());
            editor.apply();

            // Truncated here but rounded in the alert check: used 2 of total 3 gives 66
            // here and 67 there.
            if (memoryUsage != null && memoryUsage.usedBytes != null && memoryUsage.totalBytes != null) {
                // type and subtype are fields of the one MonitorHistory object and are read by
                // recordSample. Each pair must therefore be set right before its own recordSample
                // call.
                monitorHistory.type = 1;
                monitorHistory.subtype = 3;
                monitorHistory.recordSample((int) (memoryUsage.usedBytes / (double) memoryUsage.totalBytes * 100), new Date());
            }

            // -274 and below mark a missing temperature, as with the sentinel stored in
            // BatteryIntentHolder.
            if (cpuTemperature != null && cpuTemperature.temperatureC > -274) {
                monitorHistory.type = 3;
                monitorHistory.subtype = 1;
                monitorHistory.recordSample((int) cpuTemperature.temperatureC, new Date());
            }

            // Storage is recorded only when some space is available, so a reading of 0 free bytes
            // leaves no sample.
            if (memoryStats.available > 0) {
                monitorHistory.type = 2;
                monitorHistory.subtype = 3;
                // 1,048,576 is 1024 · 1024, so this converts bytes to MiB.
                float availableMb = memoryStats.available / 1.048576E06F;
                //fewer decimals for larger values
                monitorHistory.recordSample(Formats.round(availableMb >= 1000.0F ? 0 : availableMb >= 100.0F ? 1 : 2, availableMb).floatValue(), new Date());
            }

            // A level of -1 or lower counts as unknown and is not recorded.
            if (batteryTemperature != null && batteryTemperature.levelPercent > -1) {
                monitorHistory.type = 4;
                monitorHistory.subtype = 2;
                monitorHistory.recordSample(batteryTemperature.levelPercent, new Date());
            }

            // Both battery samples use type 4, with subtype 2 for the level and subtype 1 for the
            // temperature.
            if (batteryTemperature != null && batteryTemperature.temperatureC > -274) {
                monitorHistory.type = 4;
                monitorHistory.subtype = 1;
                monitorHistory.recordSample(batteryTemperature.temperatureC, new Date());
            }
        }

        Log.i("BackgroundService", "Job finished");

        //clean up
        if (workContext.batteryReceiver != null) {
            workContext.context.unregisterReceiver(workContext.batteryReceiver);
        }
        if (workContext.database != null) {
            workContext.database.close();
        }

        // Success is returned even when dispatch failed or nothing was checked, so WorkManager
        // does not retry the run.
        return new ListenableWorker.Result.Success();
    }
}
