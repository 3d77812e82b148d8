/*
 * Cancel button handler of the value picker: dismissing the dialog is its only effect, so no
 * preference is written.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the value picker without storing anything.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
