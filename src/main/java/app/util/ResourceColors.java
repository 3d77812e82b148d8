/*
 * Resolves a colour resource through ResourcesCompat with no theme, so theme attributes play no
 * part in the result.
 */
package app.util;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/**
 * Colour of a colour resource, on every Android version.
 */
public class ResourceColors {
    public static int getColor(Resources resources, int colorId) {
        return ResourcesCompat.getColor(resources, colorId, null);
    }
}
