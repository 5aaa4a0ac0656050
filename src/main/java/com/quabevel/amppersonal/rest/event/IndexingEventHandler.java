package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.dbbrowser.core.DbObjectsIndexingEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.platformplugin.search.api.PlatformDbObjectsIndexingEvent;
import com.google.common.annotations.VisibleForTesting;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles both {@link DbObjectsIndexingEvent} and {@link PlatformDbObjectsIndexingEvent} by delaying and coalescing for
 * the same Connection.
 * Delays and joins all index-started events within a 5 seconds' interval for same Connection.
 * Reacts on an indexing event with "start" notification and submits a delay task to send "end"
 * notification for the same Connection after this delay.
 * If another "start" notification comes for the same connection before the end then the delay task is resubmitted.
 * "start" and "end" notifications are matched by ConnectionId.
 */
public class IndexingEventHandler {
    private static final Logger log = LoggerFactory.getLogger(IndexingEventHandler.class);
    /**
     * The quiet period after the last start event before the finish message is sent.
     */
    private static final int DELAY_MILLIS = 5000;

    @VisibleForTesting
    final ConcurrentHashMap<String, CompletableFuture<Void>> delayTasks = new ConcurrentHashMap<>();
    private final Executor delayedExecutor;
    private final CommandChannel commandChannel;

    /**
     * One lock per connection id makes start/resubmit and finish/remove mutually exclusive for
     * that connection.
     */
    private final ConcurrentHashMap<String, Lock> locks = new ConcurrentHashMap<>();

    @Inject
    public IndexingEventHandler(CommandChannel commandChannel, @DefaultExecutor ExecutorService executor) {
        this(commandChannel, DELAY_MILLIS, executor);
    }

    @VisibleForTesting
    protected IndexingEventHandler(CommandChannel commandChannel, int delay, ExecutorService executor) {
        this.commandChannel = commandChannel;
        // Tasks run on the given executor only after the delay, so every submitted finish task
        // waits the full interval.
        delayedExecutor = CompletableFuture.delayedExecutor(delay, TimeUnit.MILLISECONDS, executor);
    }

    @VisibleForTesting
    void notifyConnectionIndexingStarted(final String connectionId) {
        // Events are handled in separate threads and can be parallel; lock map entries are never cleaned up.
        var lock = getLock(connectionId);
        lock.lock();
        try {
            delayTasks.compute(connectionId, this::maybeSendStartAndSubmitDelay);
        } finally {
            lock.unlock();
        }
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "ConnectionIndexingNotifier#DbObjectsIndexing"
    )
    private void handleDbObjectsIndexingStarted(DbObjectsIndexingEvent event) {
        var connectionId = event.getConnectionId();
        notifyConnectionIndexingStarted(connectionId);
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "ConnectionIndexingNotifier#PlatformDbObjectsIndexing"
    )
    private void handlePlatformDBObjectsIndexingStarted(PlatformDbObjectsIndexingEvent event) {
        var connectionId = event.getConnectionId();
        notifyConnectionIndexingStarted(connectionId);
    }

    /**
     * Only the first event of a burst sends STARTED; later events cancel the pending finish task
     * and schedule a new one, pushing FINISHED back by a full delay. Example: events at 0 s and 3
     * s give STARTED at 0 s and FINISHED at about 8 s.
     */
    private CompletableFuture<Void> maybeSendStartAndSubmitDelay(String connectionId, CompletableFuture<Void> oldTask) {
        if (oldTask == null) { // first notification - start indexing and create end delay.
            sendMessage(connectionId, Type.INDEXING_STARTED);
        } else {
            oldTask.cancel(true);
        }
        return CompletableFuture.runAsync(() -> sendFinishAndRemoveTask(connectionId), delayedExecutor);
    }

    private void sendFinishAndRemoveTask(final String connectionId) {
        var lock = getLock(connectionId);
        lock.lock();
        try {
            // A null result means the entry was already gone, so FINISHED is sent at most once per
            // STARTED.
            var removed = delayTasks.remove(connectionId); // no matter who removes, we know next start will insert
            // lock protects from the case when we remove and send finish while another event maybeSendStartAndSubmit.
            // in this case we want the new start.
            if (removed != null) {
                sendMessage(connectionId, Type.INDEXING_FINISHED);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Lock objects are created on first use and kept for the lifetime of the handler.
     */
    private Lock getLock(final String connectionId) {
        return locks.computeIfAbsent(connectionId, k -> new ReentrantLock());
    }

    private void sendMessage(String connectionId, Type messageType) {
        this.commandChannel.sendMessageForAllUsers(new CommandMessage("connection.indexing",
            Map.of("connection_id", connectionId, "message_type", messageType)));
    }

    /**
     * Sent as message_type so clients can pair start and finish by connection_id.
     */
    public enum Type {
        INDEXING_STARTED,
        INDEXING_FINISHED
    }
}
