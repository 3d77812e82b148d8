package app.info;

public final class TimeAxisFormatter extends l3.c_2
{
    @Override
    public final String a(float value) {
        // A float keeps only 24 significant bits, so large time values arrive here already rounded
        // before the cast.
        long time = (long) value;
        return androidx.activity.n_2.i(time);
    }
}
