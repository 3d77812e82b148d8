package app.info;

import timers.TickHandler;
import timers.Ticker;

/**
 * Produces the raw value for the unix-time field's handler.
 */
public final class UnixTimeTicker extends Ticker {
    public UnixTimeTicker(TickHandler d) {
        super(100, d);
    }

    @Override
    public final String nextValue() {
        // Epoch milliseconds as decimal text, the same as DateTimeTicker produces.
        return String.valueOf(System.currentTimeMillis());
    }
}
