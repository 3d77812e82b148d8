/*
 * Carries the telephony figures for one refresh of the SIM tab. The Boolean fields stay null when
 * unknown, and the primitives default to false or 0 until set. The arrays are indexed by slot,
 * while activeSlot selects the slot that the single-value fields describe.
 */
package app.model;

/**
 * Phone and SIM figures for the SIM tab. simStates holds one code per slot in the binder's own
 * scale (0 unknown, 1 absent, 2 I/O error, 3 restricted, 4 network locked, 5 PIN, 6 PUK,
 * 7 permanently disabled, 8 not ready, 9 ready); imeis and meids have one entry per slot. The
 * single-value fields describe the active slot.
 */
public final class PhoneStats {
    public String phoneType;
    public String technology;
    public Boolean voiceEnabled;
    public Boolean smsEnabled;
    public boolean roaming;
    public int simCount;
    public int activeSlot;
    public int[] simStates;
    public String[] imeis;
    public String[] meids;
    public String phoneNumber;
    public String country;
    public String serialNumber;
    public String imsi;
    public String simOperator;
    public String operator;
    public String networkType;
}
