package r3;

/**
 * Stand-in for MPAndroidChart's MPPointF: a point or offset in pixels.
 */
public class d_2 {
    public float x;
    public float y;

    public d_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
