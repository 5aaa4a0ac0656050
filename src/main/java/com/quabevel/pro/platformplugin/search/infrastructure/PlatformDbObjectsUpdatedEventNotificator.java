/*
 * Publishes a PlatformDbObjectsIndexingEvent for a connection id. Each id gets its own
 * ThrottledConsumer, built on first use with a one-second duration and the default executor, and
 * reused on later calls. computeIfAbsent on the concurrent map creates at most one consumer per
 * id, even when calls race.
 */
package com.quabevel.pro.platformplugin.search.infrastructure;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.utils.ThrottledConsumer;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.platformplugin.search.api.PlatformDbObjectsIndexingEvent;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public class PlatformDbObjectsUpdatedEventNotificator {
    private final EventPublisher eventPublisher;
    private final Map<String, Consumer<String>> notificators;
    private final ExecutorService executor;

    @Inject
    public PlatformDbObjectsUpdatedEventNotificator(EventPublisher eventPublisher, @DefaultExecutor ExecutorService executor) {
        this.eventPublisher = eventPublisher;
        this.notificators = new ConcurrentHashMap<>();
        this.executor = executor;
    }

    public void notify(String connectionId) {
        notificators.computeIfAbsent(connectionId, c ->
                new ThrottledConsumer<>(id -> eventPublisher.publish(new PlatformDbObjectsIndexingEvent(id)), Duration.ofSeconds(1L), executor)
        ).accept(connectionId);
    }
}
