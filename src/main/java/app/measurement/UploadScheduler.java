/*
 * Schedules and cancels the delivery of uploads through up to three channels. These are an
 * in-process DelayedTask for short delays, JobScheduler on API 24 and above, and a repeating
 * inexact AlarmManager broadcast below that level. schedule always calls unschedule before
 * installing anything, so a new request replaces earlier ones instead of adding to them.
 * Cancellation works only because getJobId and getPendingIntent produce the same identity on every
 * call. The job id and the upload task are created lazily and cached in fields.
 */
package app.measurement;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class UploadScheduler extends ScheduledAction {
  public Integer jobId;
  /**
   * May be null if the alarm service is unavailable. Every use checks for this.
   */
  public final AlarmManager alarmManager = (AlarmManager) app.context.getSystemService("alarm");
  public UploadTask2 uploadTask;

  @Override
  public final void cancel() {
    AlarmManager alarmManager = this.alarmManager;

    if (alarmManager != null) {
      alarmManager.cancel(getPendingIntent());
    }

    if (Build.VERSION.SDK_INT < 24) return;

    Context context = app.context;
    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");

    if (jobScheduler == null) return;

    jobScheduler.cancel(getJobId());
  }

  public final void unschedule() {
    checkInitialized();

    MeasurementContext app = this.app;
    Logger logger = app.logger;

    MeasurementContext.requireNonNull(logger);
    logger.info.log("Unscheduling upload");

    AlarmManager am = alarmManager;

    if (am != null) {
      PendingIntent pi = getPendingIntent();

      am.cancel(pi);
    }

    // getUploadTask creates the task if needed, so this cancel always has an object to work on.
    DelayedTask uploadTask = getUploadTask();

    uploadTask.cancel();

    if (Build.VERSION.SDK_INT < 24) return;

    Context context = app.context;
    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");

    if (jobScheduler == null) return;

    jobScheduler.cancel(getJobId());
  }

  public final void schedule(long delayMillis) {
    this.checkInitialized();

    MeasurementContext app = this.app;

    // A missing receiver or service only produces a warning; scheduling still goes ahead.
    if (!ReceiverUtils.isReceiverRegistered(app.context)) {
      Logger logger = app.logger;

      MeasurementContext.requireNonNull(logger);
      logger.warning.log("Receiver not registered/enabled");
    }

    if (!ReceiverUtils.isServiceRegistered(app.context)) {
      Logger logger = app.logger;

      MeasurementContext.requireNonNull(logger);
      logger.warning.log("Service not registered/enabled");
    }

    this.unschedule();

    Logger logger = app.logger;

    MeasurementContext.requireNonNull(logger);
    logger.info.logWithValue(delayMillis, "Scheduling upload, millis");

    app.clock.getClass();

    // Uses the elapsed-realtime clock, which matches alarm type 2 (ELAPSED_REALTIME_WAKEUP) below.
    // For example, a delay of 60000 at now 1000000 gives when 1060000.
    long now = SystemClock.elapsedRealtime();
    long when = delayMillis + now;

    // The in-process task starts only for delays below the flag threshold (a negative threshold
    // counts as 0) and only while its scheduledTime is 0. The job or alarm below is scheduled in
    // either case.
    if (delayMillis < Math.max(0L, (Long) Flags.uploadDelayThreshold.get(null))
      && getUploadTask().scheduledTime == 0) {
      DelayedTask uploadTask = getUploadTask();

      uploadTask.start(delayMillis);
    }

    if (Build.VERSION.SDK_INT >= 24) {
      Context context = app.context;

      ComponentName cn = new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementJobService");
      int jobId = getJobId();
      PersistableBundle pb = new PersistableBundle();

      pb.putString("action", "com.google.android.gms.measurement.UPLOAD");
      JobInfo.Builder builder = new JobInfo.Builder(jobId, cn);
      JobInfo.Builder builder2 = builder.setMinimumLatency(delayMillis);
      long two = 2L;
      // The deadline is twice the minimum latency, so a 60000 ms delay must run between 60000 and
      // 120000 ms. A delay of 0 gives a deadline of 0.
      JobInfo.Builder builder3 = builder2.setOverrideDeadline(delayMillis * two);
      JobInfo.Builder builder4 = builder3.setExtras(pb);
      JobInfo ji = builder4.build();

      Object systemService = context.getSystemService("jobscheduler");
      JobScheduler js = (JobScheduler) systemService;

      // Prefer scheduling on behalf of the package via reflection; fall back to a plain schedule.
      Method scheduleAsPackage = com.google.android.gms.internal.measurement.m0_2.a;

      // The reflective path is tried only when the cached method exists and m1_2.a returns 0 for
      // the context. Any failure in it falls through to js.schedule.
      if (scheduleAsPackage != null && androidx.appcompat.widget.m1_2.a(context) == 0) {
        Method myUserIdMethod = com.google.android.gms.internal.measurement.m0_2.b;
        // Stays 0 when the user-id method is missing, throws or returns null.
        int userId = 0;

        if (myUserIdMethod != null) {
          try {
            Integer id = (Integer) myUserIdMethod.invoke(UserHandle.class);

            if (id != null) {
              userId = id;
            }
          } catch (IllegalAccessException | InvocationTargetException e) {
            if (Log.isLoggable("JobSchedulerCompat", 6)) {
              Log.e("JobSchedulerCompat", "myUserId invocation illegal", e);
            }
          }
        }

        try {
          scheduleAsPackage.invoke(js, ji, "com.google.android.gms", userId, "UploadAlarm");
          // Returning here skips the plain schedule below, so the job is not submitted twice.
          return;
        } catch (IllegalAccessException | InvocationTargetException e) {
          Log.e("UploadAlarm", "error calling scheduleAsPackage", e);
        }
      }

      js.schedule(ji);
    } else {
      AlarmManager alarmManager = this.alarmManager;

      if (alarmManager != null) {
        int elapsedRealtimeWakeup = 2;
        // The repeat interval is at least the flag minimum. For example, a minimum of 3600000 with
        // a 60000 delay repeats every 3600000 ms, with the first firing at when.
        Long interval = Math.max((Long) Flags.minUploadAlarmInterval.get(null), delayMillis);
        long theInterval = interval.longValue();
        PendingIntent pendingIntent = getPendingIntent();
        long triggerAt = when;

        alarmManager.setInexactRepeating(elapsedRealtimeWakeup, triggerAt, theInterval, pendingIntent);
      }
    }
  }

  public final int getJobId() {
    // Computed once as the String hash of "measurement" plus the package name, then cached, so
    // schedule and both cancel paths use the same id. The hash may be negative.
    if (jobId == null) {
      Context context = app.context;
      String packageName = context.getPackageName();
      String jobIdStr = "measurement".concat(String.valueOf(packageName));
      int thehash = jobIdStr.hashCode();

      jobId = thehash;
    }

    return jobId;
  }

  public final PendingIntent getPendingIntent() {
    Intent intent = new Intent();
    Context context = app.context;
    Intent intent2 = intent.setClassName(context, "com.google.android.gms.measurement.AppMeasurementReceiver");
    Intent intent3 = intent2.setAction("com.google.android.gms.measurement.UPLOAD");
    int flags = com.google.android.gms.internal.measurement.l0_2.a;

    // Request code 0 and an identical explicit intent on every call let cancel match the alarm
    // that schedule set. The flags come from l0_2.a.
    return PendingIntent.getBroadcast(context, 0, intent3, flags);
  }

  public final DelayedTask getUploadTask() {
    // Built lazily from this scheduler and the runner's measurement context, then reused by later
    // calls.
    if (uploadTask == null) {
      uploadTask = new UploadTask2(this, owner.measurementContext);
    }

    return uploadTask;
  }

  public UploadScheduler(MeasurementRunner measurementRunner) {
    super(measurementRunner);
  }
}
