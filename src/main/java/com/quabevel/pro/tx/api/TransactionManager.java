package com.quabevel.pro.tx.api;

/**
 * Runs the current thread's work in one database transaction.
 */
public interface TransactionManager {

    /**
     * Opens a transaction on this thread.
     *
     * @return false when the thread's existing transaction is joined instead; the caller then must not commit or
     * roll it back.
     */
    boolean begin();

    void commit();

    void rollback();
}
