package persistence;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import f1.t_2;

public final class WarningDeleteByAlertQuery extends t_2 {
  public WarningDeleteByAlertQuery(RedBoxDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    // Matches rows whose stored ALERT text equals the bound value exactly.
    final String _query = "DELETE FROM WARNINGS WHERE ALERT = (?)";
    return _query;
  }
}
