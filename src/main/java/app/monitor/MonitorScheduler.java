/*
 * Starts one monitoring cycle and arms the next. scheduleMonitor enqueues MonitorWorker as unique
 * work named "monitor", then sets a wake-up alarm that broadcasts to AlarmManagerReceiver after
 * AppSettings.monitorIntervalMillis.
 */
package app.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.util.AppSettings;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lanvarel.redboxsystemanalyzer.receiver.AlarmManagerReceiver;
import com.lanvarel.redboxsystemanalyzer.services.MonitorWorker;

/**
 * Runs MonitorWorker now through WorkManager, and sets the alarm that has AlarmManagerReceiver
 * schedule it again after the monitor interval.
 */
public class MonitorScheduler {
    public final Context context;

    public MonitorScheduler(Context context) {
        this.context = context;
    }

    public void scheduleMonitor() {
        // A run still pending or running is kept, so a run is never doubled
        WorkManager.getInstance(context).enqueueUniqueWork("monitor", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(MonitorWorker.class).build());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit intent give the same PendingIntent every time, so a
        // new call replaces the pending alarm instead of adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmManagerReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppSettings.monitorIntervalMillis(context), alarmIntent);
    }
}
