package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads adapter initialiser handed to the ads service.
 */
public class h20 {
}
