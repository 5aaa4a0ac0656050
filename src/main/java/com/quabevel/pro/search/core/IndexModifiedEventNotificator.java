/*
 * Publishes an IndexModifiedEvent for a document type and user, passing each request through a
 * ThrottledConsumer that is kept per distinct pair and built with a one-second duration on the
 * shared executor.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.utils.ThrottledConsumer;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.search.api.event.IndexModifiedEvent;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public class IndexModifiedEventNotificator {
    private final EventPublisher eventPublisher;
    /**
     * Keyed by the record, whose value equality makes repeated calls for the same pair reuse one
     * consumer. computeIfAbsent on ConcurrentHashMap creates that consumer at most once per key
     * across threads.
     */
    private final Map<DocTypeAndUserId, Consumer<DocTypeAndUserId>> notificators;
    private final ExecutorService executor;

    @Inject
    public IndexModifiedEventNotificator(EventPublisher eventPublisher, @DefaultExecutor ExecutorService executor) {
        this.eventPublisher = eventPublisher;
        this.notificators = new ConcurrentHashMap<>();
        this.executor = executor;
    }

    public void notify(String docType, String userId) {
        var key = new DocTypeAndUserId(docType, userId);
        notificators.computeIfAbsent(key, c -> new ThrottledConsumer<>(data -> {
                    eventPublisher.publish(new IndexModifiedEvent(data.docType(), data.userId()));
                },
                Duration.ofSeconds(1),
                executor))
                .accept(key);
    }

    /**
     * A null userId is a valid part of the key.
     */
    private record DocTypeAndUserId(String docType, String userId) {
    }
}
