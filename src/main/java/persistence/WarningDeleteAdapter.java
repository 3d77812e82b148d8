package persistence;

import androidx.lifecycle.j0_2;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import f1.e_2;

import j1.f;

public final class WarningDeleteAdapter extends e_2 {
  public WarningDeleteAdapter(RedBoxDatabase database) {
    super(database, 0);
  }

  @Override
  public String b() {
    // Only the event date identifies a row, so every warning with that date is deleted.
    return "DELETE FROM `WARNINGS` WHERE `EVENT_DATE` = ?";
  }

  @Override
  public void d(f statement, Object item) {
    final Warning entity = (Warning) item;
    final Long _tmp;
    _tmp = j0_2.e(entity.eventDate);
    if (_tmp == null) {
      // A null date binds NULL, and = NULL matches no row.
      statement.w(1);
    } else {
      statement.l(1, _tmp);
    }
  }
}
