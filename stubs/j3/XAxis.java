package j3;

/**
 * Stand-in for MPAndroidChart's XAxis: C is the position, 2 = bottom (1 = top, the default).
 */
public class XAxis extends AxisBase {
    public int C = 1;
}
