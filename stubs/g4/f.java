package g4;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads AdSize: a banner of the given width in dp.
 */
public class f {
    public final int width;

    public f(int width) {
        this.width = width;
    }

    // The anchored adaptive banner size for the current orientation
    public static f a(Context context, int width) {
        return new f(width);
    }
}
