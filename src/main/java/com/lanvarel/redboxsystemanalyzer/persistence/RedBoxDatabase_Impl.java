package com.lanvarel.redboxsystemanalyzer.persistence;

import a1.e_2;

import data.AlertDao;
import persistence.WarningDao;
import persistence.WarningDaoImpl;

import f1.h_2;
import f1.q_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares and checks the ALERTS and WARNINGS tables and hands out the warning DAO.
 */
public final class RedBoxDatabase_Impl extends RedBoxDatabase {

    /**
     * volatile so the double-checked lazy creation in getWarningDao publishes a fully built DAO to
     * other threads.
     */
    public volatile WarningDaoImpl warningDao;

    @Override
    public final j1.c_2 f(f1.c_2 configuration) {
        final q_2 _openCallback = new q_2(configuration, new q_2.a_2(1) {
            @Override
            public void a(k1.c_2 db) {
                // The composite key allows one alert per component, type and value; inserting the
                // same three again conflicts with the existing row.
                db.f("CREATE TABLE IF NOT EXISTS `ALERTS` (`HARDWARE_COMPONENT` TEXT NOT NULL, `ALERT_TYPE` TEXT NOT NULL, `VALUE` INTEGER NOT NULL, `CREATION_DATE` INTEGER, `IS_ACTIVE` INTEGER NOT NULL, `IS_WAITING` INTEGER NOT NULL, PRIMARY KEY(`HARDWARE_COMPONENT`, `ALERT_TYPE`, `VALUE`))");
                db.f("CREATE INDEX IF NOT EXISTS `index_ALERTS_HARDWARE_COMPONENT` ON `ALERTS` (`HARDWARE_COMPONENT`)");
                db.f("CREATE INDEX IF NOT EXISTS `index_ALERTS_ALERT_TYPE` ON `ALERTS` (`ALERT_TYPE`)");
                db.f("CREATE INDEX IF NOT EXISTS `index_ALERTS_VALUE` ON `ALERTS` (`VALUE`)");
                // EVENT_DATE is the sole key, so two warnings with the same event date cannot both
                // be stored.
                db.f("CREATE TABLE IF NOT EXISTS `WARNINGS` (`EVENT_DATE` INTEGER NOT NULL, `ALERT` TEXT, `DETECTED_VALUE` INTEGER NOT NULL, PRIMARY KEY(`EVENT_DATE`))");
                db.f("CREATE INDEX IF NOT EXISTS `index_WARNINGS_EVENT_DATE` ON `WARNINGS` (`EVENT_DATE`)");
                db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first hash passed at the end of this
                // constructor call.
                db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a87952198d2122bd9a3d5bb13f2ac0a')");
            }

            @Override
            public void b(k1.c_2 _db) {
                // Drops both tables, so every stored alert and warning is lost.
                _db.f("DROP TABLE IF EXISTS `ALERTS`");
                _db.f("DROP TABLE IF EXISTS `WARNINGS`");
                final List _callbacks = RedBoxDatabase_Impl.this.f;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        RedBoxDatabase_Impl.this.f.get(_i);
                    }
                }
            }

            @Override
            public void c(k1.c_2 _db) {
                final List _callbacks = RedBoxDatabase_Impl.this.f;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        RedBoxDatabase_Impl.this.f.get(_i);
                    }
                }
            }

            @Override
            public void d(k1.c_2 _db) {
                // The handle is stored before the callbacks run so they see the opened database.
                RedBoxDatabase_Impl.this.a = _db;
                RedBoxDatabase_Impl.this.m(_db);
                final List _callbacks = RedBoxDatabase_Impl.this.f;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        RedBoxDatabase_Impl.this.f.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(k1.c_2 _db) {
                e_2.g(_db);
            }

            @Override
            public q_2.b_2 g(k1.c_2 _db) {
                // The first number matches each column's position in the primary key (0 when not
                // in it), and the last flag matches NOT NULL. Both must change in step with the
                // CREATE statements.
                final HashMap<String, h1.a_2.a_3> _columnsAlerts = new HashMap<String, h1.a_2.a_3>(6);
                _columnsAlerts.put("HARDWARE_COMPONENT", new h1.a_2.a_3(1, 1, "HARDWARE_COMPONENT", "TEXT", null, true));
                _columnsAlerts.put("ALERT_TYPE", new h1.a_2.a_3(2, 1, "ALERT_TYPE", "TEXT", null, true));
                _columnsAlerts.put("VALUE", new h1.a_2.a_3(3, 1, "VALUE", "INTEGER", null, true));
                _columnsAlerts.put("CREATION_DATE", new h1.a_2.a_3(0, 1, "CREATION_DATE", "INTEGER", null, false));
                _columnsAlerts.put("IS_ACTIVE", new h1.a_2.a_3(0, 1, "IS_ACTIVE", "INTEGER", null, true));
                _columnsAlerts.put("IS_WAITING", new h1.a_2.a_3(0, 1, "IS_WAITING", "INTEGER", null, true));
                final HashSet _foreignKeysAlerts = new HashSet<>(0);
                final HashSet<h1.a_2.d_2> _indicesAlerts = new HashSet<h1.a_2.d_2>(3);
                _indicesAlerts.add(new h1.a_2.d_2("index_ALERTS_HARDWARE_COMPONENT", false, Arrays.asList("HARDWARE_COMPONENT"), Arrays.asList("ASC")));
                _indicesAlerts.add(new h1.a_2.d_2("index_ALERTS_ALERT_TYPE", false, Arrays.asList("ALERT_TYPE"), Arrays.asList("ASC")));
                _indicesAlerts.add(new h1.a_2.d_2("index_ALERTS_VALUE", false, Arrays.asList("VALUE"), Arrays.asList("ASC")));
                final h1.a_2 _infoAlerts = new h1.a_2("ALERTS", _columnsAlerts, _foreignKeysAlerts, _indicesAlerts);
                final h1.a_2 _existingAlerts = h1.a_2.a(_db, "ALERTS");
                // Any difference from the table on disk fails the check, and the message shows
                // both the expected and the found layout.
                if (!_infoAlerts.equals(_existingAlerts)) {
                    return new q_2.b_2("ALERTS(com.lanvarel.redboxsystemanalyzer.persistence.Alert).\n"
                            + " Expected:\n" + _infoAlerts + "\n"
                            + " Found:\n" + _existingAlerts, false);
                }
                final HashMap<String, h1.a_2.a_3> _columnsWarnings = new HashMap<String, h1.a_2.a_3>(3);
                _columnsWarnings.put("EVENT_DATE", new h1.a_2.a_3(1, 1, "EVENT_DATE", "INTEGER", null, true));
                _columnsWarnings.put("ALERT", new h1.a_2.a_3(0, 1, "ALERT", "TEXT", null, false));
                _columnsWarnings.put("DETECTED_VALUE", new h1.a_2.a_3(0, 1, "DETECTED_VALUE", "INTEGER", null, true));
                final HashSet _foreignKeysWarnings = new HashSet<>(0);
                final HashSet<h1.a_2.d_2> _indicesWarnings = new HashSet<h1.a_2.d_2>(1);
                _indicesWarnings.add(new h1.a_2.d_2("index_WARNINGS_EVENT_DATE", false, Arrays.asList("EVENT_DATE"), Arrays.asList("ASC")));
                final h1.a_2 _infoWarnings = new h1.a_2("WARNINGS", _columnsWarnings, _foreignKeysWarnings, _indicesWarnings);
                final h1.a_2 _existingWarnings = h1.a_2.a(_db, "WARNINGS");
                if (!_infoWarnings.equals(_existingWarnings)) {
                    return new q_2.b_2("WARNINGS(com.lanvarel.redboxsystemanalyzer.persistence.Warning).\n"
                            + " Expected:\n" + _infoWarnings + "\n"
                            + " Found:\n" + _existingWarnings, false);
                }
                // Reached only when both tables match their expected layout.
                return new q_2.b_2(null, true);
            }
        }, "5a87952198d2122bd9a3d5bb13f2ac0a", "20842982fb417bc611e9697a5acb5674");
        final j1.c_2.b_2 _sqliteConfig = new j1.c_2.b_2(configuration.a, configuration.b, _openCallback, false);
        return configuration.c.c(_sqliteConfig);
    }

    @Override
    public final h_2 e() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // These table names must match the tables created above.
        return new h_2(this, shadowTablesMap, viewTables, "ALERTS","WARNINGS");
    }

    @Override
    public final WarningDao getWarningDao() {
        // The fast path skips the lock once the DAO exists; the second null check inside the lock
        // keeps two threads from each building one.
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
    public final List g(LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations are supplied, so an empty list is returned.
        return Arrays.asList(new g1.a_2[0]);
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        // Neither DAO needs type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AlertDao.class, Collections.emptyList());
        _typeConvertersMap.put(WarningDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<Object>> i() {
        final HashSet<Class<Object>> _requiredTypeConvertersSet = new HashSet<Class<Object>>();
        return _requiredTypeConvertersSet;
    }
}
