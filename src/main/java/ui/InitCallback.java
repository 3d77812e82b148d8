/*
 * Empty listener for the ads initialisation call. Its completion neither blocks nor changes the
 * launch.
 */
package ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Called when the ads initialisation completes; the launch screen needs nothing from it.
 */
public class InitCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
