package com.google.android.gms.internal.ads;

/**
 * Text helper of the app: a value, or its fallback when there is none.
 */
public class kg {
    public static String h(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
