/*
 * Supplies the DELETE statement for a single Warning and binds its event date, as epoch
 * milliseconds, as the only parameter, so rows are matched by EVENT_DATE alone.
 */
package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WarningDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public WarningDeleteAdapter(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `WARNINGS` WHERE `EVENT_DATE` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    final Warning entity = (Warning) item;
    final Long _tmp;
    _tmp = Converters.dateToMillis(entity.eventDate);
    // A null date binds SQL NULL, and because NULL = NULL is not true, such a warning matches no
    // row.
    if (_tmp == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, _tmp);
    }
  }
}
