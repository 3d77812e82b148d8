package app.sysinfo.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.model.AppInfo;

/**
 * A {@link View.OnClickListener} for displaying the permissions dialog of an
 * {@link app.model.AppInfo} instance.
 */
public final class PermissionsClickListener implements View.OnClickListener
{
    /**
     * Keeps the context for the dialog, which is built when the click happens.
     */
    public final Context context;

    public final AppInfo app;

    /**
     * Create a new {@link PermissionsClickListener} with the provided
     * {@code context} and {@code app}.
     *
     * @param context the {@link Context} to use.
     * @param app     the {@link AppInfo} to use.
     */
    public PermissionsClickListener(@NonNull final Context context,
                                    @NonNull final AppInfo app)
    {
        this.context = context;
        this.app = app;
    }

    /**
     * Display the {@link PermissionsDialog} for the specified {@link
     * AppInfo} instance this object was created with.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onClick(final View v)
    {
        // AppDetailsDialog attaches this listener only when app.tags is non-null.
        // PermissionsDialog adds every tag to its list, and nothing here checks for null again.
        new PermissionsDialog(this.context, this.app.tags).show();
    }
}
