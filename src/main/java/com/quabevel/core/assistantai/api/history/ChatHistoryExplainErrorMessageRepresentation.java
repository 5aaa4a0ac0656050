/*
 * Chat message that records a failed query with its error text and creation time.
 */
package com.quabevel.core.assistantai.api.history;

public record ChatHistoryExplainErrorMessageRepresentation(String chatId, String messageId, String query, String error,
                                                           Long createdAt)
  implements ChatHistoryMessageRepresentation {
}
