package com.lanvarel.redboxsystemanalyzer.persistence;

import persistence.WarningDao;

import f1.p_2;

/**
 * Subclassed by RedBoxDatabase_Impl, which supplies the warning DAO.
 */
public abstract class RedBoxDatabase extends p_2 {
    public abstract WarningDao getWarningDao();
}
