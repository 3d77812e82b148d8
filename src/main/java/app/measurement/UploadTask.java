/*
 * Holds one event, its extras, a timestamp and a foreground flag so that EventService.processEvent
 * can run later, on whichever thread runs this Runnable.
 */
package app.measurement;

public final class UploadTask implements Runnable {
    public final EventService service;
    public final EventData event;
    public final EventData extras;
    public final long timestamp;
    public final boolean foreground;

    public UploadTask(EventService service, EventData event, EventData extras, long timestamp, boolean foreground) {
        this.service = service;
        this.event = event;
        this.extras = extras;
        this.timestamp = timestamp;
        this.foreground = foreground;
    }

    @Override
    public final void run() {
        // The last argument is always null when processing starts from this task.
        service.processEvent(event, extras, timestamp, foreground, null);
    }
}
