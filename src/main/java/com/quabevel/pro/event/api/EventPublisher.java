package com.quabevel.pro.event.api;

import javax.annotation.Nonnull;

/**
 *
 * EventPublisher object allows one to publish what is known to be happened.
 *
 */
public interface EventPublisher {
  /**
   * Publishes the object that represents an event.
   *
   * @param event the {@link Event} to publish.
   */
  void publish(@Nonnull Event event);

  /**
   * Publishes the object that represents an notification.
   *
   * @param notification the {@link Notification} to publish.
   */
  void publish(@Nonnull Notification notification);

  /**
   * Publishes the object that represents an local notification.
   *
   * @param localNotification the {@link LocalNotification} to publish.
   */
  void publish(@Nonnull LocalNotification localNotification);


}
