package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads initialisation status handed to the listener; it carries
 * nothing, as no ad adapters run here.
 */
public interface InitializationStatus {
}
