package k3;

/**
 * Stand-in for MPAndroidChart's Entry: b() is getX, a() is getY. The x value is kept as a double,
 * so that an epoch time in milliseconds keeps its exact value.
 */
public class f {
    private final double x;
    private final float y;

    public f(double x, float y) {
        this.x = x;
        this.y = y;
    }

    public float a() {
        return y;
    }

    public double b() {
        return x;
    }
}
