/*
 * Runnable that passes the stored timeout to the tracker in the owning EventService's context and
 * then clears that service's pendingTask.
 */
package app.measurement;

public final class SessionTimeoutTask implements Runnable {
    public final EventService owner;
    public final long timeoutMillis;

    public SessionTimeoutTask(EventService owner, long timeoutMillis) {
        this.owner = owner;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void run() {
        EventService owner = this.owner;
        owner.app.getTracker().onTimeout(timeoutMillis);
        // pendingTask is cleared only after onTimeout returns, so it still refers to a task while
        // the tracker runs.
        owner.pendingTask = null;
    }
}
