/*
 * Notification that the permissions of one entity changed, with the triggering user.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

/**
 * Identified as "catalog_entity_permission_updated_event".
 */
@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_entity_permission_updated_event",
    baseType = Notification.class)
@Getter
public class CatalogEntityPermissionUpdatedEvent extends AbstractCatalogEvent {
  /**
   * The id is an EntityId, whose toString and Jackson form are both the bare UUID string.
   */
  private final EntityId entityId;

  /**
   * The entity comes first in the arguments, then the user.
   */
  public CatalogEntityPermissionUpdatedEvent(EntityId entityId, String triggeredByUserId) {
    super(triggeredByUserId);
    this.entityId = entityId;
  }
}
