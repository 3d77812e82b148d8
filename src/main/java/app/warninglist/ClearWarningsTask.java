/*
 * Deletes every stored warning through the activity's database DAO; the refresh listener runs it
 * on an executor and blocks until it finishes.
 */
package app.warninglist;

import com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivity;

public final class ClearWarningsTask implements Runnable {
    public final WarningListActivity activity;

    public ClearWarningsTask(final WarningListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.database.getWarningDao().deleteAll();
    }
}
