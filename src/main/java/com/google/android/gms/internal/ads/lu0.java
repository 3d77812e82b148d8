package com.google.android.gms.internal.ads;

/**
 * The GL strings read from the GL surface: s version, t renderer, u vendor.
 */
public class lu0 {
    public Object s;
    public Object t;
    public Object u;
}
