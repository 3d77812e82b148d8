package app.info;

import androidx.activity.n_2;

public final class CpuTimeAxisFormatter extends l3.c_2 {

    public CpuTimeAxisFormatter() {}

    @Override
    public final String a(float value) {
        return n_2.i((long) value);
    }

}
