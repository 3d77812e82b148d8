package persistence;

import androidx.lifecycle.j0_2;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import f1.e_2;

import j1.f;

public final class WarningInsertAdapter extends e_2 {
  public WarningInsertAdapter(RedBoxDatabase database) {
    super(database, 1);
  }

  @Override
  public String b() {
    // ABORT makes a conflicting insert fail instead of replacing the existing row.
    return "INSERT OR ABORT INTO `WARNINGS` (`EVENT_DATE`,`ALERT`,`DETECTED_VALUE`) VALUES (?,?,?)";
  }

  @Override
  public void d(f statement, Object item) {
    final Warning entity = (Warning) item;
    final Long _tmp;
    // Null dates and alerts bind as SQL NULL. Parameter positions must match the column list
    // above.
    _tmp = j0_2.e(entity.eventDate);
    if (_tmp == null) {
      statement.w(1);
    } else {
      statement.l(1, _tmp);
    }
    final String _tmp_1;
    _tmp_1 = j0_2.f(entity.alert);
    if (_tmp_1 == null) {
      statement.w(2);
    } else {
      statement.p(_tmp_1, 2);
    }
    statement.l(3, entity.detectedValue);
  }
}
