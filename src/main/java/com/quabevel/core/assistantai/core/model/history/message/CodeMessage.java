/*
 * Stores a code snippet with its cursor position, action, chat and message ids and creation time
 * as a chat history message registered as "explain_code_message".
 */
package com.quabevel.core.assistantai.core.model.history.message;

import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

@SubtypeIdentifier(baseType = ChatHistoryMessage.class, identifier = "explain_code_message")
public record CodeMessage(String chatId, String messageId, String code, int cursorPosition, Long createdAt, String action)
    implements ChatHistoryMessage {
}
