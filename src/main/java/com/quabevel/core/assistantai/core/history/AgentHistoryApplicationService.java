/*
 * Reads and truncates chat histories for the current user. Each method first resolves the current
 * user's id and then loads the chat from the repository by the chat id together with that user id.
 * A read is mapped to its representation, while a truncation changes the loaded history and writes
 * it back, each inside a transaction.
 */
package com.quabevel.core.assistantai.core.history;

import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Optional;

@SuppressWarnings("java:S6813")
public class AgentHistoryApplicationService implements com.quabevel.core.assistantai.api.history.AgentHistoryApplicationService {

    private final AssistantAiHistoryRepository assistantAiHistoryRepository;
    private final AiHistoryMapper aiHistoryMapper;
    private final UserClientService userClientService;

    @Inject
    public AgentHistoryApplicationService(AssistantAiHistoryRepository assistantAiHistoryRepository,
                                          AiHistoryMapper aiHistoryMapper,
                                          UserClientService userClientService) {
        this.assistantAiHistoryRepository = assistantAiHistoryRepository;
        this.aiHistoryMapper = aiHistoryMapper;
        this.userClientService = userClientService;
    }

    @Override
    @Transactional
    public Optional<ChatHistoryRepresentation> getById(String id) {
        String userId = userClientService.existingCurrentUserId();
        return assistantAiHistoryRepository.getById(id, userId)
                .map(aiHistoryMapper::toDto);
    }

    @Override
    @Transactional
    public void truncateChatFrom(String chatId, String messageId) {
        String userId = userClientService.existingCurrentUserId();
        // A chat that is not found is skipped without error; otherwise the history is cut from the
        // given message and the changed object is passed back to update.
        assistantAiHistoryRepository.getById(chatId, userId).ifPresent(chatHistory -> {
            chatHistory.truncateFrom(messageId);
            assistantAiHistoryRepository.update(chatHistory);
        });
    }
}
