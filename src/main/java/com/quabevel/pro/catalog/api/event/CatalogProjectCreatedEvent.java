/*
 * Catalog event naming the entity ids of projects created together, registered as a Notification
 * subtype.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

import java.util.Collection;
import java.util.Collections;

@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_project_created_event", baseType = Notification.class)
@Getter
public class CatalogProjectCreatedEvent extends AbstractCatalogEvent {
  private final Collection<String> entityIds;

  public CatalogProjectCreatedEvent(Collection<String> entityIds, String triggeredByUserId) {
    super(triggeredByUserId);
    // This is a read-only view over the caller's collection, not a copy: duplicates and order stay
    // as given, and later changes by the caller show through.
    this.entityIds = Collections.unmodifiableCollection(entityIds);
  }
}
