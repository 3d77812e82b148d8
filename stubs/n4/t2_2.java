package n4;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.h20;

import java.util.ArrayList;

/**
 * Stand-in for the Google Mobile Ads initialisation manager that IntroActivity's inlined
 * MobileAds.initialize drives: no ad service runs here, so initialisation completes at once and
 * calls the waiting listeners.
 */
public class t2_2 {
    private static final t2_2 instance = new t2_2();

    // Lock of b, c and d
    public final Object a = new Object();
    // Listeners waiting for the end of the initialisation
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    // Initialising
    public boolean c;
    // Initialised
    public boolean d;
    // Lock of the initialisation itself
    public final Object e = new Object();
    // The ads service, once a(context) has connected it
    public Service f;

    public static t2_2 c() {
        return instance;
    }

    // Connects the ads service
    public void a(Context context) throws RemoteException {
        f = new Service();
    }

    // The status of an initialisation that has already completed
    public InitializationStatus b() {
        return new InitializationStatus() {
        };
    }

    // Initialises, then hands the status to every waiting listener
    public void e(Context context) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (a) {
            c = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(b());
        }
    }

    /**
     * The ads service; it takes the callbacks and does nothing with them.
     */
    public static class Service {
        public void c2(s2_2 callback) throws RemoteException {
        }

        public void D2(h20 adapterInitializer) throws RemoteException {
        }
    }
}
