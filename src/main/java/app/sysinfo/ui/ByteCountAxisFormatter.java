package app.sysinfo.ui;

import app.util.Formats;
import android.annotation.SuppressLint;

/**
 * An {@link l3.c_2} that formats the input value as a byte count dependent on
 * the value magnitude.
 */
public final class ByteCountAxisFormatter extends l3.c_2
{
    /**
     * Create a new {@link ByteCountAxisFormatter} instance.
     */
    public ByteCountAxisFormatter()
    {
        // nothing to do
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String a(final float value)
    {
        // The float is truncated toward zero before formatting, for example 1023.9 is formatted as
        // 1023.
        return Formats.formatBytes((long) value);
    }
}
