/*
 * The fallback resource is read only when value is null; an empty string is shown as it is,
 * leaving the view blank.
 */
package app.util;

import android.content.Context;
import android.widget.TextView;

/**
 * Text helper of the info screens: shows the value, or the given string resource when it is null.
 */
public final class ViewTextUtil {
    public static void setTextOrDefault(Context context, int fallbackRes, String value, TextView textView) {
        textView.setText(value != null ? value : context.getString(fallbackRes));
    }
}
