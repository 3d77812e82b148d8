/*
 * One-call helper that formats stringRes with args through the given resources and returns the
 * context's Resources, so callers can chain the next call.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

/**
 * Sets a formatted string resource on a view and returns the context's resources for the next call.
 */
public final class TextFormatter {
    public static Resources setFormatted(Resources resources, int stringRes, Object[] args, TextView textView, Context context) {
        // The args fill the resource's format specifiers in order; too few arguments throws a
        // format exception.
        textView.setText(resources.getString(stringRes, args));
        return context.getResources();
    }
}
