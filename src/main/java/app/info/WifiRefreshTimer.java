/*
 * Periodic reload for the Wi-Fi tab: on each poll it reloads the statistics through the loader
 * shared with WifiLoadTask and returns them to PollingThread as JSON text.
 */
package app.info;

import app.sensor.EnabledViewHandler;
import app.sensor.PollingThread;
import app.util.Formats;

/**
 * Polls with 900 as its interval argument and reloads through fragment.wifiData each time. That
 * field must be set before start2(), which WifiLoadTask does.
 */
public final class WifiRefreshTimer extends PollingThread
{
    public final WifiInfoFragment fragment;

    public WifiRefreshTimer(WifiInfoFragment fragment, EnabledViewHandler handler) {
        super(900, handler);
        this.fragment = fragment;
    }

    @Override
    public final String fetchInfo() {
        // The field is read on every call, so a loader replaced by a later WifiLoadTask run is
        // picked up.
        return Formats.toJson(this.fragment.wifiData.loadWithTimeout());
    }
}
