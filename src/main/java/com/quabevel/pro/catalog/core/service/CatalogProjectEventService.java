/*
 * Turns a catalog item-shared event into a tracking event, sent only when the shared item is a
 * project folder.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.event.CatalogItemSharedEvent;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.HashMap;

public class CatalogProjectEventService {
  /**
   * Event name sent to the tracking service for each shared project.
   */
  private static final String CATALOG_PROJECT_SHARE_EVENT = "CATALOG_PROJECT_SHARE_EVENT";

  private final TrackingService trackingService;
  private final CatalogEntityService catalogEntityService;

  @Inject
  public CatalogProjectEventService(
      final TrackingService trackingService, final CatalogEntityService catalogEntityService) {
    this.trackingService = trackingService;
    this.catalogEntityService = catalogEntityService;
  }

  @Transactional
  public void sentCatalogProjectShared(CatalogItemSharedEvent event) {
    // The event's id is looked up as a folder. Items that are missing or not of type PROJECT send
    // nothing. A match sends the event under the triggering user's id with an empty property map.
    catalogEntityService
        .getFolderById(new EntityId(event.getEntityId()))
        .filter(it -> FolderType.PROJECT.equals(it.getFolderType()))
        .ifPresent(
            project ->
                trackingService.sendEvent(
                    CATALOG_PROJECT_SHARE_EVENT,
                    event.getTriggeredByUserId(),
                    new HashMap<>()));
  }
}
