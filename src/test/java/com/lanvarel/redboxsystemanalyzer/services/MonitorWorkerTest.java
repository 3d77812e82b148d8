/*
 * Robolectric tests for MonitorWorker, the notification type setting, and the scheduling path
 * through MonitorScheduler and AlarmManagerReceiver. The @Before method fakes a device above both
 * alert levels. runWorker calls doWork directly on the test thread, and storedWarnings reads back
 * what the worker wrote to Room. The third test instead lets WorkManager run the worker, after
 * initializing it the way the app's startup provider does. The tests share state only through
 * preferences, the database, cache files and service shadows.
 */
package com.lanvarel.redboxsystemanalyzer.services;

import static com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivityTest.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;
import com.lanvarel.redboxsystemanalyzer.receiver.AlarmManagerReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.monitor.MonitorHistory;
import app.monitor.MonitorScheduler;
import app.sysinfo.ui.NotificationChannels;
import persistence.Warning;

@RunWith(RobolectricTestRunner.class)
public class MonitorWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    // Battery at 41.0 °C and RAM at 91 %, with both alerts on at their default levels (35 °C, 85 %)
    @Before
    public void device() {
        // Sent sticky, so code that registers for ACTION_BATTERY_CHANGED gets it back at once;
        // EXTRA_TEMPERATURE is in tenths of a degree, so 410 means 41.0 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 410).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1000 total and 90 available gives (1000 − 90) / 1000 = 91 % used, the RAM value asserted
        // below.
        memory.totalMem = 1000;
        memory.availMem = 90;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The permission and the channels are set up first, so notifications the worker posts are
        // accepted and recorded by the shadow.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        NotificationChannels.createNotificationChannels(app);
        // Turns on only the battery and RAM alerts in the alerts preferences file; commit writes
        // synchronously before the worker reads them.
        app.getSharedPreferences("alerts", 0).edit().putBoolean("battery_active", true)
                .putBoolean("ram_active", true).commit();
    }

    /**
     * Builds WorkerParameters by hand with a random id, empty input, run attempt 1 and a
     * same-thread executor, then calls doWork synchronously, so no WorkManager is involved.
     */
    private ListenableWorker.Result runWorker() {
        return new MonitorWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null)).doWork();
    }

    /**
     * Opens a fresh database instance for each read and closes it afterwards; the query goes
     * through off because Room rejects main-thread queries.
     */
    private List<Warning> storedWarnings() throws Exception {
        RedBoxDatabase db = Room.databaseBuilder(app, RedBoxDatabase.class, "RedBoxSA_db").build();
        try {
            return off(db.getWarningDao()::getAll);
        } finally {
            db.close();
        }
    }

    @Test
    public void crossedLevelsAreStoredNotifiedOnceIn3HoursAndSampled() throws Exception {
        assertEquals(ListenableWorker.Result.success(), runWorker());

        List<Warning> warnings = storedWarnings();
        assertEquals(2, warnings.size());
        Set<String> channels = new HashSet<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) channels.add(n.getChannelId());
        // One notification is posted per crossed alert, and each goes to a different channel.
        assertEquals(Set.of("SAChannel_2434", "SAChannel_1894"), channels);
        // The worker also writes alerts_4.json in the cache directory; its event field holds the
        // stored warning's time in epoch milliseconds, so the file and the database agree.
        String sent = new String(Files.readAllBytes(new File(app.getCacheDir(), "alerts_4.json").toPath()));
        assertTrue(sent, sent.contains("\"event\":" + warnings.get(0).eventDate.getTime()));

        // MonitorHistory picks a series by type and subtype, the same codes the warnings use: 1/3
        // reads the RAM sample 91 and 4/1 the battery sample 41.
        MonitorHistory history = new MonitorHistory(app);
        history.type = 1;
        history.subtype = 3;
        assertEquals(91f, history.readHistory().firstEntry().getValue(), 0);
        history.type = 4;
        history.subtype = 1;
        assertEquals(41f, history.readHistory().firstEntry().getValue(), 0);

        // The alert interval has passed, the notifications were dismissed, but 3 h have not
        notifications.cancelAll();
        // 0 in last_time_alarm is the stored time the alert interval counts from, so this run is
        // past that interval check.
        app.getSharedPreferences("data", 0).edit().putLong("last_time_alarm", 0).commit();
        runWorker();
        assertEquals(2, storedWarnings().size());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void popupTypeShowsAToastInsteadOfANotification() throws Exception {
        // With popup type and RAM turned off, only the battery alert remains, so the toast text
        // can be checked exactly; idling the main looper lets a toast posted from the worker
        // appear.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("settings_notification_type_key", "popup").commit();
        app.getSharedPreferences("alerts", 0).edit().putBoolean("ram_active", false).commit();
        runWorker();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("High battery temperature: 41.0 °C", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void scheduleMonitorEnqueuesTheWorkerAndSetsTheAlarmThatSchedulesAgain() throws Exception {
        // What the manifest's androidx.startup provider does when the app process starts
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lanvarel.redboxsystemanalyzer.androidx-startup");
        // WorkManager.getInstance throws unless WorkManager was initialized, which the provider
        // set up above has done.
        new MonitorScheduler(app).scheduleMonitor();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("monitor").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(MonitorWorker.class.getName()));

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = monitorAlarm();
        // Due about 15 minutes from now; the 1000 ms delta allows for the time spent since it was
        // set.
        assertEquals(System.currentTimeMillis() + 15 * 60 * 1000, alarm.triggerAtTime, 1000);
        // The alarm's broadcast reaches the declared receiver, which schedules again
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // getReceiverInfo throws NameNotFoundException for an undeclared component, so this checks
        // the manifest entry.
        app.getPackageManager().getReceiverInfo(fired.getComponent(), 0);
        // Cancelling first means an alarm found afterwards can only have been set by the receiver
        // call.
        alarmManager.cancel(alarm.operation);
        new AlarmManagerReceiver().onReceive(app, fired);
        assertNotNull(monitorAlarm());

        // WorkManager runs the worker in the background once the main thread lets it start
        for (int i = 0; i < 300 && !work.get(0).getState().isFinished(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("monitor").get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
    }

    /**
     * Returns the scheduled alarm whose PendingIntent targets AlarmManagerReceiver, or null;
     * alarms aimed at other components are skipped.
     */
    private ShadowAlarmManager.ScheduledAlarm monitorAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent() != null && target.getComponent().getClassName().equals(AlarmManagerReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
