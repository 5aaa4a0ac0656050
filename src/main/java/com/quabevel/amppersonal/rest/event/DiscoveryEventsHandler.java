/*
 * Turns index-modification events into `discovery.refresh` commands sent through throttled
 * consumers. Each event picks a consumer by user id and provider id, or by provider id alone when
 * it has no user. Consumers are created on first use and cached in concurrent maps, so later
 * events with the same key share one throttle. Each consumer sends either to its user or to all
 * users, running on the injected default executor with a 500 ms window.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.utils.ThrottledConsumer;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.search.api.event.IndexModifiedEvent;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Handles {@link IndexModifiedEvent} and throttles them, then sends
 * discovery refresh notifications to connected clients.
 */
public class DiscoveryEventsHandler {
    private static final Logger log = LoggerFactory.getLogger(DiscoveryEventsHandler.class);

    /**
     * Window passed to every `ThrottledConsumer` this class creates, both per-user and broadcast.
     */
    private static final Duration THROTTLE_DURATION = Duration.ofMillis(500);

    private final CommandChannel commandChannel;
    /**
     * User id, then provider id, then that pair's notifier. The shown code never removes entries,
     * so the map grows with each distinct user/provider pair seen.
     */
    private final Map<String, Map<String, Consumer<String>>> notifiers = new ConcurrentHashMap<>();
    /**
     * Provider id to notifier, used for events that carry no user id.
     */
    private final Map<String, Consumer<String>> broadcastNotifiers = new ConcurrentHashMap<>();

    private final ExecutorService executor;

    @Inject
    public DiscoveryEventsHandler(final CommandChannel commandChannel,
                                  @DefaultExecutor final ExecutorService executor) {
        this.commandChannel = commandChannel;
        this.executor = executor;
    }

    @Nonnull
    private static CommandMessage refreshMsg(final String providerId) {
        // Payload `type` is the provider id, so the client can tell which provider's results to
        // refresh.
        return new CommandMessage("discovery.refresh", Map.of("type", providerId));
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "DiscoveryUpdateNotifier#IndexModified"
    )
    private void onIndexModified(final IndexModifiedEvent event) {
        getNotifier(event).accept(event.getProviderId());
    }

    /**
     * A present user id selects the per-user map; an empty one falls through to the broadcast map.
     * `computeIfAbsent` on both levels means concurrent first events for one key still end up with
     * a single shared consumer. A second consumer would split the throttle state.
     */
    private Consumer<String> getNotifier(final IndexModifiedEvent event) {
        return event.getUserId().map(userId ->
            notifiers.computeIfAbsent(userId, t -> new ConcurrentHashMap<>())
                .computeIfAbsent(event.getProviderId(), t -> newUserThrottledNotifier(userId)))
                    .orElseGet(
                        () -> broadcastNotifiers.<String, Consumer<String>>computeIfAbsent(
                            event.getProviderId(), t -> newBroadcastThrottledNotifier()));
    }

    /**
     * The user id is fixed in the closure, while the provider id arrives as the `accept` argument.
     * That argument equals the key the consumer was stored under.
     */
    private Consumer<String> newUserThrottledNotifier(final String userId) {
        return new ThrottledConsumer<>(
            providerId -> {
                var message = refreshMsg(providerId);
                log.debug("user notifier: {} / {}", message, userId);
                commandChannel.sendMessageForUserId(message, userId);
            }, THROTTLE_DURATION, executor);
    }

    private Consumer<String> newBroadcastThrottledNotifier() {
        return new ThrottledConsumer<>(providerId -> {
            var message = refreshMsg(providerId);
            log.debug("broadcast notifier: {}", message);

            commandChannel.sendMessageForAllUsers(message);
        }, THROTTLE_DURATION, executor);
    }
}
