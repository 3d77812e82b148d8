/*
 * Supplies the update statement for a Warning. Parameters 1 to 3 set every column, and parameter 4
 * selects the row by EVENT_DATE. Both date parameters are bound from the same field, so the row is
 * found and rewritten under the same key.
 */
package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WarningUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public WarningUpdateAdapter(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `WARNINGS` SET `EVENT_DATE` = ?,`ALERT` = ?,`DETECTED_VALUE` = ? WHERE `EVENT_DATE` = ?";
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
    statement.bindLong(3, entity.detectedValue);
    final Long _tmp_2;
    // Parameter 4 repeats the conversion done for parameter 1. A null date binds NULL here, which
    // matches no row, so the update changes nothing.
    _tmp_2 = Converters.dateToMillis(entity.eventDate);
    if (_tmp_2 == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, _tmp_2);
    }
  }
}
