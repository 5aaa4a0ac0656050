/*
 * Notification mapping each updated SQL entity id to its revision id, with the triggering user.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Identified as "catalog_sql_entity_updated_event"; carries the updated SQL entities' ids with
 * their revision ids.
 */
@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_sql_entity_updated_event",
    baseType = Notification.class)
@Getter
public class CatalogSqlEntityUpdatedEvent extends AbstractCatalogEvent {
  private final Map<String, Long> entities;

  public CatalogSqlEntityUpdatedEvent(Map<String, Long> entities, String triggeredByUserId) {
    super(triggeredByUserId);
    // The map is copied into a HashMap, so later changes to the caller's map do not reach the
    // event.
    this.entities = new HashMap<>(entities);
  }

  /**
   * This returns the live key view of the copied map, so removing an id here also removes that
   * entry from entities.
   */
  public Set<String> getIds() {
    return entities.keySet();
  }
}
