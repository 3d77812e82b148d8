package j3;

/**
 * Stand-in for MPAndroidChart's XAxis: C is the position, 2 = bottom (1 = top); labels are drawn
 * at the bottom.
 */
public class XAxis extends AxisBase {
    public int C;
}
