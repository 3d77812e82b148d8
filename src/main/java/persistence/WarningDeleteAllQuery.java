package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import f1.t_2;

public final class WarningDeleteAllQuery extends t_2 {
  public WarningDeleteAllQuery(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // With no WHERE clause, every row in WARNINGS is removed.
    final String _query = "DELETE FROM WARNINGS";
    return _query;
  }
}
