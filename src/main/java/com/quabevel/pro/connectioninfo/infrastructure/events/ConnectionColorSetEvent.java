/*
 * Notification recording which user set a connection colour and for which platform; the subtype
 * identifier names it among Notification subtypes.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;

import lombok.Data;

@Data
@SubtypeIdentifier(baseType = Notification.class, identifier = "connection_color_set_event")
public class ConnectionColorSetEvent implements Notification {

  private final String triggeredByUserId;
  private final String platformName;
}
