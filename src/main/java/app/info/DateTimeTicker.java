/*
 * A PollingThread built with a TimeTextHandler whose fetchInfo returns the current time as decimal
 * epoch milliseconds.
 */
package app.info;

import app.sensor.PollingThread;
import app.sensor.TimeTextHandler;

public final class DateTimeTicker extends PollingThread {
    public DateTimeTicker(TimeTextHandler handler) {
        super(100, handler);
    }

    @Override
    public final String fetchInfo() {
        return String.valueOf(System.currentTimeMillis());
    }
}
