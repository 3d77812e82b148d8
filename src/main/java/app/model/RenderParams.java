package app.model;

import java.util.Map;

/**
 * Arrays and map are stored as given and may be null.
 */
public final class RenderParams {
    public String title;
    public String author;
    public String url;
    public String description;
    public String mimeType;
    public float scale;
    public String[] tags;
    public int version;
    public float[] offsets;
    public Map<String, String> attributes;
    public float opacity;
    public float[] weights;
}
