package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads listener called when the ads initialisation completes.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
