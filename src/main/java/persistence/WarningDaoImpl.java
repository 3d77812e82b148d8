/*
 * Implements WarningDao over a Room database. Each write runs in its own transaction and uses a
 * statement holder built in the constructor. getAll reads the WARNINGS table row by row into
 * Warning objects, rebuilding each Alert from its stored text form. The insert, delete and
 * delete-all holders are kept in fields and reused on every call.
 */
package persistence;

import android.database.Cursor;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

public final class WarningDaoImpl implements WarningDao {
  public final RoomDatabase database;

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
    // Fails fast if called from inside a suspending transaction, before any transaction is begun.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds the warning to its INSERT OR ABORT statement, so a conflicting row
      // raises an exception here.
      insertAdapter.insert(warning);
      // setTransactionSuccessful is skipped when the insert throws; endTransaction runs either way.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(Warning warning) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The shared DELETE statement is taken from the adapter and must be handed back after use so
      // it can be reused.
      final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
      try {
        deleteAdapter.bind(_stmt, warning);
        // Deletes every row whose EVENT_DATE matches, so warnings that share a timestamp are
        // removed together.
        _stmt.executeUpdateDelete();
      } finally {
        // deleteAdapter.release runs on the statement even when binding or execution throws.
        deleteAdapter.release(_stmt);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction, and deleteAllQuery.release runs only after
    // endTransaction.
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      // Removes every row in WARNINGS; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(_stmt);
    }
  }

  @Override
  public ArrayList<Warning> getAll() {
    final String _sql = "SELECT * FROM WARNINGS";
    // The query has zero bind arguments; the RoomSQLiteQuery comes from a pool, which is why it is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The false argument leaves the cursor uncopied, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_DATE");
      final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "ALERT");
      final int _cursorIndexOfDetectedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "DETECTED_VALUE");
      // The list capacity is set to the row count up front.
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
        // EVENT_DATE holds epoch milliseconds; a NULL column leaves eventDate null rather than
        // setting it to the epoch.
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
          // For example, "STORAGE;USAGE;90" becomes component 2, type 3 and value 90. Text with
          // fewer than three parts, an unknown name or a non-numeric value throws and ends the
          // whole read.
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
      // The cursor is closed and _statement.release() runs even if parsing a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
