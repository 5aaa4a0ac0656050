/*
 * Ties the event batch controller to transaction callbacks: a batch opens after the transaction
 * begins, its events are flushed before commit, its notifications after commit, and both are
 * cleared on completion so the next transaction starts with empty batches.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.pro.event.api.EventBatchController;
import com.quabevel.pro.tx.TransactionLifecycle;

import jakarta.inject.Inject;

/**
 * Starts an event batch for a transaction.
 *
 */
public class TransactionEventBatchStarter implements TransactionLifecycle {

    private final EventBatchController eventPublisher;

    @Inject
    public TransactionEventBatchStarter(EventBatchController eventPublisher) {
        this.eventPublisher = eventPublisher;
    }

    @Override
    public void onAfterBegin() {
        eventPublisher.startBatch();
    }

    @Override
    public void onBeforeCommit() {
        eventPublisher.flushEventBatch();
    }

    @Override
    public void onAfterCommit() {
        eventPublisher.flushNotificationBatch();
    }

    @Override
    public void onCompleted() {
        eventPublisher.cleanEventBatch();
        eventPublisher.cleanNotificationBatch();
    }
}
