/*
 * Declares the Room database type, through which callers obtain the warning DAO.
 */
package com.lanvarel.redboxsystemanalyzer.persistence;

import persistence.WarningDao;

import androidx.room.RoomDatabase;

public abstract class RedBoxDatabase extends RoomDatabase {
    public abstract WarningDao getWarningDao();
}
