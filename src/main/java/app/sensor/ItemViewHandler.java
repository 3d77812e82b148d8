/*
 * Binds SIM and phone details onto the held view from the PhoneStats JSON carried in each update
 * message.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.Formats;

import app.model.PhoneStats;
import app.sysinfo.ui.InfoViewBinder;

public final class ItemViewHandler extends Handler {
    public final View view;

    public ItemViewHandler(View view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            if (msg.getData().getBoolean("update"))
            {
                PhoneStats stats = Formats.fromJson(PhoneStats.class, msg.getData().getString("data"));
                // Unlike the other binder calls in these handlers, this one takes no trailing
                // boolean argument.
                InfoViewBinder.bindSimInfo(view.getContext(), view, stats);
            }

        }
    }
}
