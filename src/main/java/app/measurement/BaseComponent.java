/*
 * Gives each measurement component one shared MeasurementContext, kept in the public app field,
 * and lets the component flush queued work through that context's scheduler.
 */
package app.measurement;

import android.content.Context;

import com.google.android.gms.internal.ads.i9_2;

import h5.l_2;

import l5.TimeSource;

import org.checkerframework.dataflow.qual.Pure;

public class BaseComponent implements ExecutorHandle {
    public final MeasurementContext app;

    public BaseComponent(MeasurementContext app) {
        l_2.h(app);
        this.app = app;
    }

    /**
     * Reads the scheduler from the shared context on every call and passes it through the
     * context's component check before delegating, so a flush always reaches whatever scheduler
     * the context holds at that moment.
     */
    public void flush() {
        TaskRunner scheduler = app.scheduler;
        MeasurementContext.checkComponent(scheduler);
        scheduler.flush();
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    @Override
    @Pure
    public final Logger getLogger() {
        throw null;
    }

    @Override
    @Pure
    public final TimeSource getTimer() {
        throw null;
    }

    @Override
    @Pure
    public final i9_2 getAdsIdentifier() {
        throw null;
    }

    @Override
    @Pure
    public final TaskRunner getScheduler() {
        throw null;
    }
}
