package app.model;

/**
 * Storage figures in bytes: the system root, the internal data volume and, when present, a
 * removable external volume. used, total and available repeat the data volume's figures.
 */
public final class MemoryStats {
    public String systemPath;
    public long systemTotal;
    public long systemFree;
    public long systemUsed;
    public long systemSize;
    public long systemCount;
    public String internalPath;
    public long internalTotal;
    public long internalFree;
    public long internalUsed;
    public long internalSize;
    public long internalCount;
    public boolean externalPresent;
    public String externalPath;
    public long externalTotal;
    public long externalFree;
    public long externalUsed;
    public long externalSize;
    public long externalCount;
    public long used;
    public long total;
    public long available;
}
