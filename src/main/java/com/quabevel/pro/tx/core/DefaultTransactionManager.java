/*
 * Keeps one JDBC transaction per thread in a ThreadLocal and lends its connection to callers
 * through the ConnectionProvider methods. begin takes a connection from the DataSource, turns
 * auto-commit off, stores it and runs after-begin hooks. commit and rollback end the transaction;
 * both clear the thread's slot and run completed hooks in a finally block. The hooks are fetched
 * from the provider on each pass, and a hook that throws is logged and skipped, so it never stops
 * the transaction step or the hooks after it.
 */
package com.quabevel.pro.tx.core;

import com.quabevel.core.database.api.ConnectionProvider;
import com.quabevel.pro.tx.TransactionException;
import com.quabevel.pro.tx.TransactionLifecycle;
import com.quabevel.pro.tx.api.EnableNestedTransaction;
import com.quabevel.pro.tx.api.TransactionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import jakarta.inject.Inject;
import jakarta.inject.Provider;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default Transaction Manager
 *
 */
public class DefaultTransactionManager implements TransactionManager, ConnectionProvider {

    private static final Logger log = LoggerFactory.getLogger(DefaultTransactionManager.class);

    private final DataSource dataSource;
    private final boolean nestedTransactionEnabled;
    /**
     * Holds the calling thread's active transaction. It is null before begin and after commit or
     * rollback, and other threads never see it.
     */
    private final ThreadLocal<TransactionWrapper> currentTransaction = new ThreadLocal<>();
    private final Provider<Set<TransactionLifecycle>> transactionLifecycles;

    @Inject
    public DefaultTransactionManager(
        final DataSource dataSource,
        @EnableNestedTransaction boolean nestedTransactionEnabled,
        Provider<Set<TransactionLifecycle>> transactionLifecycles) {

        this.dataSource = dataSource;
        this.nestedTransactionEnabled = nestedTransactionEnabled;
        this.transactionLifecycles = transactionLifecycles;
    }

    /**
     * Does nothing, so a caller closing the connection it got from openConnection does not end it
     * mid-transaction. The connection stays bound to the thread until commit or rollback.
     */
    @Override
    public void closeConnection(@Nonnull final Connection conn) {
        // skip it as we manage connection in transaction scope.
    }

    @Nonnull
    @Override
    public Connection openConnection() {
        // Throws TransactionException when begin has not run on this thread, instead of opening a
        // connection outside a transaction.
        return requireTransaction().getConnection();
    }

    @Override
    public boolean begin() {
        log.debug("Start the transaction for thread: {}.", Thread.currentThread());
        try {
            TransactionWrapper tran = currentTransaction();
            // With nesting enabled and a transaction already present, this returns false so the
            // caller joins the outer transaction and must not commit it. With nesting disabled, an
            // existing transaction does not stop this path: a new connection is opened and
            // replaces the stored wrapper.
            if ((tran != null) && nestedTransactionEnabled) {
                return false;
            }

            Connection conn = dataSource.getConnection();
            conn.setAutoCommit(false);
            log.debug("Save the transaction for thread: {}.", Thread.currentThread());

            setCurrentTransaction(new TransactionWrapper(conn));
            // Runs only after the wrapper is stored, so a hook can already reach the connection
            // through openConnection.
            executeOnAfterBeginHooks();
            return true;
        } catch (Exception e) {
            throw new TransactionException(e);
        }
    }

    @Override
    public void commit() {
        log.debug("Commit the transaction for thread: {}", Thread.currentThread());
        try {
            // With no transaction this throws a TransactionException, which the SQLException catch
            // does not handle; it propagates, and the finally still clears the slot and runs
            // completed hooks.
            TransactionWrapper transaction = requireTransaction();
            // A failure in a before-commit hook is only logged, so a hook cannot stop the commit.
            executeOnBeforeCommitHooks();
            transaction.commit();
            executeOnAfterCommitHooks();
        } catch (SQLException e) {
            throw new TransactionException("Cannot commit transaction", e);
        } finally {
            // Clearing the slot in finally means a failed commit still leaves the thread without a
            // transaction. A rollback that follows then only runs the completed hooks.
            removeCurrentTransaction();
            executeOnCompletedHooks();
        }
    }

    @Override
    public void rollback() {
        log.debug("Rollback the transaction for thread: {}.", Thread.currentThread());
        try {
            TransactionWrapper transaction = currentTransaction();
            // Rollback without a transaction is allowed and just runs the completed hooks.
            if (transaction != null) {
                transaction.rollback();
            }
        } catch (Exception e) {
            throw new TransactionException(e);
        } finally {
            removeCurrentTransaction();
            executeOnCompletedHooks();
        }
    }

    @Nullable
    private TransactionWrapper currentTransaction() {
        return currentTransaction.get();
    }

    private void setCurrentTransaction(TransactionWrapper transaction) {
        currentTransaction.set(transaction);
    }

    private void removeCurrentTransaction() {
        currentTransaction.remove();
    }

    @Nonnull
    private TransactionWrapper requireTransaction() {
        log.debug("Get transaction for thread: {}.", Thread.currentThread());
        TransactionWrapper tran = currentTransaction();
        if (tran == null) {
            throw new TransactionException(
                "No transaction is available. TransactionManager.begin() is probably not yet called."
            );
        }
        return tran;
    }

    /**
     * Each hook pass iterates the set the provider returns at that moment, and one failing hook
     * does not keep the rest from running.
     */
    private void executeOnAfterBeginHooks() {
        for (TransactionLifecycle lifecycle : transactionLifecycles.get()) {
            try {
                lifecycle.onAfterBegin();
            } catch (Exception e) {
                log.error(
                    "Cannot execute before begin hook of [{}].",
                    lifecycle.getClass().getSimpleName(),
                    e
                );
            }
        }
    }

    private void executeOnCompletedHooks() {
        for (TransactionLifecycle lifecycle : transactionLifecycles.get()) {
            try {
                lifecycle.onCompleted();
            } catch (Exception e) {
                log.error(
                    "Cannot execute transaction completed hook of [{}].",
                    lifecycle.getClass().getSimpleName(),
                    e
                );
            }
        }
    }

    private void executeOnAfterCommitHooks() {
        for (TransactionLifecycle lifecycle : transactionLifecycles.get()) {
            try {
                lifecycle.onAfterCommit();
            } catch (Exception e) {
                log.error(
                    "Cannot execute after commit hook of [{}].",
                    lifecycle.getClass().getSimpleName(),
                    e
                );
            }
        }
    }

    private void executeOnBeforeCommitHooks() {
        for (TransactionLifecycle lifecycle : transactionLifecycles.get()) {
            try {
                lifecycle.onBeforeCommit();
            } catch (Exception e) {
                log.error(
                    "Cannot execute before commit hook of [{}].",
                    lifecycle.getClass().getSimpleName(),
                    e
                );
            }
        }
    }
}
