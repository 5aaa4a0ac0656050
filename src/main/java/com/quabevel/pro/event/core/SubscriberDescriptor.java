/*
 * Holds one handler method's event type, subscription type, name, batch controller provider and
 * method handle, and runs that handler for a single event inside a batch.
 */
package com.quabevel.pro.event.core;

import com.quabevel.pro.event.api.EventBatchController;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.event.api.internal.AnyEvent;

import jakarta.inject.Provider;

import java.lang.invoke.MethodHandle;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@AllArgsConstructor
class SubscriberDescriptor<T extends AnyEvent> {
  public final Class<T> eventType;
  public final SubscriptionType subscriptionType;
  public final String subscriptionName;
  public final Provider<EventBatchController> eventBatchController;
  /**
   * Takes the receiver first, then the event.
   */
  private final MethodHandle executor;

  <R> void call(R receiver, T event) {

    // Batches are flushed only when the handler returns normally; any failure is logged, not
    // rethrown, and finally cleans both batches either way.
    try {
      eventBatchController.get().startBatch();
      executor.invoke(receiver, event);
      eventBatchController.get().flushEventBatch();
      eventBatchController.get().flushNotificationBatch();

    } catch (Throwable e) {
      log.error(
        "Error occurred while handling event: {}, subscription type {}, subscription name {}",
        event.getClass().getCanonicalName(),
        subscriptionType,
        subscriptionName,
        e
      );
    } finally {
      eventBatchController.get().cleanEventBatch();
      eventBatchController.get().cleanNotificationBatch();
    }
  }
}
