/*
 * Runnable submitted to a run's WorkContext executor. It uses that run's database, so it has to
 * finish before the worker closes the database.
 */
package worker;

import persistence.Warning;

/**
 * Stores one warning of a MonitorWorker run in the warnings database, off the main thread.
 */
public class AlertDispatchTask implements Runnable {
    private final WorkContext workContext;
    private final Warning warning;

    public AlertDispatchTask(WorkContext workContext, Warning warning) {
        this.workContext = workContext;
        this.warning = warning;
    }

    @Override
    public void run() {
        // The DAO call runs on the executor's thread, because Room refuses main-thread queries by
        // default.
        workContext.database.getWarningDao().insert(warning);
    }
}
