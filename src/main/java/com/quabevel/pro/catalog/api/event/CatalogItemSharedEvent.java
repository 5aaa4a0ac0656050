/*
 * Catalog event recording that one entity was shared with a list of users; the getters are written
 * by hand, and equality covers both fields plus the triggering user.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.EqualsAndHashCode;

import java.util.Collections;
import java.util.List;

@EqualsAndHashCode(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_item_shared_event",
    baseType = Notification.class)
public class CatalogItemSharedEvent extends AbstractCatalogEvent {
  private final List<String> sharedWithUsers;

  private final String entityId;

  public CatalogItemSharedEvent(String triggeredByUserId, String entityId,
                                List<String> sharedWithUsers) {
    super(triggeredByUserId);
    this.entityId = entityId;
    // Wraps the caller's list without copying it, so later changes to that list show through this
    // read-only view; a null list throws NullPointerException.
    this.sharedWithUsers = Collections.unmodifiableList(sharedWithUsers);
  }

  public List<String> getSharedWithUsers() {
    return sharedWithUsers;
  }

  public String getEntityId() {
    return entityId;
  }
}
