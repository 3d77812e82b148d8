/*
 * Holds the metadata for one app key as public mutable fields, and tracks changes with a dirty
 * flag. The constructor and every getter and setter first pass the owner's taskRunner to
 * MeasurementContext.requireNonNull, then call flush on it, before touching any field. Each setter
 * compares the stored value with the new one and ORs the result into dirty. String values are
 * compared with wt0.b and long and boolean values with !=. Because dirty is only ever ORed or set
 * to true here, it stays true once any setter records a difference.
 */
package app.measurement;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.wt0;

import common.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata {
  /**
   * Never holds an empty string, because setAppVersion turns "" into null before storing it.
   */
  public String appVersion;
  public long crashCount;
  public boolean enabled;
  /**
   * Shared context whose taskRunner is flushed by every method here.
   */
  public final MeasurementContext owner;
  public String originalAppId;
  /**
   * Never holds an empty string, because setConsentKey turns "" into null before storing it.
   */
  public String consentKey;
  public String appName;
  /**
   * Checked to be non-empty at construction and never reassigned.
   */
  public final String key;
  public long installTime;
  public long uploadCount;
  public long launchCount;
  public String packageName;
  public long activityCount;
  public String recentEvent;
  public String installerPackage;
  public long appStartCount;
  public Boolean analyticsAllowed;
  public long lastUpdateTime;
  public String googleAppId;
  public long sessionCount;
  public long endTime;
  /**
   * Set when a setter sees a differing value. No method in this class sets it back to false.
   */
  public boolean dirty;
  /**
   * Kept non-negative, because setFetchInterval rejects negative values before it assigns
   * anything.
   */
  public long fetchInterval;
  public long eventCount;
  public long quota;
  public String appInstanceId;
  public long fetchTime;
  public long lastRunTime;
  public long lastSeenTime;
  public boolean measurementEnabled;
  /**
   * The copy made by setIgnoredEvents, or null. It is never the caller's own list.
   */
  public ArrayList ignoredEvents;

  /**
   * Both arguments are checked before anything is assigned, so bad input stops construction before
   * any field is set. The task runner flush comes last.
   */
  public AppMetadata(MeasurementContext owner, String key) {
    Preconditions.checkNotNull(owner);
    Preconditions.checkNotEmpty(key);
    this.owner = owner;
    this.key = key;
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();
  }

  public final long getLastSeenTime() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return lastSeenTime;
  }

  public final String getConsentKey() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return consentKey;
  }

  /**
   * Returns the current id and then clears it, so a second call with nothing set in between
   * returns null.
   */
  public final String consumeAppInstanceId() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    String last = appInstanceId;

    // Clears through the setter rather than the field, so dirty is set whenever wt0.b reports the
    // old id and null as different.
    setAppInstanceId(null);
    return last;
  }

  /**
   * Flushes like the other accessors, even though key is final and cannot change.
   */
  public final String getKey() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return key;
  }

  public final String getPackageName() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return packageName;
  }

  public final String getOriginalAppId() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return originalAppId;
  }

  public final String getAppName() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return appName;
  }

  public final String getAppVersion() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return appVersion;
  }

  public final void setConsentKey(String consentKey) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    // Empty and null are merged before the comparison. For example, with null stored, passing ""
    // compares null with null, so dirty stays as it was.
    boolean empty = TextUtils.isEmpty(consentKey);

    if (empty) {
      consentKey = null;
    }

    boolean thechange = !wt0.b(this.consentKey, consentKey);

    // The OR means a later call that stores the same value cannot clear a change recorded earlier.
    dirty |= thechange;

    this.consentKey = consentKey;
  }

  public final void setPackageName(String packageName) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean themismatch = !wt0.b(this.packageName, packageName);

    dirty |= themismatch;

    this.packageName = packageName;
  }

  public final void setInstallerPackage(String installerPackage) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = !wt0.b(this.installerPackage, installerPackage);

    dirty |= thechange;

    this.installerPackage = installerPackage;
  }

  public final void setOriginalAppId(String originalAppId) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = !wt0.b(this.originalAppId, originalAppId);

    dirty |= thechange;

    this.originalAppId = originalAppId;
  }

  public final void setLastRunTime(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    // A plain != on longs, so writing the same number again leaves dirty unchanged. The other long
    // setters follow the same pattern.
    boolean thechange = this.lastRunTime != l;

    dirty |= thechange;

    lastRunTime = l;
  }

  public final void setInstallTime(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.installTime != l;

    dirty |= thechange;

    installTime = l;
  }

  public final void setLaunchCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.launchCount != l;

    dirty |= thechange;

    launchCount = l;
  }

  public final void setCrashCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.crashCount != l;

    dirty |= thechange;

    crashCount = l;
  }

  public final void setActivityCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.activityCount != l;

    dirty |= thechange;

    activityCount = l;
  }

  public final void setFetchTime(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.fetchTime != l;

    dirty |= thechange;

    this.fetchTime = l;
  }

  public final void setLastSeenTime(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.lastSeenTime != l;

    dirty |= thechange;

    lastSeenTime = l;
  }

  public final void setSessionCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.sessionCount != l;

    dirty |= thechange;

    sessionCount = l;
  }

  public final void setQuota(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.quota != l;

    dirty |= thechange;

    quota = l;
  }

  public final void setAppStartCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.appStartCount != l;

    dirty |= thechange;

    this.appStartCount = l;
  }

  public final void setAppName(String appName) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean themismatch = !wt0.b(this.appName, appName);

    dirty |= themismatch;

    this.appName = appName;
  }

  public final void setAppVersion(String appVersion) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    // Same empty-to-null normalisation as setConsentKey, so "" and null count as the same version.
    boolean empty = TextUtils.isEmpty(appVersion);

    if (empty) {
      appVersion = null;
    }

    boolean thechange = !wt0.b(this.appVersion, appVersion);

    dirty |= thechange;

    this.appVersion = appVersion;
  }

  public final void setUploadCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.uploadCount != l;

    dirty |= thechange;
    uploadCount = l;
  }

  /**
   * Unlike setConsentKey and setAppVersion, there is no empty-string normalisation, so "" and null
   * are stored as different values.
   */
  public final void setAppInstanceId(String appInstanceId) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = !wt0.b(this.appInstanceId, appInstanceId);

    dirty |= thechange;

    this.appInstanceId = appInstanceId;
  }

  public final void setEventCount(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.eventCount != l;

    dirty |= thechange;

    eventCount = l;
  }

  public final void setFetchInterval(long l) {
    // Checked before the flush and before any field changes, so a negative interval leaves all
    // state untouched. Zero is accepted.
    Preconditions.checkArgument(l >= 0L);
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.fetchInterval != l;

    dirty |= thechange;

    this.fetchInterval = l;
  }

  public final void setEndTime(long l) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = this.endTime != l;

    dirty |= thechange;

    this.endTime = l;
  }

  public final void setEnabled(boolean enabled) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    // Boolean inequality, so toggling the value sets dirty, while repeating the current value does
    // not.
    boolean themismatch = this.enabled != enabled;

    dirty |= themismatch;

    this.enabled = enabled;
  }

  public final void setGoogleAppId(String googleAppId) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    boolean thechange = !wt0.b(this.googleAppId, googleAppId);

    dirty |= thechange;

    this.googleAppId = googleAppId;
  }

  public final void setIgnoredEvents(List list) {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    // Unlike the other setters, this one assigns only when wt0.b reports a difference, and it then
    // sets dirty directly.
    boolean alleq = wt0.b(ignoredEvents, list);

    if (!alleq) {
      dirty = true;
      // Stores a fresh ArrayList, so later edits to the caller's list do not reach the stored one.
      // A null argument is stored as null.
      ignoredEvents = (list != null) ? new ArrayList(list) : null;
    }
  }

  public final boolean isMeasurementEnabled() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return measurementEnabled;
  }

  public final long getLastRunTime() {
    TaskRunner taskRunner = owner.taskRunner;

    MeasurementContext.requireNonNull(taskRunner);
    taskRunner.flush();

    return lastRunTime;
  }
}
