/*
 * Notification that the content of one SQL entity changed, with the triggering user.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

/**
 * Identified as "catalog_sql_entity_content_updated_event".
 */
@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_sql_entity_content_updated_event",
    baseType = Notification.class)
@Getter
public class CatalogSqlEntityContentUpdatedEvent extends AbstractCatalogEvent {
  private final String entityId;

  /**
   * The user comes first and the entity second, the reverse of the order in
   * CatalogEntityMovedEvent.
   */
  public CatalogSqlEntityContentUpdatedEvent(String triggeredByUserId, String entityId) {
    super(triggeredByUserId);
    this.entityId = entityId;
  }
}
