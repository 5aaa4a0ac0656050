/*
 * Summary of one chat for listings: its id, title, last update time and share state. Lombok
 * generates the getters and a value-based equals and hashCode.
 */
package com.quabevel.core.assistantai.api.history;

import java.beans.ConstructorProperties;
import java.time.Instant;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class ChatHistoryMetadataRepresentation {
  private final String chatId;
  private final String title;
  private final Instant updatedAt;
  private final boolean shared;
  @Nullable
  private final String shareToken;

  /**
   * Maps each constructor parameter to a property name, so Jackson can build this class with its
   * final fields through the constructor, since it has no default constructor.
   */
  @ConstructorProperties({"chatId", "title", "updatedAt", "shared", "shareToken"})
  public ChatHistoryMetadataRepresentation(final String chatId,
                                            final String title,
                                            final Instant updatedAt,
                                            final boolean shared,
                                            @Nullable final String shareToken) {
    this.chatId = chatId;
    this.title = title;
    this.updatedAt = updatedAt;
    this.shared = shared;
    this.shareToken = shareToken;
  }
}
