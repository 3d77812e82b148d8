package r3;

import android.content.res.Resources;

/**
 * Stand-in for MPAndroidChart's Utils.
 */
public class g_2 {
    // convertDpToPixel
    public static float c(float dp) {
        // Needs no init here; the library returns dp unchanged before Utils.init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
