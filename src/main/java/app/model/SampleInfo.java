package app.model;

/**
 * Plain holder; ratio is stored, never computed from width and height.
 */
public final class SampleInfo {
    public int width;
    public float ratio;
    public int height;
    public long durationMs;
    public int frameRate;
}
