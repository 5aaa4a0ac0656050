/*
 * Notification listing the ids of added scheduled events, with the user who triggered it.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import lombok.Getter;
import lombok.ToString;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Identified as "catalog_scheduled_event_added_event".
 */
@ToString(callSuper = true)
@SubtypeIdentifier(identifier = "catalog_scheduled_event_added_event",
    baseType = Notification.class)
@Getter
public class CatalogScheduledEventAddedEvent extends AbstractCatalogEvent {
  private final Set<String> ids;

  public CatalogScheduledEventAddedEvent(Collection<String> ids, String triggeredByUserId) {
    super(triggeredByUserId);
    // The ids are copied into a HashSet, so duplicate ids collapse and the caller's collection
    // stays separate.
    this.ids = new HashSet<>(ids);
  }
}
