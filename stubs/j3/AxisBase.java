package j3;

/**
 * Stand-in for MPAndroidChart's AxisBase / YAxis: f(v) setAxisMinimum, e(v) setAxisMaximum,
 * x the axis maximum, y the axis minimum, field f the label formatter. Without a set minimum or
 * maximum the chart takes it from the data.
 */
public class AxisBase extends ComponentBase {
    public float x;
    public float y;
    public l3.c_2 f;
    public boolean customMinimum;
    public boolean customMaximum;

    public void f(float minimum) {
        customMinimum = true;
        y = minimum;
    }

    public void e(float maximum) {
        customMaximum = true;
        x = maximum;
    }
}
