/*
 * Callable that reads every stored warning through the activity's database DAO and returns that
 * list as is. Like FetchWarningsTask, it does no filtering or sorting, so callers get the DAO's
 * order.
 */
package app.warninglist;

import com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivity;
import persistence.Warning;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadWarningsTask implements Callable<List<Warning>> {
    public final WarningListActivity activity;

    public LoadWarningsTask(final WarningListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List<Warning> call() {
        final List<Warning> allWarnings = activity.database.getWarningDao().getAll();
        return allWarnings;
    }
}
