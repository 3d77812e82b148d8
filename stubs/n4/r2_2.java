package n4;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads task that runs the initialisation on the second background
 * executor; it does what q2_2 does.
 */
public class r2_2 extends q2_2 {
    public r2_2(t2_2 settings, Context context) {
        super(settings, context);
    }
}
