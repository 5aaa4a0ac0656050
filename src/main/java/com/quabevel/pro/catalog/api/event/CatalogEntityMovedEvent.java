/*
 * Notification that one catalog entity, given by its id string, was moved, with the triggering
 * user.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

/**
 * Identified as "catalog_entity_moved_event".
 */
@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_entity_moved_event",
    baseType = Notification.class)
@Getter
public class CatalogEntityMovedEvent extends AbstractCatalogEvent {
  private final String entityId;

  /**
   * The id here is a plain string, not an EntityId.
   */
  public CatalogEntityMovedEvent(String entityId, String triggeredByUserId) {
    super(triggeredByUserId);
    this.entityId = entityId;
  }
}
