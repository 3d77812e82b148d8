/*
 * Click handler that builds a package: URI from the AppInfo's title and starts the system app
 * details screen for it.
 */
package app.sysinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.model.AppInfo;

/**
 * Opens the system settings page of the app (its package is AppInfo.title).
 */
public final class MoreInfoClickListener implements View.OnClickListener {
    public final Context context;
    public final AppInfo app;

    public MoreInfoClickListener(Context context, AppInfo app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.title));
        // Needed when the context is not an activity, since such a context cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
