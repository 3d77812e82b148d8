package app.sysinfo.ui;

import android.view.View;

import app.model.AppInfo;

/**
 * A {@link android.view.View.OnClickListener} for displaying the details dialog
 * of an {@link app.model.AppInfo} instance.
 */
public final class AppDetailsClickListener implements View.OnClickListener
{
    public final AppListAdapter adapter;

    public final AppInfo app;

    /**
     * Create a new {@link AppDetailsClickListener} with the provided {@code
     * adapter} and {@code app}.
     *
     * @param adapter the {@link AppListAdapter} to use.
     * @param app     the {@link AppInfo} to use.
     */
    public AppDetailsClickListener(final AppListAdapter adapter,
                                   final AppInfo app)
    {
        // The adapter is kept only for its context, which the dialog is created with.
        this.adapter = adapter;
        this.app = app;
    }

    /**
     * Display the {@link AppDetailsDialog} for the specified {@link
     * AppInfo} instance this object was created with.
     */
    @Override
    public final void onClick(final View v)
    {
        // A new dialog is built on every click, so it always shows the app's current field values.
        new AppDetailsDialog(this.adapter.context, this.app).show();
    }
}
