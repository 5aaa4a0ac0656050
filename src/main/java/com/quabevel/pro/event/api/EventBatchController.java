/*
 * Starts a batch, then flushes or cleans its event and notification parts.
 */
package com.quabevel.pro.event.api;

public interface EventBatchController {
  void startBatch();

  void flushNotificationBatch();

  void flushEventBatch();

  void cleanNotificationBatch();

  void cleanEventBatch();
}
