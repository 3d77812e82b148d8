/*
 * Binds storage statistics onto the held view by parsing the JSON under each update message's
 * "data" key into a StorageStats.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.Formats;

import app.model.StorageStats;
import app.sysinfo.ui.InfoViewBinder;

public final class EntryViewHandler extends Handler {
    public final View view;

    public EntryViewHandler(View view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            // Only messages whose "update" flag is true are handled; a missing flag reads as
            // false.
            if (msg.getData().getBoolean("update"))
            {
                StorageStats shot = Formats.fromJson(StorageStats.class, msg.getData().getString("data"));
                InfoViewBinder.bindStorageInfo(view.getContext(), view, shot, true);
            }

        }
    }
}
