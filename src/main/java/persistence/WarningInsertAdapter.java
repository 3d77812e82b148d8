/*
 * Supplies the insert statement for a Warning and binds its three fields in column order: the date
 * as epoch milliseconds, the alert as text from Converters.alertToString, and the detected value.
 * OR ABORT makes a constraint conflict fail the statement and undo its changes.
 */
package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WarningInsertAdapter extends EntityInsertionAdapter {
  public WarningInsertAdapter(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `WARNINGS` (`EVENT_DATE`,`ALERT`,`DETECTED_VALUE`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    final Warning entity = (Warning) item;
    final Long _tmp;
    _tmp = Converters.dateToMillis(entity.eventDate);
    if (_tmp == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, _tmp);
    }
    final String _tmp_1;
    _tmp_1 = Converters.alertToString(entity.alert);
    if (_tmp_1 == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, _tmp_1);
    }
    // detectedValue is a primitive int, so it is always bound as a number and never as NULL.
    statement.bindLong(3, entity.detectedValue);
  }
}
