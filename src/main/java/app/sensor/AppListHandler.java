/*
 * Reads an app list snapshot from the message bundle, hides the held layout, and passes the
 * snapshot's apps to the adapter as a list.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import app.info.AppsInfoFragment;
import app.sysinfo.ui.AppListAdapter;

import java.util.Arrays;
import java.util.List;

public final class AppListHandler extends Handler {
    public final LinearLayout layout;
    public final AppListAdapter callback;

    public AppListHandler(LinearLayout layout, AppListAdapter callback)
    {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        AppsInfoFragment.AppListSnapshot _appList = (AppsInfoFragment.AppListSnapshot) msg.getData().getSerializable("app_list");

        // The layout is hidden on every message, even when the bundle has no snapshot and the
        // adapter is left as it was.
        layout.setVisibility(View.GONE);

        if (_appList != null) {
            // Arrays.asList wraps the array in a fixed-size list backed by it.
            List apps = Arrays.asList(_appList.apps);
            callback.updateApps(apps);
        }
    }
}
