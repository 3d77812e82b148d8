/*
 * Holds the shared statement that empties the WARNINGS table; WarningDaoImpl.deleteAll acquires
 * it, runs it in a transaction and then releases it.
 */
package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import androidx.room.SharedSQLiteStatement;

public final class WarningDeleteAllQuery extends SharedSQLiteStatement {
  public WarningDeleteAllQuery(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM WARNINGS";
    return _query;
  }
}
