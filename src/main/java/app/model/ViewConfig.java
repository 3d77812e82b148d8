package app.model;

/**
 * Plain holder with no checks; every field starts at zero or null.
 */
public final class ViewConfig {
    public int top;
    public int left;
    public int width;
    public int height;
    public int color;
    public float alpha;
    public int mode;
    public String caption;
}
