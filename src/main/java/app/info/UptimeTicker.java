/*
 * Polls two system clocks on a period of 100 and returns them as "real;uptime" text, for example
 * "5000;3000", for a TimeTextHandler.
 */
package app.info;

import android.os.SystemClock;

import app.sensor.PollingThread;
import app.sensor.TimeTextHandler;

public final class UptimeTicker extends PollingThread {
    public UptimeTicker(TimeTextHandler handler) {
        super(100, handler);
    }

    @Override
    public final String fetchInfo() {
        // elapsedRealtime includes time spent in deep sleep, while uptimeMillis stops counting
        // during deep sleep.
        long realUptime = SystemClock.elapsedRealtime();
        long idleUptime = SystemClock.uptimeMillis();
        return realUptime + ";" + idleUptime;
    }
}
