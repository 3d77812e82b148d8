package persistence;

import android.database.Cursor;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import f1.p_2;
import f1.r_2;

import a1.e_2;

import b6.i_2;

import j1.f;

import java.util.ArrayList;
import java.util.Date;

public final class WarningDaoImpl implements WarningDao {
  public final p_2 database;

  public final WarningInsertAdapter insertAdapter;

  public final WarningDeleteAdapter deleteAdapter;

  public final WarningDeleteAllQuery deleteAllQuery;

  public WarningDaoImpl(RedBoxDatabase database) {
    this.database = database;
    this.insertAdapter = new WarningInsertAdapter(database);
    this.deleteAdapter = new WarningDeleteAdapter(database);
    new WarningUpdateAdapter(database);
    new WarningDeleteByAlertQuery(database);
    this.deleteAllQuery = new WarningDeleteAllQuery(database);
  }

  @Override
  public void insert(Warning warning) {
    database.b();
    database.c();
    try {
      insertAdapter.e(warning);
      // database.p() is skipped when the insert throws; database.l() runs either way.
      database.p();
    } finally {
      database.l();
    }
  }

  @Override
  public void delete(Warning warning) {
    database.b();
    database.c();
    try {
      final f _stmt = deleteAdapter.a();
      try {
        deleteAdapter.d(_stmt, warning);
        _stmt.h();
      } finally {
        // deleteAdapter.c runs on the statement even when binding or execution throws.
        deleteAdapter.c(_stmt);
      }
      database.p();
    } finally {
      database.l();
    }
  }

  @Override
  public void deleteAll() {
    database.b();
    // The statement is taken before database.c(), and deleteAllQuery.c runs only after
    // database.l().
    final f _stmt = deleteAllQuery.a();
    database.c();
    try {
      _stmt.h();
      database.p();
    } finally {
      database.l();
      deleteAllQuery.c(_stmt);
    }
  }

  @Override
  public ArrayList<Warning> getAll() {
    final String _sql = "SELECT * FROM WARNINGS";
    final r_2 _statement = r_2.v(_sql, 0);
    database.b();
    final Cursor _cursor = e_2.h(database, _statement);
    try {
      final int _cursorIndexOfEventDate = i_2.i(_cursor, "EVENT_DATE");
      final int _cursorIndexOfAlert = i_2.i(_cursor, "ALERT");
      final int _cursorIndexOfDetectedValue = i_2.i(_cursor, "DETECTED_VALUE");
      // Sized from the row count; an empty table yields an empty list, never null.
      final ArrayList<Warning> _result = new ArrayList<Warning>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Warning _item;
        _item = new Warning();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEventDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEventDate);
        }
        // A NULL EVENT_DATE column gives a null eventDate.
        _item.eventDate = _tmp != null ? new Date(_tmp.longValue()) : null;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAlert)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAlert);
        }
        // the alert is stored as "component;type;value"
        Alert _alert = null;
        if (_tmp_1 != null) {
          // For example, "CPU;USAGE;80" gives component 3, type 3 and value 80. Fewer than three
          // parts throws ArrayIndexOutOfBoundsException. Unknown names throw
          // IllegalArgumentException, and a non-numeric third part throws NumberFormatException.
          final String[] _parts = _tmp_1.split(";");
          _alert = new Alert(_parts[0] != null ? HardwareComponents.hardwareComponentFromName(_parts[0]) : 0,
              _parts[1] != null ? AlertTypes.alertTypeFromName(_parts[1]) : 0,
              Integer.parseInt(_parts[2]));
        }
        _item.alert = _alert;
        _item.detectedValue = _cursor.getInt(_cursorIndexOfDetectedValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.x() runs even if parsing a row throws.
      _cursor.close();
      _statement.x();
    }
  }
}
