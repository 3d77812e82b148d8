package app.info;

import app.sensor.EnabledViewHandler;
import app.sensor.PollingThread;

/**
 * Polls with 900 as its interval argument and reloads through fragment.wifiData each time. That
 * field must be set before start2(), which StorageLoadTask does.
 */
public final class StorageRefreshTimer extends PollingThread
{
    public final WifiInfoFragment fragment;

    public StorageRefreshTimer(WifiInfoFragment fragment, EnabledViewHandler handler) {
        super(900, handler);
        this.fragment = fragment;
    }

    @Override
    public final String fetchInfo() {
        return androidx.activity.n_2.j(this.fragment.wifiData.loadWithTimeout());
    }
}
