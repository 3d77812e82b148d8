package l3;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), which no
 * registry here serves: a(float) is getFormattedValue, the text shown for an axis or slice value.
 */
public abstract class c_2 {
    public abstract String a(float value);
}
