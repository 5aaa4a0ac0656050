/*
 * Removes a user's connection assets when that user is deleted or migrated to a consumer. Both
 * events lead to DatabaseConnectionInfoApplicationService.removeUserAssets with the event's user
 * id, after an info log line. The template handler reacts to the same two events for templates.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserDeletedEvent;
import com.quabevel.pro.user.api.events.UserMigratedToConsumerEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseConnectionUserDataRemovalEventHandler {
  private static final Logger log = LoggerFactory.getLogger(DatabaseConnectionUserDataRemovalEventHandler.class);

  private final DatabaseConnectionInfoApplicationService applicationService;

  @Inject
  public DatabaseConnectionUserDataRemovalEventHandler(
      DatabaseConnectionInfoApplicationService applicationService) {
    this.applicationService = applicationService;
  }

  @Subscriber(
      type = SubscriptionType.UNICAST,
      name = "DatabaseConnectionUserDataRemovalEventHandler#onUserDeleted")
  void onUserDeleted(final UserDeletedEvent event) {
    log.info("onUserDeleted gets called with event = {}.", event);
    applicationService.removeUserAssets(event.getUserId());
  }

  @Subscriber(
      type = SubscriptionType.UNICAST,
      name = "DatabaseConnectionUserDataRemovalEventHandler#onUserMigratedToConsumer")
  void onUserMigratedToConsumer(final UserMigratedToConsumerEvent event) {
    log.info("onUserMigratedToConsumer gets called with event = {}.", event);
    applicationService.removeUserAssets(event.getUserId());
  }
}
