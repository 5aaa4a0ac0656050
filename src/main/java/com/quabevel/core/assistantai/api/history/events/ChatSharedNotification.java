package com.quabevel.core.assistantai.api.history.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Value;

/**
 * Published when a user shares one of their chats; carries the token the share is reached by.
 */
@SubtypeIdentifier(baseType = Notification.class, identifier = "ai_chat_shared_notification")
@Value
public class ChatSharedNotification implements Notification {
  String userId;
  String chatId;
  String shareToken;

  @JsonCreator
  public ChatSharedNotification(String userId, String chatId, String shareToken) {
    this.userId = userId;
    this.chatId = chatId;
    this.shareToken = shareToken;
  }
}
