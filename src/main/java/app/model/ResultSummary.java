/*
 * Mutable summary record whose numeric and flag fields are all boxed, so each can stay null.
 */
package app.model;

public final class ResultSummary {
    public String label;
    public Integer frameCount;
    public Integer quality;
    public Float gain;
    public Integer maxValue;
    public Float threshold;
    public Float ratio;
    public Integer minValue;
    public Integer pageSize;
    public Boolean enabled;
    public Float scale;
}
