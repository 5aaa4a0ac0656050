/*
 * Collects injected handler instances with their descriptors and subscribes them all when run as a
 * lifecycle start task. register fills a map from instance to descriptors; run first passes every
 * subscription name to the synchronizer, then subscribes one handler per descriptor that calls the
 * method on its instance. Instances registered after run has executed are stored but not
 * subscribed by that run.
 */
package com.quabevel.pro.event.core;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.event.api.internal.AnyEvent;
import com.quabevel.pro.event.api.internal.EventSubscriber;
import com.quabevel.pro.event.api.internal.EventSynchronizer;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import static java.util.stream.Collectors.toSet;

@Slf4j
public class EventSubscriberTypesManager implements Lifecycle, Runnable {

  /**
   * Keyed by identity, so two equal but distinct instances keep separate entries and both get
   * subscribed.
   */
  private final Map<Object, Collection<SubscriberDescriptor<AnyEvent>>> subscriptions = new IdentityHashMap<>();

  private final EventSubscriber eventSubscriber;
  private final EventSynchronizer eventSynchronizer;

  @Inject
  public EventSubscriberTypesManager(EventSubscriber eventSubscriber, EventSynchronizer eventSynchronizer) {
    this.eventSubscriber = eventSubscriber;
    this.eventSynchronizer = eventSynchronizer;
  }

  <I> void register(final I object, final Collection<SubscriberDescriptor<AnyEvent>> descriptors) {
    // Registering the same instance again merges the new descriptors into its existing set.
    subscriptions.computeIfAbsent(object, k -> new HashSet<>()).addAll(descriptors);
  }

  @Override
  public Optional<Task> onStartTask() {
    return Optional.of(Task.local(
      "EventSubscriberTypesManager#subscribeAll",
      this
    ));
  }

  @Override
  public void run() {

    Set<String> subscriptionNames = subscriptions
      .values()
      .stream()
      .flatMap(Collection::stream)
      .map(descriptor -> descriptor.subscriptionName)
      .collect(toSet())
      ;

    // The synchronizer sees the complete name set before the first subscribe call below.
    eventSynchronizer.synchronize(subscriptionNames);

    subscriptions
      .forEach((o, descriptors) -> {
        for (SubscriberDescriptor<AnyEvent> d : descriptors) {
          // Each handler captures its own instance o and descriptor d.
          eventSubscriber.subscribe(
            d.eventType,
            d.subscriptionType,
            d.subscriptionName,
            e -> d.call(o, e)
          );
        }
      });
  }

}
