/*
 * Carries one storage reading for the storage tab as three parallel groups of fields: path, total,
 * free, used, block size and block count. Fields the filler leaves unset keep Java's defaults of
 * null and 0.
 */
package app.model;

/**
 * Storage figures in bytes: the system root, the internal data volume and, when present, a
 * removable external volume. used, total and available repeat the data volume's figures.
 */
public final class StorageStats {
    public String systemPath;
    public long systemTotal;
    public long systemFree;
    public long systemUsed;
    public long systemBlockSize;
    public long systemBlockCount;
    public String internalPath;
    public long internalTotal;
    public long internalFree;
    public long internalUsed;
    public long internalBlockSize;
    public long internalBlockCount;
    public boolean externalPresent;
    public String externalPath;
    public long externalTotal;
    public long externalFree;
    public long externalUsed;
    public long externalBlockSize;
    public long externalBlockCount;
    /**
     * These three let callers read the data volume's figures without picking a group.
     */
    public long used;
    public long total;
    public long available;
}
