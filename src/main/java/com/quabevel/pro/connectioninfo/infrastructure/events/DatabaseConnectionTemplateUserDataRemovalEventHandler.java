/*
 * Removes a user's template assets when that user is deleted or migrated to a consumer. Both
 * events lead to the same TemplateInfoApplicationService.removeUserAssets call with the event's
 * user id, after an info log line. The paired handler for plain connections is subscribed to the
 * same two events.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserDeletedEvent;
import com.quabevel.pro.user.api.events.UserMigratedToConsumerEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseConnectionTemplateUserDataRemovalEventHandler {
  private static final Logger log = LoggerFactory.getLogger(DatabaseConnectionTemplateUserDataRemovalEventHandler.class);

  private final TemplateInfoApplicationService templateInfoApplicationService;

  @Inject
  public DatabaseConnectionTemplateUserDataRemovalEventHandler(
      TemplateInfoApplicationService templateInfoApplicationService) {
    this.templateInfoApplicationService = templateInfoApplicationService;
  }

  @Subscriber(
      type = SubscriptionType.UNICAST,
      name = "DatabaseConnectionTemplateUserDataRemovalEventHandler#onUserDeleted")
  void onUserDeleted(final UserDeletedEvent event) {
    log.info("onUserDeleted gets called with event = {}.", event);
    templateInfoApplicationService.removeUserAssets(event.getUserId());
  }

  @Subscriber(
      type = SubscriptionType.UNICAST,
      name = "DatabaseConnectionTemplateUserDataRemovalEventHandler#onUserMigratedToConsumer")
  void onUserMigratedToConsumer(final UserMigratedToConsumerEvent event) {
    log.info("onUserMigratedToConsumer gets called with event = {}.", event);
    templateInfoApplicationService.removeUserAssets(event.getUserId());
  }
}
