/*
 * Turns each update message into RAM figures: the JSON under "data" is parsed into a RamInfo and
 * bound onto the held view.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.Formats;

import app.model.RamInfo;
import app.sysinfo.ui.InfoViewBinder;

public final class BoxViewHandler extends Handler {
    public final View view;

    public BoxViewHandler(View view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            // Bundle.getBoolean returns false for a missing key, so a message without the "update"
            // flag is ignored.
            if (msg.getData().getBoolean("update"))
            {
                RamInfo stats = Formats.fromJson(RamInfo.class, msg.getData().getString("data"));
                InfoViewBinder.bindRamInfo(view.getContext(), view, stats, true);


            }

        }
    }
}
