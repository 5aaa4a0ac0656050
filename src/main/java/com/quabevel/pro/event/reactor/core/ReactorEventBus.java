/*
 * Routes events to consumers keyed by class name, serving at once as publisher, subscriber
 * registry and batch controller. Events and notifications published while a batch is open on the
 * calling thread are held in thread-local lists until flushed, while local notifications bypass
 * batching. Delivery looks up consumers under the concrete class name and then under each directly
 * implemented sealed interface. In async mode each delivery runs on a new virtual thread guarded
 * by a per-key lock; otherwise consumers run on the publisher's thread.
 */
package com.quabevel.pro.event.reactor.core;

import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.event.api.EventBatchController;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.event.api.LocalNotification;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.event.api.internal.AnyEvent;
import com.quabevel.pro.event.api.internal.EventSubscriber;
import com.quabevel.pro.event.api.internal.EventSynchronizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReactorEventBus implements EventSubscriber, EventPublisher, EventBatchController, EventSynchronizer {

    private static final Logger log = LoggerFactory.getLogger(ReactorEventBus.class);

    /**
     * Keyed by Class.getName(); copy-on-write lists let delivery iterate safely while subscribers
     * are added concurrently.
     */
    private final Map<String, CopyOnWriteArrayList<Consumer<AnyEvent>>> subscribers = new ConcurrentHashMap<>();
    /**
     * One fair lock per key, created lazily on the first async dispatch for that key and kept
     * afterwards.
     */
    private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();
    private final boolean async;
    /**
     * Null means no batch is open on this thread; a non-null list collects items until flushed or
     * cleaned.
     */
    private final ThreadLocal<List<Notification>> notificationBatch = new ThreadLocal<>();
    private final ThreadLocal<List<Event>> eventBatch = new ThreadLocal<>();

    public ReactorEventBus(final boolean async) {
        this.async = async;
    }

    @Override
    public void publish(@Nonnull final Event event) {
        publishEventBatchAware(event);
    }

    @Override
    public void publish(@Nonnull final Notification event) {
        publishNotificationBatchAware(event);
    }

    @Override
    public void publish(@Nonnull final LocalNotification event) {
        publishInternal(event);
    }

    @Override
    public void startBatch() {
        // Calling startBatch again while a batch is open keeps the items already collected.
        if (eventBatch.get() == null) {
            eventBatch.set(new ArrayList<>());
        }

        if (notificationBatch.get() == null) {
            notificationBatch.set(new ArrayList<>());
        }
    }

    @Override
    public void flushNotificationBatch() {
        List<Notification> notifications = notificationBatch.get();
        if (notifications == null) {
            return;
        }

        // The batch is removed before dispatch, so notifications published by consumers during the
        // flush are delivered at once instead of being appended to the list being iterated.
        cleanNotificationBatch();

        notifications.forEach(this::publishInternal);
    }

    @Override
    public void flushEventBatch() {
        List<Event> events = eventBatch.get();
        if (events == null) {
            return;
        }

        cleanEventBatch();

        // Same ordering as the notification flush; the notification batch stays open.
        events.forEach(this::publishInternal);
    }

    @Override
    public void cleanNotificationBatch() {
        notificationBatch.remove();
    }

    @Override
    public void cleanEventBatch() {
        eventBatch.remove();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends AnyEvent> void subscribe(@Nonnull final Class<E> eventClass,
                                               @Nonnull final SubscriptionType type,
                                               @Nonnull final String subscriptionName,
                                               @Nonnull final Consumer<E> subscriber) {
        // Only the event class name keys the entry; type and name are not stored, and subscribing
        // the same consumer twice adds it twice.
        subscribers
                .computeIfAbsent(eventClass.getName(), k -> new CopyOnWriteArrayList<>())
                .add((Consumer<AnyEvent>) subscriber);
    }

    private void publishNotificationBatchAware(@Nonnull final Notification event) {
        List<Notification> batch = notificationBatch.get();
        if (batch != null) {
            batch.add(event);
        } else {
            publishInternal(event);
        }
    }

    private void publishEventBatchAware(@Nonnull final Event event) {
        List<Event> batch = eventBatch.get();
        if (batch != null) {
            batch.add(event);
        } else {
            publishInternal(event);
        }
    }

    private void publishInternal(@Nonnull final AnyEvent event) {
        // 1. Concrete-class-based subscribers.
        dispatchToKey(event.getClass().getName(), event);

        // 2. Sealed-interface-based subscribers — fired only for immediate sealed interfaces.
        for (Class<?> iface : event.getClass().getInterfaces()) {
            // Only interfaces named directly by the concrete class are checked: a record
            // implementing sealed X, where X extends sealed Y, reaches X's subscribers but not
            // Y's.
            if (iface.isSealed()) {
                dispatchToKey(iface.getName(), event);
            }
        }
    }

    private void dispatchToKey(String key, AnyEvent event) {
        CopyOnWriteArrayList<Consumer<AnyEvent>> consumers = subscribers.get(key);
        // No subscribers for the key means nothing is dispatched and no lock is created.
        if (consumers == null || consumers.isEmpty()) {
            return;
        }

        if (async) {
            // Fair per-key lock keeps deliveries for the same key from running concurrently
            ReentrantLock lock = locks.computeIfAbsent(key, k -> new ReentrantLock(true));
            // The publisher returns once the thread starts; a consumer exception ends only this
            // thread's loop, and the lock is still released in finally.
            Thread.ofVirtual().start(() -> {
                lock.lock();
                try {
                    consumers.forEach(c -> c.accept(event));
                } finally {
                    lock.unlock();
                }
            });
        } else {
            // Synchronous path: a consumer exception propagates to the publisher and skips the
            // remaining consumers and any sealed-interface keys.
            consumers.forEach(c -> c.accept(event));
        }
    }
}
