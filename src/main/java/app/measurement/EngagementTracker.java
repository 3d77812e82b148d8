/*
 * Measures how long the user stayed engaged and reports it as an "_e" event with the span stored
 * under "_et". fireEngagement takes the span from lastStartTime to the given timestamp and drops
 * spans under one second unless the call is deferred. Otherwise it logs the span, may send the
 * event, moves lastStartTime to the timestamp, and re-arms the timer for one hour. The constructor
 * seeds both time fields from SystemClock.elapsedRealtime, so timestamps passed in must use that
 * clock for the differences to be elapsed milliseconds.
 */
package app.measurement;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.ya;
import com.google.android.gms.internal.measurement.za;

public final class EngagementTracker {
    public final EngagementOwner owner;
    public final EngagementTimer timer;
    /**
     * Point of the last logged engagement; it is read and moved only when hasBeenVisible is false.
     */
    public long lastEngagementTime;
    /**
     * Start of the span being measured; it is reset after every engagement that is not dropped.
     */
    public long lastStartTime;

    public final boolean fireEngagement(long timestamp, boolean deferred, boolean hasBeenVisible) {
        long engagementTime;

        EngagementOwner owner = this.owner;

        owner.flush();
        owner.verifyInitialized();
        ((za) ya.t.s.a_6()).a();

        MeasurementContext app = owner.app;

        // The wall-clock time of this engagement is saved when the STORE_ENGAGEMENT_TIME flag is
        // off or the app is active.
        if (!app.config.isFlagEnabled(null, ConfigFlags.STORE_ENGAGEMENT_TIME) || app.isActive()) {
            PreferenceStore store = app.preferences;
            MeasurementContext.checkStore(store);
            app.clock.getClass();
            long now = System.currentTimeMillis();
            store.engagementTime.set(now);
        }

        engagementTime = timestamp - lastStartTime;

        // Example: with lastStartTime 5000 and timestamp 5600 the span is 600 ms, so a
        // non-deferred call returns false and leaves lastStartTime unchanged, and a deferred call
        // goes on.
        if (!deferred && engagementTime < 1000) {
            Logger logger = app.logger;
            MeasurementContext.checkComponent(logger);
            Long time = engagementTime;
            logger.verbose.log(time, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }

        long effectiveTime;

        if (hasBeenVisible) {
            effectiveTime = engagementTime;
        } else {
            // Example: with lastEngagementTime 2000 and timestamp 9000 the reported span is 7000
            // ms, and the next span is then measured from 9000.
            effectiveTime = timestamp - lastEngagementTime;
            lastEngagementTime = timestamp;
        }

        Logger logger = app.logger;
        MeasurementContext.checkComponent(logger);
        logger.verbose.log(effectiveTime, "Recording user engagement, ms");

        Bundle params = new Bundle();
        params.putLong("_et", effectiveTime);

        boolean collectionEnabled = app.config.isCollectionEnabled();
        EventService eventService = app.eventService;
        MeasurementContext.checkService(eventService);

        ReceiverUtils.writeToBundle(eventService.getEventData(!collectionEnabled), params, true);

        // Only the not-visible path sends the event; the visible path still resets lastStartTime
        // and re-arms the timer.
        if (!hasBeenVisible) {
            ServiceClient sc = app.serviceClient;
            MeasurementContext.checkService(sc);
            sc.logEvent("auto", "_e", params);
        }

        lastStartTime = timestamp;

        EngagementTimer t = timer;
        // Cancel comes before schedule(3600000), which is one hour in milliseconds.
        t.cancel();
        t.schedule(3600000);

        return true;
    }

    public EngagementTracker(EngagementOwner owner) {
        this.owner = owner;
        MeasurementContext app = owner.app;
        timer = new EngagementTimer(this, app);
        app.clock.getClass();
        long now = SystemClock.elapsedRealtime();
        lastEngagementTime = now;
        lastStartTime = now;
    }
}
