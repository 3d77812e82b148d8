/*
 * Formats X axis values as time text by truncating the float to a long for Formats.formatTime.
 */
package app.info;

import app.util.Formats;

public final class TimeAxisFormatter extends l3.c_2 {

    public TimeAxisFormatter() {}

    @Override
    public final String a(float value) {
        // For example, 750.4 becomes 750 before formatting.
        return Formats.formatTime((long) value);
    }

}
