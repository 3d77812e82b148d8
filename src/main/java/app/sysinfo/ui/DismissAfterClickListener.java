/*
 * Wraps another click listener so that a ConfirmDialog closes once that listener has run.
 */
package app.sysinfo.ui;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

public final class DismissAfterClickListener implements View.OnClickListener
{
    public final ConfirmDialog dialog;

    public final View.OnClickListener listener;

    public DismissAfterClickListener(final ConfirmDialog dialog,
                                     final View.OnClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull final View v)
    {
        final Dialog dialog = this.dialog;

        // The wrapped listener runs before dismiss; if it throws, the dialog stays open.
        this.listener.onClick(v);

        dialog.dismiss();
    }
}
