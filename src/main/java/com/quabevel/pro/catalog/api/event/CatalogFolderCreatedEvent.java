/*
 * Catalog event for one created folder, identified by a single entity id and registered as a
 * Notification subtype under its own identifier.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_folder_created_event", baseType = Notification.class)
@Getter
public class CatalogFolderCreatedEvent extends AbstractCatalogEvent {
  private final String entityId;

  /**
   * Takes the entity id first, then the user id.
   */
  public CatalogFolderCreatedEvent(String entityId, String triggeredByUserId) {
    super(triggeredByUserId);
    this.entityId = entityId;
  }
}
