/*
 * Shared base of the catalog events: it holds the triggering user's id, and Lombok generates the
 * protected constructor, getter, equals, hashCode and toString.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.pro.event.api.Notification;
import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
@Getter
public abstract class AbstractCatalogEvent implements Notification {
  private final String triggeredByUserId;
}
