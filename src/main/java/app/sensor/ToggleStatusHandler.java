/*
 * Binds CPU details onto the held view from update messages whose payload pairs a flag with
 * CpuInfo JSON; a "true" flag skips the update.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.Formats;

import app.model.CpuInfo;
import app.sysinfo.ui.InfoViewBinder;

public final class ToggleStatusHandler extends Handler {
    public final View view;

    public ToggleStatusHandler(View view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            if (msg.getData().getBoolean("update"))
            {
                // Payload is "<flag>;-;<serialized params>"
                String[] data = msg.getData().getString("data").split(";-;");
                // Only the exact text "true" sets the flag, and any other first part lets the
                // binding run. The CpuInfo is parsed even when binding is skipped, and a payload
                // without ";-;" makes data[1] throw.
                boolean _cpuWorkingSlowly = data[0].equals("true");
                CpuInfo config = Formats.fromJson(CpuInfo.class, data[1]);

                if (!_cpuWorkingSlowly) {
                    InfoViewBinder.bindCpuInfo(view.getContext(), view, config, null, true);
                }
            }

        }
    }
}
