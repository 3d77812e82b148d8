/*
 * Runnable that wraps one DAO call on a warning and is meant for a background executor, because
 * Room refuses queries on the main thread by default.
 */
package tasks;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import persistence.Warning;

/**
 * Runs one warning operation off the main thread; mode 1 deletes the warning.
 */
public final class DatabaseTask implements Runnable {
    public final RedBoxDatabase database;
    public final Warning warning;
    public final int mode;

    public DatabaseTask(RedBoxDatabase database, Warning warning, int mode) {
        this.database = database;
        this.warning = warning;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 1 does nothing.
        if (mode == 1) {
            database.getWarningDao().delete(warning);
        }
    }
}
