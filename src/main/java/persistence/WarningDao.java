package persistence;

import java.util.ArrayList;

/**
 * Operations on the WARNINGS table; delete matches rows by EVENT_DATE only.
 */
public interface WarningDao {
    // inserimento di un warning nel db con gestione del conflitto: ABORT
    void insert(Warning warning);

    // delezione di un warning dal db
    void delete(Warning warning);

    // query per cancellare tutti i warning inseriti all'interno del database
    void deleteAll();

    // query per ottenere tutti i warning inseriti all'interno del database
    ArrayList<Warning> getAll();
}
