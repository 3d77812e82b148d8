/*
 * Formats chart axis values, read as megabytes, as byte-size text.
 */
package app.info;

import app.util.Formats;

public final class StorageSizeFormatter extends l3.c_2 {

    @Override
    public final String a(float value) {
        // The cast binds before multiplying: 1.5 becomes 1, giving 1048576 bytes.
        long bytes = (long) value * 1024L * 1024L;
        return Formats.formatBytes(bytes);
    }
}
