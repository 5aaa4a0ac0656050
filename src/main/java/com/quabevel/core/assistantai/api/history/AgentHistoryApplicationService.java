package com.quabevel.core.assistantai.api.history;

import java.util.Optional;

/**
 * Operations the agent needs on chat history, kept apart from the full user-facing history
 * service.
 */
public interface AgentHistoryApplicationService {

  /**
   * Get chat history by id
   * @param chatId Chat ID
   * @return Chat history representation
   */
  Optional<ChatHistoryRepresentation> getById(String chatId);

  /**
   * Truncate chat history starting from a specific message
   * Removes the message and all subsequent messages
   * @param chatId Chat ID
   * @param fromMessageId Message ID to truncate from (inclusive)
   */
  void truncateChatFrom(String chatId, String fromMessageId);
}
