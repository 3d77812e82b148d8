/*
 * Binds Wi-Fi statistics onto the held view by parsing each update message's "data" JSON into a
 * WifiStats and passing it to the binder, but only while a shared static flag allows it.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.Formats;

import battery.BatteryIntentHolder;
import app.model.WifiStats;
import app.sysinfo.ui.InfoViewBinder;

public final class EnabledViewHandler extends Handler {
    public final View view;

    public EnabledViewHandler(View view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            // Wi-Fi info binds only while BatteryIntentHolder.wifiUpdatesActive is true; messages arriving
            // otherwise are dropped.
            if (msg.getData().getBoolean("update") && BatteryIntentHolder.wifiUpdatesActive)
            {
                // The flag is checked when the message is handled, not when it was sent, so
                // messages already queued are dropped once it turns false.
                WifiStats stats = Formats.fromJson(WifiStats.class, msg.getData().getString("data"));
                InfoViewBinder.bindWifiInfo(view.getContext(), view, stats, true);
            }

        }
    }
}
