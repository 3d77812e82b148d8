/*
 * Closes the given ConfirmDialog on any click and ignores the clicked view.
 */
package app.sysinfo.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener
{
    public final ConfirmDialog dialog;

    public DismissClickListener(final ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        this.dialog.dismiss();
    }
}
