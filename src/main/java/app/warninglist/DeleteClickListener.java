/*
 * Handles the delete button in a warning's details dialog by asking for confirmation first. It
 * builds a ConfirmDialog whose yes button runs ConfirmDeleteClickListener, wrapped in a
 * DismissAfterClickListener together with the confirm dialog. The details dialog is handed on so
 * the confirmed delete can close it as well.
 */
package app.warninglist;

import android.app.Dialog;
import android.view.View;

import app.sysinfo.ui.ConfirmDialog;
import app.sysinfo.ui.DismissAfterClickListener;

import com.lanvarel.redboxsystemanalyzer.R;
import persistence.Warning;

public final class DeleteClickListener implements View.OnClickListener {
    public final WarningAdapter adapter;
    public final Warning warning;
    public final Dialog dialog;

    public DeleteClickListener(final WarningAdapter adapter,
                               final Warning warning,
                               final Dialog dialog) {
        this.adapter = adapter;

        this.warning = warning;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(adapter.context, adapter.context.getString(R.string.are_you_sure_delete_warning));
        final ConfirmDeleteClickListener yesListener = new ConfirmDeleteClickListener(adapter, warning, dialog);
        final DismissAfterClickListener wrap = new DismissAfterClickListener(confirmDialog, yesListener);
        // Only the yes button is wired here; nothing is deleted until it is pressed.
        confirmDialog.yesButton.setOnClickListener(wrap);

        confirmDialog.show();
    }
}
