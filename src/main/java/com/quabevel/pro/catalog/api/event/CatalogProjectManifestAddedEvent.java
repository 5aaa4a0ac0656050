/*
 * Catalog event carrying the ids involved in a project manifest addition, registered as a
 * Notification subtype.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

import java.util.Collection;
import java.util.HashSet;

@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_project_manifest_added_event",
    baseType = Notification.class)
@Getter
public class CatalogProjectManifestAddedEvent extends AbstractCatalogEvent {
  /**
   * Declared as a Collection but always holds a HashSet, so duplicate ids are dropped and
   * iteration order is not kept.
   */
  private final Collection<String> ids;

  public CatalogProjectManifestAddedEvent(Collection<String> ids, String triggeredByUserId) {
    super(triggeredByUserId);
    this.ids = new HashSet<>(ids);
  }
}
