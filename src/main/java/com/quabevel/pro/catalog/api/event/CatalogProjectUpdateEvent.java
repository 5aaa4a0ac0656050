/*
 * Catalog event listing the project entity ids changed in one update, registered as a Notification
 * subtype.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_project_update_event",
    baseType = Notification.class)
@Getter
public class CatalogProjectUpdateEvent extends AbstractCatalogEvent {
  private final Set<String> entityIds;

  public CatalogProjectUpdateEvent(Collection<String> entityIds, String triggeredByUserId) {
    super(triggeredByUserId);
    // A HashSet copy: duplicates collapse, iteration order is not kept, later changes by the
    // caller don't show, and a null collection throws NullPointerException.
    this.entityIds = new HashSet<>(entityIds);
  }
}
