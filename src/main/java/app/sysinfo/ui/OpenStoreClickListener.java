package app.sysinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.AppInfo;

/**
 * Opens the app's store page.
 */
public final class OpenStoreClickListener implements View.OnClickListener {
    public final Context context;
    public final AppInfo app;

    public OpenStoreClickListener(Context context, AppInfo app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        // The id in the URI is app.title as is; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start the activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.title))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
