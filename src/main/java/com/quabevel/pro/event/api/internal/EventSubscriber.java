/*
 * Binds a handler for one event type under a named subscription of a given type; the types manager
 * calls it once per collected descriptor.
 */
package com.quabevel.pro.event.api.internal;

import com.quabevel.pro.event.api.SubscriptionType;

import java.util.function.Consumer;

import javax.annotation.Nonnull;

public interface EventSubscriber {
  public <E extends AnyEvent> void subscribe(
    @Nonnull Class<E> eventType,
    @Nonnull SubscriptionType subscriptionType,
    @Nonnull String subscriptionName,
    @Nonnull Consumer<E> handler
  );
}
