/*
 * Unchecked exception for chat history and sharing failures. It pairs a readable message with a
 * short code that programs can check. Static factories build each known case, so the message text
 * and the code for that case always match.
 */
package com.quabevel.core.assistantai.api.history;

public class ChatHistoryException extends RuntimeException {

  /**
   * Fixed snake_case identifier such as chat_not_found, kept apart from the message so callers can
   * branch on it without parsing the text.
   */
  private final String code;

  public ChatHistoryException(final String message, final String code) {
    super(message);
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  /**
   * The chat id is joined to the message text, so a null id gives "Chat not found: null".
   */
  public static ChatHistoryException chatNotFound(final String chatId) {
    return new ChatHistoryException("Chat not found: " + chatId, "chat_not_found");
  }

  public static ChatHistoryException cannotShareEmptyChat() {
    return new ChatHistoryException("Cannot share an empty chat", "empty_chat");
  }

  public static ChatHistoryException cannotShareUntitledChat() {
    return new ChatHistoryException("Cannot share a chat without a title; wait for title generation to finish", "untitled_chat");
  }

  public static ChatHistoryException sharedChatNotAvailable() {
    return new ChatHistoryException("Shared chat not found or no longer available", "shared_chat_not_available");
  }

  public static ChatHistoryException sharedChatDeleted() {
    return new ChatHistoryException("Shared chat no longer available", "shared_chat_deleted");
  }

  /**
   * Uses the same id-in-message pattern as chatNotFound, with the code no_active_share.
   */
  public static ChatHistoryException noActiveShare(final String chatId) {
    return new ChatHistoryException("No active share found for chat: " + chatId, "no_active_share");
  }

  public static ChatHistoryException invalidChatTitle() {
    return new ChatHistoryException("Chat title cannot be empty", "invalid_chat_title");
  }
}
