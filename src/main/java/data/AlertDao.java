package data;

/**
 * The DAO of the ALERTS table, which RedBoxDatabase_Impl declares; no caller queries it.
 */
public interface AlertDao {
}
