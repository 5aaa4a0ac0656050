/*
 * Immutable notification that names a chat, the share token used to view it and the chat owner's
 * user id. It is registered as a Notification subtype, and Jackson builds it through the
 * three-argument constructor.
 */
package com.quabevel.core.assistantai.api.history.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Value;

@SubtypeIdentifier(baseType = Notification.class, identifier = "ai_shared_chat_viewed_notification")
@Value
public class SharedChatViewedNotification implements Notification {
  String chatId;
  String shareToken;
  String ownerUserId;

  @JsonCreator
  public SharedChatViewedNotification(String chatId, String shareToken, String ownerUserId) {
    this.chatId = chatId;
    this.shareToken = shareToken;
    this.ownerUserId = ownerUserId;
  }
}
