/*
 * Holds a shared statement that deletes every warning whose ALERT column equals its single bound
 * parameter; the WarningDaoImpl constructor builds one.
 */
package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import androidx.room.SharedSQLiteStatement;

public final class WarningDeleteByAlertQuery extends SharedSQLiteStatement {
  public WarningDeleteByAlertQuery(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM WARNINGS WHERE ALERT = (?)";
    return _query;
  }
}
