/*
 * Binds battery details onto the held view from the BatteryInfo JSON in each update message.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.Formats;

import app.model.BatteryInfo;
import app.sysinfo.ui.InfoViewBinder;

public final class StatusViewHandler extends Handler {
    public final View view;

    public StatusViewHandler(View view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            // A false or missing "update" flag leaves the view as it was.
            if (msg.getData().getBoolean("update"))
            {
                // The "data" string becomes the BatteryInfo passed to the binder.
                BatteryInfo config = Formats.fromJson(BatteryInfo.class, msg.getData().getString("data"));
                InfoViewBinder.bindBatteryInfo(view.getContext(), view, config);
            }

        }
    }
}
