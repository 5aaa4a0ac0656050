/*
 * An immutable event naming a user and a chat, registered with the Notification base type under a
 * fixed subtype identifier. Lombok's @Value makes both fields private and final and gives them
 * getters.
 */
package com.quabevel.core.assistantai.api.history.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Value;

/**
 * Published when a user revokes the share of one of their chats.
 */
@SubtypeIdentifier(baseType = Notification.class, identifier = "ai_chat_share_revoked_notification")
@Value
public class ChatShareRevokedNotification implements Notification {
  String userId;
  String chatId;

  /**
   * The explicit JsonCreator constructor lets Jackson build this value class from JSON, since it
   * has no setters.
   */
  @JsonCreator
  public ChatShareRevokedNotification(String userId, String chatId) {
    this.userId = userId;
    this.chatId = chatId;
  }
}
