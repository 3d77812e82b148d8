package app.info;

public final class TimeAxisFormatter extends l3.c_2 {
    @Override
    public final String a(float value) {
        // The value is cast to long first, dropping any fraction.
        String text = androidx.activity.n_2.i((long) value);
        return text;
    }
}
