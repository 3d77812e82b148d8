package app.info;

import timers.TickHandler;
import timers.Ticker;

/**
 * Produces the raw value for the date-and-time fields' handler.
 */
public final class DateTimeTicker extends Ticker {
    public DateTimeTicker(TickHandler handler) {
        super(100, handler);
    }

    @Override
    public final String nextValue() {
        // Epoch milliseconds as decimal text, the same as UnixTimeTicker produces.
        return String.valueOf(System.currentTimeMillis());
    }
}
