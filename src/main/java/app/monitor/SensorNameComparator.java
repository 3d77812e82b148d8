/*
 * Orders sensors case-sensitively by String.compareTo on getName(), so uppercase names sort before
 * lowercase ones.
 */
package app.monitor;

import android.hardware.Sensor;

import java.util.Comparator;

/**
 * Orders sensors by name.
 */
public final class SensorNameComparator implements Comparator<Sensor> {
    @Override
    public int compare(Sensor a, Sensor b) {
        return a.getName().compareTo(b.getName());
    }
}
