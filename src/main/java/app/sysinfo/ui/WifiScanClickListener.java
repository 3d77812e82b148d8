/*
 * Click handler that holds only a Context; each click starts the system Wi-Fi settings screen in a
 * new task, so an application context works as well as an activity.
 */
package app.sysinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The Wi-Fi tab's scan button: opens the system Wi-Fi settings, which list the networks around.
 */
public final class WifiScanClickListener implements View.OnClickListener {
    public final Context context;

    public WifiScanClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
