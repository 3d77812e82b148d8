/*
 * Formats chart X values as time text by truncating the float to a long before calling
 * Formats.formatTime.
 */
package app.info;

import app.util.Formats;

public final class CpuTimeAxisFormatter extends l3.c_2 {

    public CpuTimeAxisFormatter() {}

    @Override
    public final String a(float value) {
        // For example, 2999.7 is passed on as 2999.
        return Formats.formatTime((long) value);
    }

}
