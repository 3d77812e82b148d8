package persistence;

import androidx.lifecycle.j0_2;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import f1.e_2;

import j1.f;

public final class WarningUpdateAdapter extends e_2 {
  public WarningUpdateAdapter(RedBoxDatabase database) {
    super(database, 0);
  }

  @Override
  public String b() {
    // The fourth parameter repeats the event date as the key, so EVENT_DATE is set to the value it
    // already has.
    return "UPDATE OR ABORT `WARNINGS` SET `EVENT_DATE` = ?,`ALERT` = ?,`DETECTED_VALUE` = ? WHERE `EVENT_DATE` = ?";
  }

  @Override
  public void d(f statement, Object item) {
    final Warning entity = (Warning) item;
    final Long _tmp;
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
    final Long _tmp_2;
    // Same value as parameter 1, bound again for the WHERE clause.
    _tmp_2 = j0_2.e(entity.eventDate);
    if (_tmp_2 == null) {
      statement.w(4);
    } else {
      statement.l(4, _tmp_2);
    }
  }
}
