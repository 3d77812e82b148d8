package app.model;

/**
 * Boxed fields stay null when unset, so unboxing can throw.
 */
public final class Timestamps {
    public Long startTime;
    public Long endTime;
    public Long updatedTime;
    public Long createdTime;
    public Boolean deleted;
    public Long lastAccess;
    public Long lastSeen;
}
