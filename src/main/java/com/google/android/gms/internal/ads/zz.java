package com.google.android.gms.internal.ads;

import java.util.Map;

/**
 * The sensors found, by name.
 */
public class zz {
    public Map s;
}
