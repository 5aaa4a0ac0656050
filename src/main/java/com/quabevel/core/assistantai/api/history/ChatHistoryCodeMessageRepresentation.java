/*
 * Chat message that carries a code snippet and an action, sent in JSON as code_message.
 */
package com.quabevel.core.assistantai.api.history;

public record ChatHistoryCodeMessageRepresentation(String chatId, String messageId, String code,
                                                   String action) implements ChatHistoryMessageRepresentation {
}
