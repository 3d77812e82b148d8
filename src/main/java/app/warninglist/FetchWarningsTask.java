/*
 * Callable that returns all stored warnings from the activity's DAO. The refresh listener submits
 * it right after ClearWarningsTask on the same single-thread executor and stores the result in the
 * activity.
 */
package app.warninglist;

import com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivity;
import persistence.Warning;

import java.util.List;
import java.util.concurrent.Callable;

public final class FetchWarningsTask implements Callable<List<Warning>> {
    public final WarningListActivity activity;

    public FetchWarningsTask(final WarningListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List<Warning> call() {
        return activity.database.getWarningDao().getAll();
    }
}
