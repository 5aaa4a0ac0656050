package com.quabevel.pro.tx;

/**
 * Hooks invoked at the stages of a transaction's lifecycle. All hooks do nothing by default.
 */
public interface TransactionLifecycle {

    /**
     * Fires after the transaction has been opened.
     */
    default void onAfterBegin() {
    }

    /**
     * Fires just before commit.
     */
    default void onBeforeCommit() {
    }

    /**
     * Fires after commit.
     */
    default void onAfterCommit() {
    }

    /**
     * Fires when the transaction has completed.
     */
    default void onCompleted() {
    }
}
