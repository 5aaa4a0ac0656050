package com.quabevel.core.assistantai.api.history;

import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;

import java.util.Collection;
import java.util.List;

/**
 * Full chat history service; sharing failures are reported through ChatHistoryException codes.
 */
public interface AssistantAiHistoryApplicationService extends AgentHistoryApplicationService {

  /**
   * Page and page size are passed through unchecked here, so range rules belong to
   * implementations.
   */
  List<ChatHistoryMetadataRepresentation> listChats(final int page, final int pageSize);

  /**
   * Delete a chat and associated chat history given its chat ID
   * @param chatId Chat ID
   */
  void deleteChat(final String chatId);

  /**
   * Rename a chat
   * @param chatId chat identitfier
   * @param newName new name of the chat
   */
  void renameChat(final String chatId, final String newName);

  /**
   * Send a new message to chat and persist the chat history
   * along with context resources to be sent
   * @param chatId Existing chat id
   * @param chatHistoryMessage User message
   * @param resources Resources list
   * @param aiService AI service to be used when streaming to the model
   * @return Chat history representation
   */
  ChatHistoryRepresentation chatWithNewUserMessage(final String chatId,
                                                   final ChatHistoryMessage chatHistoryMessage,
                                                   final Collection<ContextResourceDataRepresentation> resources,
                                                   final PublicAiService aiService);

  /**
   * Add messages to chat history without invoking the AI service.
   * Used for system messages.
   * @param chatId Existing chat id
   * @param messages Messages to add
   * @return Chat history representation
   */
  ChatHistoryRepresentation addSystemMessages(final String chatId, final List<ChatHistoryMessage> messages);

  /**
   * Share a chat, creating a persistent share token.
   * @param chatId Chat to share
   * @return The share token
   */
  ShareChatResponse shareChat(final String chatId);

  /**
   * Get a shared chat by its share token.
   * @param shareToken The share token
   * @return Shared chat view representation
   */
  SharedChatViewRepresentation getSharedChat(final String shareToken);

  /**
   * Revoke sharing for a chat, invalidating the share token.
   * @param chatId Chat to revoke sharing for
   */
  void revokeShare(final String chatId);

  /**
   * Get the current share status for a chat.
   * @param chatId Chat to check
   * @return Share status (shared flag and token if shared)
   */
  ShareStatusRepresentation getShareStatus(final String chatId);
}
