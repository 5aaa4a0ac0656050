package com.quabevel.core.assistantai.core.model.history;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Lightweight data for listing a user's chats.
 * This does not include the message data.
 */
public record ChatHistoryMetadata(String chatId, String title, Instant updatedAt, boolean shared, @Nullable String shareToken, boolean userRenamed) {
}
