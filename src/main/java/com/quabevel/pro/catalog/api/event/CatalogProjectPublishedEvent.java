/*
 * Catalog event linking a published project to the folder created for its new version, with both
 * held as EntityId values.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.event.api.Notification;
import lombok.EqualsAndHashCode;

/**
 * Equality compares both EntityId fields through their own equals, plus the triggering user id
 * from the base class.
 */
@EqualsAndHashCode(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_project_published_event",
    baseType = Notification.class)
public class CatalogProjectPublishedEvent extends AbstractCatalogEvent {
  private final EntityId publishedProjectId;

  private final EntityId newVersionFolderId;

  /**
   * The user id comes first here, unlike in the collection-based events.
   */
  public CatalogProjectPublishedEvent(
      String triggeredByUserId, EntityId publishedProjectId, EntityId newVersionFolderId) {
    super(triggeredByUserId);
    this.publishedProjectId = publishedProjectId;
    this.newVersionFolderId = newVersionFolderId;
  }

  public EntityId getPublishedProjectId() {
    return publishedProjectId;
  }

  public EntityId getNewVersionFolderId() {
    return newVersionFolderId;
  }
}
