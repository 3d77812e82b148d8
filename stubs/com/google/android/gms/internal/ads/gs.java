package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads flag definitions: A8 is the "initialise on a background
 * thread" flag; b(context) loads the flags, of which there are none here.
 */
public class gs {
    public static final Object A8 = new Object();

    public static void b(Context context) {
    }
}
