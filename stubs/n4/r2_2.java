package n4;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads task that runs the initialisation on a background thread.
 */
public class r2_2 implements Runnable {
    public final t2_2 settings;
    public final Context context;

    public r2_2(t2_2 settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.e(context);
    }
}
