package com.quabevel.core.assistantai.core.history;

import com.quabevel.core.assistantai.core.model.history.ChatHistory;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMetadata;
import com.quabevel.core.assistantai.core.model.history.SharedChat;

import java.util.Collection;
import java.util.Optional;

/**
 * Every user-facing lookup takes a userId so results are scoped to the owner. getSessionInfo and
 * the token lookup are the only methods keyed without one.
 */
public interface AssistantAiHistoryRepository {
    Collection<ChatHistoryMetadata> listConversations(String userId, int limit, int offset, boolean showArchived);

    void create(ChatHistory chatHistory);

    void delete(String chatId, String userId);

    Optional<ChatHistory> getById(String chatId, String userId);

    /**
     * Looks up which user owns a chat (by chat id alone).
     */
    Optional<SessionInfo> getSessionInfo(String chatId);

    record SessionInfo(String sessionId, String userId) {
    }

    boolean chatExists(String chatId, String userId);

    void update(ChatHistory chatHistory);

    /**
     * The returned int is ignored by the async title task, so a chat deleted before the title
     * arrives is not reported there.
     */
    int updateTitle(String chatId, String userId, String title);

    /**
     * Renames a chat to a user-chosen title. The {@code title} is stored verbatim and
     * is expected to be pre-validated by the caller.
     */
    void renameChat(String chatId, String userId, String title);

    /** Persists a brand-new share token for a chat. */
    void createShare(SharedChat share);

    /** Returns the active (non-deactivated) share for a token, if any. */
    Optional<SharedChat> getActiveShareByToken(String shareToken);

    /** Returns the active share for a chat owned by the given user, if any. */
    Optional<SharedChat> getActiveShareByChatId(String chatId, String userId);

    /** Deactivates the active share for a chat owned by the given user. */
    void deactivateShareByChatId(String chatId, String userId);
}
