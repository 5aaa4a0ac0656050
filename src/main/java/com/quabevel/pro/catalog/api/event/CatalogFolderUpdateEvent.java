/*
 * Catalog event listing the folder entity ids touched by one update, registered as a Notification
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
@SubtypeIdentifier(identifier = "catalog_folder_update_event",
    baseType = Notification.class)
@Getter
public class CatalogFolderUpdateEvent extends AbstractCatalogEvent {
  private final Set<String> entityIds;

  public CatalogFolderUpdateEvent(Collection<String> entityIds, String triggeredByUserId) {
    super(triggeredByUserId);
    // Copies into a HashSet, so duplicates collapse, order is lost and later changes to the
    // caller's collection don't show here; a null collection throws NullPointerException.
    this.entityIds = new HashSet<>(entityIds);
  }
}
