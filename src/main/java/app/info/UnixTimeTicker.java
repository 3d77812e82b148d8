/*
 * Behaves like DateTimeTicker; any difference in what is shown comes from its TimeTextHandler.
 */
package app.info;

import app.sensor.PollingThread;
import app.sensor.TimeTextHandler;

public final class UnixTimeTicker extends PollingThread {
    public UnixTimeTicker(TimeTextHandler d) {
        super(100, d);
    }

    @Override
    public final String fetchInfo() {
        return String.valueOf(System.currentTimeMillis());
    }
}
