package com.google.android.gms.internal.ads;

/**
 * Stand-in for two Google Mobile Ads switches (a and b) that pick a background thread for the
 * initialisation; both are off here.
 */
public class qt {
    public static final qt a = new qt();
    public static final qt b = new qt();

    public Object d() {
        return Boolean.FALSE;
    }
}
