/*
 * Mutable chat record that holds the ordered messages, attached context resources and title state,
 * and stamps updatedAt when messages are added or truncated. Messages and context resources are
 * persisted as JSON blobs. addMessages treats a single message whose id already exists as an edit:
 * that message and everything after it are dropped before appending, the same cut truncateFrom
 * makes. Sharing requires messages and a title, deactivates earlier shares through the repository,
 * then stores a new active share under a random UUID token.
 */
package com.quabevel.core.assistantai.core.model.history;

import com.quabevel.core.assistantai.api.history.ChatHistoryException;
import com.quabevel.core.assistantai.core.history.AssistantAiHistoryRepository;
import com.quabevel.core.assistantai.core.model.ChatRole;
import com.quabevel.core.assistantai.core.model.history.message.TextMessage;
import com.quabevel.pro.jdbi.api.json.JsonBlob;

import java.beans.ConstructorProperties;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
        "chatId",
        "userId",
        "title",
        "updatedAt",
        "messages",
        "contextResources",
        "userRenamed"
})))
public final class ChatHistory {

    // Title generation stops once the chat holds more than five user text messages.
    private static final int MAX_MESSAGES_FOR_TITLE_GENERATION = 5;

    String chatId;
    final String userId;
    String title;

    Instant updatedAt;

    @JsonBlob
    List<ChatHistoryMessage> messages;

    @JsonBlob
    Collection<ContextResourceData> contextResources;

    boolean userRenamed;

    public boolean isEmpty() {
        return messages == null || messages.isEmpty();
    }

    public void addMessages(List<ChatHistoryMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        removePreexistingMessages(messages);
        // Requires a mutable messages list, such as the ArrayList that newChat provides.
        this.messages.addAll(messages);
        this.updatedAt = Instant.now();
    }

    public void validateShareable() {
        // Assumes messages is non-null, whereas isEmpty also accepts null.
        if (messages.isEmpty()) {
            throw ChatHistoryException.cannotShareEmptyChat();
        }
        if (title == null || title.isBlank()) {
            throw ChatHistoryException.cannotShareUntitledChat();
        }
    }

    public SharedChat createShare(AssistantAiHistoryRepository historyRepository) {
        validateShareable();
        // Existing shares for this chat and owner are deactivated before the new active share is
        // stored.
        historyRepository.deactivateShareByChatId(this.chatId, this.userId);
        String shareToken = UUID.randomUUID().toString();
        SharedChat share = new SharedChat(shareToken, this.chatId, this.userId, Instant.now(), true, title);
        historyRepository.createShare(share);
        return share;
    }

    /**
     * @return true if the user has not renamed the chat and it holds between one and
     *         {@value #MAX_MESSAGES_FOR_TITLE_GENERATION} user text messages
     */
    public boolean shouldGenerateTitle() {
        if (userRenamed) {
            return false;
        }
        long userMessageCount = messages.stream()
                .filter(TextMessage.class::isInstance)
                .map(TextMessage.class::cast)
                .filter(message -> ChatRole.USER.getValue().equals(message.role()))
                .count();
        // Example: with no rename, three user text messages give true, while zero or six give
        // false.
        return userMessageCount > 0 && userMessageCount <= MAX_MESSAGES_FOR_TITLE_GENERATION;
    }

    public List<TextMessage> getUserTextMessages() {
        return messages.stream()
                .filter(TextMessage.class::isInstance)
                .map(TextMessage.class::cast)
                .filter(message -> ChatRole.USER.getValue().equals(message.role()))
                .toList();
    }

    public void truncateFrom(String messageId) {
        // Searching from the end finds the last message with the id; it and all later messages are
        // removed. messageId must be non-null, and an unknown id leaves both the list and
        // updatedAt unchanged.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messageId.equals(messages.get(i).messageId())) {
                messages.subList(i, messages.size()).clear();
                this.updatedAt = Instant.now();
                return;
            }
        }
    }

    private void removePreexistingMessages(List<ChatHistoryMessage> newMessages) {
        // Only a one-message batch with a non-null id is checked for replacement; larger batches
        // are appended as they are.
        if (newMessages.size() != 1) {
            return;
        }
        String messageId = newMessages.getFirst().messageId();
        if (messageId == null) {
            return;
        }
        int possibleMessageIndex = -1;
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatHistoryMessage m = messages.get(i);
            if (messageId.equals(m.messageId())) {
                possibleMessageIndex = i;
                break;
            }
        }
        // Example: with messages [a, b, c] and incoming b, the list is cut to [a] and then b is
        // appended, giving [a, b].
        if (possibleMessageIndex != -1) {
            messages.subList(possibleMessageIndex, messages.size()).clear();
        }
    }

    /**
     * Creates a new, empty ChatHistory instance.
     *
     * @param chatId The unique identifier for the chat.
     * @param userId The identifier for the user associated with the chat.
     * @return A new, unsaved ChatHistory instance.
     */
    public static ChatHistory newChat(String chatId, String userId) {
        // Messages start as a mutable ArrayList so they can be appended and truncated; context
        // resources start as an immutable empty List.of().
        return new ChatHistory(chatId, userId, null, Instant.now(), new ArrayList<>(),
                List.of(), false);
    }
}
