/*
 * Catalog event naming one deleted project, which Jackson can build from JSON as well as callers
 * in code.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.ToString;

@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_project_deleted_event",
    baseType = Notification.class)
@Getter
public class CatalogProjectDeletedEvent extends AbstractCatalogEvent {

  private final String projectId;

  /**
   * Jackson matches the two JSON properties by name to these parameters, so the user id comes
   * first, and renaming either annotation stops existing JSON from being read.
   */
  @JsonCreator
  public CatalogProjectDeletedEvent(@JsonProperty("triggeredByUserId") String triggeredByUserId,
                                    @JsonProperty("projectId") String projectId) {
    super(triggeredByUserId);
    this.projectId = projectId;
  }
}
