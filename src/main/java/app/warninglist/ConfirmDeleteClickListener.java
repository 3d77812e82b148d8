/*
 * Handles the yes click of the delete confirmation. It removes one warning from the database, then
 * from the adapter's lists, and always closes the details dialog. It opens its own Room database
 * and runs a DatabaseTask on a single-thread executor.
 */
package app.warninglist;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.room.Room;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;
import persistence.Warning;

import tasks.DatabaseTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final WarningAdapter adapter;
    public final Warning warning;
    public final Dialog dialog;

    public ConfirmDeleteClickListener(final WarningAdapter adapter,
                                      final Warning warning,
                                      final Dialog dialog) {
        this.adapter = adapter;

        this.warning = warning;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final Context context = adapter.context;
        final ExecutorService service = Executors.newSingleThreadExecutor();

        try {
            final RedBoxDatabase db = Room.databaseBuilder(context, RedBoxDatabase.class, "RedBoxSA_db").build();
            // get() blocks the UI thread until the task ends, so the toast and adapter removal run
            // only after the database step succeeded; if it fails, both are skipped.
            service.submit(new DatabaseTask(db, warning, 1)).get();
            db.close();
            Toast.makeText(context, "Warning deleted!", Toast.LENGTH_SHORT).show();
            adapter.removeWarning(warning);
        } catch (final ExecutionException | InterruptedException exception) {
            exception.printStackTrace();
        } finally {
            // This runs on success and on failure, so the executor is released and the details
            // dialog is closed either way.
            service.shutdown();
            dialog.dismiss();
        }
    }
}
