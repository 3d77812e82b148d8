/*
 * Backs the abstract database with Room's concrete open helper. It creates the ALERTS and WARNINGS
 * tables on first open, checks on each open that the stored schema still matches what the code
 * expects, and hands out a single lazily built WarningDaoImpl. createOpenHelper wires a
 * RoomOpenHelper delegate into the SQLite helper factory from the configuration, and the
 * delegate's callbacks run as the file is created, migrated or opened. The invalidation tracker
 * watches both tables, and clearAllTables empties them together in one transaction.
 */
package com.lanvarel.redboxsystemanalyzer.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.AlertDao;
import persistence.WarningDao;
import persistence.WarningDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RedBoxDatabase_Impl extends RedBoxDatabase {

    /**
     * Built at most once by getWarningDao; volatile so a thread that reads it without the lock
     * sees the fully constructed object.
     */
    public volatile WarningDaoImpl warningDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only when the file is new. An alert row is keyed by the triple of
                // component, type and value, so two rows that differ only in CREATION_DATE or the
                // flags collide on the key. CREATION_DATE is the one nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ALERTS` (`HARDWARE_COMPONENT` TEXT NOT NULL, `ALERT_TYPE` TEXT NOT NULL, `VALUE` INTEGER NOT NULL, `CREATION_DATE` INTEGER, `IS_ACTIVE` INTEGER NOT NULL, `IS_WAITING` INTEGER NOT NULL, PRIMARY KEY(`HARDWARE_COMPONENT`, `ALERT_TYPE`, `VALUE`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ALERTS_HARDWARE_COMPONENT` ON `ALERTS` (`HARDWARE_COMPONENT`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ALERTS_ALERT_TYPE` ON `ALERTS` (`ALERT_TYPE`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ALERTS_VALUE` ON `ALERTS` (`VALUE`)");
                // A warning is keyed by EVENT_DATE alone, so two warnings with the same date value
                // cannot both be stored; ALERT may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WARNINGS` (`EVENT_DATE` INTEGER NOT NULL, `ALERT` TEXT, `DETECTED_VALUE` INTEGER NOT NULL, PRIMARY KEY(`EVENT_DATE`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WARNINGS_EVENT_DATE` ON `WARNINGS` (`EVENT_DATE`)");
                // The identity hash stored here must equal the first hash string handed to
                // RoomOpenHelper below, or Room treats the file as belonging to a different
                // schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a87952198d2122bd9a3d5bb13f2ac0a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two data tables; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `ALERTS`");
                _db.execSQL("DROP TABLE IF EXISTS `WARNINGS`");
                final List _callbacks = RedBoxDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        RedBoxDatabase_Impl.this.mCallbacks.get(_i);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final List _callbacks = RedBoxDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        RedBoxDatabase_Impl.this.mCallbacks.get(_i);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the instance refers to the open database before the
                // invalidation tracker is set up and the registered callbacks are told of the
                // open.
                RedBoxDatabase_Impl.this.mDatabase = _db;
                RedBoxDatabase_Impl.this.internalInitInvalidationTracker(_db);
                final List _callbacks = RedBoxDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        RedBoxDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the sync triggers Room keeps for full-text tables before any migration
                // changes the schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The number matches each column's position in the primary key (0 when not in
                // it), and the flag before it matches NOT NULL. Both must change in step with the
                // CREATE statements.
                final HashMap<String, TableInfo.Column> _columnsAlerts = new HashMap<String, TableInfo.Column>(6);
                _columnsAlerts.put("HARDWARE_COMPONENT", new TableInfo.Column("HARDWARE_COMPONENT", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlerts.put("ALERT_TYPE", new TableInfo.Column("ALERT_TYPE", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlerts.put("VALUE", new TableInfo.Column("VALUE", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlerts.put("CREATION_DATE", new TableInfo.Column("CREATION_DATE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlerts.put("IS_ACTIVE", new TableInfo.Column("IS_ACTIVE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlerts.put("IS_WAITING", new TableInfo.Column("IS_WAITING", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Neither table has foreign keys, so an empty set is expected; any key added to
                // the CREATE statements must be added here too.
                final HashSet _foreignKeysAlerts = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAlerts = new HashSet<TableInfo.Index>(3);
                // Each index is listed as non-unique and ascending, matching the plain CREATE
                // INDEX statements above.
                _indicesAlerts.add(new TableInfo.Index("index_ALERTS_HARDWARE_COMPONENT", false, Arrays.asList("HARDWARE_COMPONENT"), Arrays.asList("ASC")));
                _indicesAlerts.add(new TableInfo.Index("index_ALERTS_ALERT_TYPE", false, Arrays.asList("ALERT_TYPE"), Arrays.asList("ASC")));
                _indicesAlerts.add(new TableInfo.Index("index_ALERTS_VALUE", false, Arrays.asList("VALUE"), Arrays.asList("ASC")));
                final TableInfo _infoAlerts = new TableInfo("ALERTS", _columnsAlerts, _foreignKeysAlerts, _indicesAlerts);
                final TableInfo _existingAlerts = TableInfo.read(_db, "ALERTS");
                // A mismatch in any column, key or index makes the open fail with this message,
                // which prints the expected layout next to the one read from the file.
                if (!_infoAlerts.equals(_existingAlerts)) {
                    return new RoomOpenHelper.ValidationResult(false, "ALERTS(com.lanvarel.redboxsystemanalyzer.persistence.Alert).\n"
                            + " Expected:\n" + _infoAlerts + "\n"
                            + " Found:\n" + _existingAlerts);
                }
                // Same check for WARNINGS; it runs only once ALERTS has passed, so a file where
                // both tables differ reports only ALERTS.
                final HashMap<String, TableInfo.Column> _columnsWarnings = new HashMap<String, TableInfo.Column>(3);
                _columnsWarnings.put("EVENT_DATE", new TableInfo.Column("EVENT_DATE", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWarnings.put("ALERT", new TableInfo.Column("ALERT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWarnings.put("DETECTED_VALUE", new TableInfo.Column("DETECTED_VALUE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysWarnings = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesWarnings = new HashSet<TableInfo.Index>(1);
                _indicesWarnings.add(new TableInfo.Index("index_WARNINGS_EVENT_DATE", false, Arrays.asList("EVENT_DATE"), Arrays.asList("ASC")));
                final TableInfo _infoWarnings = new TableInfo("WARNINGS", _columnsWarnings, _foreignKeysWarnings, _indicesWarnings);
                final TableInfo _existingWarnings = TableInfo.read(_db, "WARNINGS");
                if (!_infoWarnings.equals(_existingWarnings)) {
                    return new RoomOpenHelper.ValidationResult(false, "WARNINGS(com.lanvarel.redboxsystemanalyzer.persistence.Warning).\n"
                            + " Expected:\n" + _infoWarnings + "\n"
                            + " Found:\n" + _existingWarnings);
                }
                // Both tables matched, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5a87952198d2122bd9a3d5bb13f2ac0a", "20842982fb417bc611e9697a5acb5674");
        // The helper is built from the configuration's context and file name, with the delegate as
        // its callback; the configuration's factory decides which SQLite helper class is actually
        // used.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered, so only changes to the two named tables notify
        // observers.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ALERTS","WARNINGS");
    }

    @Override
    public final void clearAllTables() {
        // Guards against running the deletes on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction: if either fails, setTransactionSuccessful is skipped
        // and endTransaction in the finally block rolls back, so the tables are never left half
        // cleared.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ALERTS`");
            _db.execSQL("DELETE FROM `WARNINGS`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final WarningDao getWarningDao() {
        // Fast path without the lock once the DAO exists; the second null check inside the lock
        // stops two threads that both saw null from each building one.
        if (warningDao != null) {
            return warningDao;
        } else {
            synchronized(this) {
                if(warningDao == null) {
                    warningDao = new WarningDaoImpl(this);
                }
                return warningDao;
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations are declared, so the list is always empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO is listed with an empty list, meaning neither needs a type converter.
        _typeConvertersMap.put(AlertDao.class, Collections.emptyList());
        _typeConvertersMap.put(WarningDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migration needs a spec, so the set is returned empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _requiredTypeConvertersSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _requiredTypeConvertersSet;
    }
}
