/*
 * Notification that carries only a share token; it is registered as a Notification subtype under
 * its identifier, and Jackson builds it through the one-argument constructor.
 */
package com.quabevel.core.assistantai.api.history.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Value;

@SubtypeIdentifier(baseType = Notification.class, identifier = "ai_shared_chat_access_denied_notification")
@Value
public class SharedChatAccessDeniedNotification implements Notification {
  String shareToken;

  @JsonCreator
  public SharedChatAccessDeniedNotification(String shareToken) {
    this.shareToken = shareToken;
  }
}
