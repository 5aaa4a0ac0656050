/*
 * Handles catalog item shared events delivered by the event framework to a named unicast
 * subscriber. For each event it first passes the event to the project event service. It then logs
 * share activities for the triggering user, the shared entity's id and the recipients. The handler
 * is private and not called elsewhere in this class, which is why the unused warning is
 * suppressed.
 */
package com.quabevel.pro.catalog.core.service.activity;

import com.quabevel.pro.catalog.api.event.CatalogItemSharedEvent;
import com.quabevel.pro.catalog.core.service.CatalogProjectEventService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;

import jakarta.inject.Inject;

public class CatalogActivityManager {
  private final CatalogActivityLogger catalogActivityLogger;
  private final CatalogProjectEventService catalogProjectEventService;

  @Inject
  public CatalogActivityManager(
      CatalogActivityLogger catalogActivityLogger,
      CatalogProjectEventService catalogProjectEventService) {
    this.catalogActivityLogger = catalogActivityLogger;
    this.catalogProjectEventService = catalogProjectEventService;
  }

  @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogActivityManager#onCatalogItemShared")
  @SuppressWarnings("unused")
  private void onCatalogItemShared(final CatalogItemSharedEvent event) {
    // The project event is sent before logging; if this call throws, no share activity is logged.
    catalogProjectEventService.sentCatalogProjectShared(event);
    // The entity id is passed as the folder id, so it must resolve to a name in getFolderName
    // unless the recipient list is empty.
    catalogActivityLogger.logCatalogItemShare(
        event.getTriggeredByUserId(), event.getEntityId(), event.getSharedWithUsers());
  }
}
