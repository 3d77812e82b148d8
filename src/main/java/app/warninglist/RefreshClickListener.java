/*
 * Click handler for the refresh control. It runs the clear and fetch tasks in order on one
 * background thread, waiting on each, then resets the adapter so no rows remain on screen.
 */
package app.warninglist;

import android.view.View;

import com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivity;
import persistence.Warning;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RefreshClickListener implements View.OnClickListener {
    public final WarningListActivity activity;

    public RefreshClickListener(final WarningListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Deletes all stored warnings, reloads them from the database and empties the adapter.
        final ExecutorService service = Executors.newSingleThreadExecutor();
        // One single-thread executor with a get() after each submit keeps the delete ahead of the
        // fetch; the UI thread blocks while both run.
        try {
            service.submit(new ClearWarningsTask(activity)).get();
            activity.warnings = service.submit(new FetchWarningsTask(activity)).get();
        } catch (final ExecutionException | InterruptedException exception) {
            exception.printStackTrace();
        }
        // This sits outside the try, so the executor is shut down even when a task throws.
        service.shutdown();

        final WarningAdapter adapter = activity.warningAdapter;
        final List<Warning> warnings = adapter.warnings;
        // Both lists are cleared in place because the adapter holds them in final fields. Clearing
        // warningsCopy as well stops a later filter from bringing the deleted rows back.
        if (warnings != null) warnings.clear();
        final ArrayList warningsCopy = adapter.warningsCopy;
        if (warningsCopy != null) warningsCopy.clear();
        adapter.notifyDataSetChanged();
    }
}
