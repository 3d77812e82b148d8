package app.info;

import androidx.activity.n_2;

/**
 * Casts the x value to long before formatting, which drops any fraction.
 */
public final class TimeAxisFormatter extends l3.c_2 {

    public TimeAxisFormatter() {}

    @Override
    public final String a(float value) {
        return n_2.i((long) value);
    }

}
