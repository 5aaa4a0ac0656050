/*
 * Result of sharing a chat: the share token and the chat id.
 */
package com.quabevel.core.assistantai.api.history;

public record ShareChatResponse(String shareToken, String chatId) {}
