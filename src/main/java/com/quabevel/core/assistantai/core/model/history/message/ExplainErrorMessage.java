/*
 * Stores a query and its error text, with chat and message ids and creation time, as a chat
 * history message registered under "explain_error_message".
 */
package com.quabevel.core.assistantai.core.model.history.message;

import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

@SubtypeIdentifier(baseType = ChatHistoryMessage.class, identifier = "explain_error_message")
public record ExplainErrorMessage(String chatId, String messageId, String query, Long createdAt,
                                  String error) implements ChatHistoryMessage {
}
