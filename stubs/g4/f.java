package g4;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads AdSize; the banner stand-in shows nothing, so it carries nothing.
 */
public class f {
    // The anchored adaptive banner size for the current orientation
    public static f a(Context context, int width) {
        // Both arguments are ignored; the library's size takes the given width.
        return new f();
    }
}
