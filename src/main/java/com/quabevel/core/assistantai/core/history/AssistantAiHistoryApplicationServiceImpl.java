/*
 * Manages the current user's assistant chat history and the public sharing of chats. Most methods
 * read the current user id and pass it with the chat id to the repository, so lookups only match
 * that user's own chats. Reads, truncation and deletion are handed to the agent services, while
 * adding messages, renaming and sharing go through the repository. Adding a user message loads or
 * creates the chat, stores the message, and may start title generation on the executor. Share
 * operations create, serve, revoke and report a token, and most of them also send a tracking event
 * and publish a notification.
 */
package com.quabevel.core.assistantai.core.history;

import com.quabevel.core.assistantai.agentv2.api.AgenticAIAssistant;
import com.quabevel.core.assistantai.api.history.AssistantAiHistoryApplicationService;
import com.quabevel.core.assistantai.api.history.ChatHistoryException;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;
import com.quabevel.core.assistantai.api.history.ShareChatResponse;
import com.quabevel.core.assistantai.api.history.ShareStatusRepresentation;
import com.quabevel.core.assistantai.api.history.SharedChatViewRepresentation;
import com.quabevel.core.assistantai.api.history.events.ChatShareRevokedNotification;
import com.quabevel.core.assistantai.api.history.events.ChatSharedNotification;
import com.quabevel.core.assistantai.api.history.events.SharedChatAccessDeniedNotification;
import com.quabevel.core.assistantai.api.history.events.SharedChatViewedNotification;
import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.history.ChatHistory;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMetadata;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.history.SharedChat;
import com.quabevel.core.assistantai.core.model.history.message.TextMessage;
import com.quabevel.core.assistantai.core.tracking.AssistantAiTrackingService;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssistantAiHistoryApplicationServiceImpl implements AssistantAiHistoryApplicationService {
    private static final Logger log = LoggerFactory.getLogger(AssistantAiHistoryApplicationServiceImpl.class);
    private final AssistantAiHistoryRepository assistantAiHistoryRepository;
    private final AiHistoryMapper aiHistoryMapper;
    private final UserClientService userClientService;
    private final AssistantAiTrackingService trackingService;
    /**
     * Deleting a chat is done by closing its agent session through this service.
     */
    private final AgenticAIAssistant agentService;
    /**
     * Reading a chat and truncating it go through this service instead of the repository.
     */
    private final AgentHistoryApplicationService agentHistoryService;
    private final EventPublisher eventPublisher;
    /**
     * Used only to run title generation away from the request thread.
     */
    private final ExecutorService executorService;

    @Inject
    public AssistantAiHistoryApplicationServiceImpl(AssistantAiHistoryRepository assistantAiHistoryRepository,
                                                    AiHistoryMapper aiHistoryMapper,
                                                    UserClientService userClientService,
                                                    AssistantAiTrackingService trackingService,
                                                    EventPublisher eventPublisher,
                                                    ExecutorService executorService,
                                                    AgenticAIAssistant agentService, AgentHistoryApplicationService agentHistoryService) {
        this.assistantAiHistoryRepository = assistantAiHistoryRepository;
        this.aiHistoryMapper = aiHistoryMapper;
        this.userClientService = userClientService;
        this.trackingService = trackingService;
        this.eventPublisher = eventPublisher;
        this.executorService = executorService;
        this.agentService = agentService;
        this.agentHistoryService = agentHistoryService;
    }

    @Override
    @Transactional
    public List<ChatHistoryMetadataRepresentation> listChats(int limit, int offset) {
        // Passes false for showArchived, so this listing never asks for archived chats; limit and
        // offset are handed on without checks.
        Collection<ChatHistoryMetadata> conversations = assistantAiHistoryRepository.listConversations(userClientService.existingCurrentUserId(), limit, offset, false);
        return conversations.stream()
                .map(aiHistoryMapper::metadataToDto)
                .toList();  // Unmodifiable list
    }


    @Override
    public Optional<ChatHistoryRepresentation> getById(String id) {
        return agentHistoryService.getById(id);
    }

    @Override
    public void deleteChat(String conversationId) {
        // Only the agent session is closed here; the repository's delete is not called.
        agentService.closeSession(conversationId);
    }

    @Override
    @Transactional
    public void renameChat(String chatId, String title) {
        // Manual edit of a chat title, written directly to the repository.
        if (title == null || title.isBlank()) {
            // Null titles and titles made only of whitespace are rejected before any lookup, so an
            // empty name never reaches the repository.
            throw ChatHistoryException.invalidChatTitle();
        }
        String userId = userClientService.existingCurrentUserId();
        // The check is scoped to the current user, so another user's chat id is reported as not
        // found.
        if (!assistantAiHistoryRepository.chatExists(chatId, userId)) {
            throw ChatHistoryException.chatNotFound(chatId);
        }
        // Trimming here is the only normalization, since the repository stores the title as given;
        // "  Plans  " is saved as "Plans".
        assistantAiHistoryRepository.renameChat(chatId, userId, title.trim());
    }

    @Override
    @Transactional
    public ChatHistoryRepresentation chatWithNewUserMessage(String chatId,
                                                            ChatHistoryMessage userMessage,
                                                            Collection<ContextResourceDataRepresentation> contextResources,
                                                            PublicAiService aiService) {
        // A null id, or an id with no chat for this user, leads to a newly created chat.
        ChatHistory chatHistory = getOrCreate(chatId);
        String userId = userClientService.existingCurrentUserId();
        // Context resources are replaced, not merged; a null collection becomes an empty list and
        // clears the earlier resources.
        chatHistory.setContextResources(contextResources == null ? List.of() : contextResources.stream()
                .map(aiHistoryMapper::fromRepresentation).toList());
        // The message is appended before the title check, so the new message counts toward
        // shouldGenerateTitle.
        chatHistory.addMessages(List.of(userMessage));
        if (chatHistory.shouldGenerateTitle()) {
            // The list is taken on the request thread, so the background task works on a fixed set
            // of messages.
            List<TextMessage> userMessages = chatHistory.getUserTextMessages();
            // The user id is captured now because the task runs on another thread. It is submitted
            // before the update below and runs outside this transaction.
            executorService.submit(() -> updateChatTitle(chatHistory.getChatId(), userId, aiService, userMessages));
        }
        assistantAiHistoryRepository.update(chatHistory);
        return aiHistoryMapper.toDto(chatHistory);
    }

    @Override
    public void truncateChatFrom(String chatId, String messageId) {
        agentHistoryService.truncateChatFrom(chatId, messageId);
    }

    @Override
    @Transactional
    public ChatHistoryRepresentation addSystemMessages(String id, List<ChatHistoryMessage> newMessages) {
        String userId = userClientService.existingCurrentUserId();
        // The lookup is scoped to the current user; a missing or foreign chat throws chatNotFound.
        ChatHistory chatHistory = assistantAiHistoryRepository.getById(id, userId)
                .orElseThrow(() -> ChatHistoryException.chatNotFound(id));
        // Unlike chatWithNewUserMessage, no title generation is triggered here.
        chatHistory.addMessages(newMessages);
        assistantAiHistoryRepository.update(chatHistory);
        return aiHistoryMapper.toDto(chatHistory);
    }

    @Override
    @Transactional
    public ShareChatResponse shareChat(String chatId) {
        String userId = userClientService.existingCurrentUserId();
        ChatHistory chatHistory = assistantAiHistoryRepository.getById(chatId, userId)
                .orElseThrow(() -> ChatHistoryException.chatNotFound(chatId));
        // The chat builds the share itself and stores it through the repository it is given.
        SharedChat share = chatHistory.createShare(assistantAiHistoryRepository);
        trackingService.sendChatSharedEvent(Map.of("chat_id", chatId));
        eventPublisher.publish(new ChatSharedNotification(userId, chatId, share.getShareToken()));
        return new ShareChatResponse(share.getShareToken(), chatId);
    }

    @Override
    @Transactional
    public SharedChatViewRepresentation getSharedChat(String shareToken) {
        // Only active shares match. For an unknown or deactivated token, the access-denied
        // tracking event and notification are sent before the exception is thrown.
        SharedChat share = assistantAiHistoryRepository.getActiveShareByToken(shareToken)
                .orElseThrow(() -> {
                    trackingService.sendSharedChatAccessDeniedEvent(Map.of("share_token", shareToken));
                    eventPublisher.publish(new SharedChatAccessDeniedNotification(shareToken));
                    return ChatHistoryException.sharedChatNotAvailable();
                });
        // The chat is loaded with the owner's id from the share, not the viewer's, so any holder
        // of the token can read it. If the chat was removed after sharing, this throws
        // sharedChatDeleted.
        ChatHistory chatHistory = assistantAiHistoryRepository.getById(share.getChatId(), share.getOwnerUserId())
                .orElseThrow(ChatHistoryException::sharedChatDeleted);

        // Resolve the owner's display name at view time.
        String ownerName = userClientService.getUser(share.getOwnerUserId())
                .map(u -> u.getPersonalData() != null ? u.getPersonalData().getFullName() : u.getUsername())
                .orElse("Unknown");

        // Freeze the view at the snapshot: keep only messages sent on or before the share moment,
        // so messages added after sharing do not show up.
        long sharedAtEpoch = share.getSharedAt().toEpochMilli();
        // If sharedAt is 1000 ms and messages are at 900, 1000 and 1100, only the first two are
        // kept. Messages with no createdAt are always dropped.
        List<ChatHistoryMessage> frozenMessages = chatHistory.getMessages().stream()
                .filter(m -> m.createdAt() != null && m.createdAt() <= sharedAtEpoch)
                .toList();
        // Null message ids are left out, so the set holds only real ids to match resources
        // against.
        Set<String> frozenMessageIds = frozenMessages.stream()
                .map(ChatHistoryMessage::messageId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // Keep only resources referenced by the frozen messages, or pinned (messageId == null).
        List<ContextResourceData> frozenResources = chatHistory.getContextResources() == null
                ? List.of()
                : chatHistory.getContextResources().stream()
                .filter(r -> r.messageId() == null || frozenMessageIds.contains(r.messageId()))
                .toList();

        List<ChatHistoryMessageRepresentation> frozenMessageDtos =
                frozenMessages.stream().map(aiHistoryMapper::toDto).toList();
        // The mapper receives only the frozen lists, so nothing added after the share moment can
        // reach the view.
        Collection<ContextResourceDataRepresentation> frozenResourceDtos =
                aiHistoryMapper.activeContextResources(frozenResources, frozenMessages);

        // The view event and notification are sent only when the share and the chat were both
        // found.
        trackingService.sendSharedChatViewedEvent(Map.of("chat_id", share.getChatId()));
        eventPublisher.publish(
                new SharedChatViewedNotification(share.getChatId(), shareToken, share.getOwnerUserId()));

        // The title comes from the share record rather than from the chat.
        return new SharedChatViewRepresentation(
                share.getShareToken(),
                share.getTitle(),
                ownerName,
                share.getSharedAt(),
                frozenMessageDtos,
                frozenResourceDtos);
    }

    @Override
    @Transactional
    public void revokeShare(String chatId) {
        String userId = userClientService.existingCurrentUserId();
        // This lookup exists so that revoking a chat with no active share throws noActiveShare;
        // revoking twice throws on the second call.
        assistantAiHistoryRepository.getActiveShareByChatId(chatId, userId)
                .orElseThrow(() -> ChatHistoryException.noActiveShare(chatId));
        assistantAiHistoryRepository.deactivateShareByChatId(chatId, userId);
        trackingService.sendChatShareRevokedEvent(Map.of("chat_id", chatId));
        eventPublisher.publish(new ChatShareRevokedNotification(userId, chatId));
    }

    @Override
    @Transactional
    public ShareStatusRepresentation getShareStatus(String chatId) {
        String userId = userClientService.existingCurrentUserId();
        // With no active share the status is false with a null token.
        return assistantAiHistoryRepository.getActiveShareByChatId(chatId, userId)
                .map(s -> new ShareStatusRepresentation(true, s.getShareToken()))
                .orElse(new ShareStatusRepresentation(false, null));
    }

    /**
     * Runs on an executor thread from chatWithNewUserMessage, after that request may already have
     * returned.
     */
    @Transactional
    public void updateChatTitle(String chatId, String userId, PublicAiService aiService, List<TextMessage> messages) {
        // Runs the block as the given user, since this thread does not carry the request that
        // captured the id.
        userClientService.doAs(userId, () -> {
            List<ChatMessage> chatMessages = messages.stream()
                    .map(aiHistoryMapper::map)
                    .filter(Objects::nonNull)
                    .toList();
            try {
                ChatAnswer titleMessage = aiService.createChatTitle(chatMessages);
                String titleResponse = titleMessage.lastMessage().text();
                // A null reply only logs a warning and leaves the stored title unchanged.
                if (titleResponse != null) {
                    // Line breaks are removed, not replaced, so "Trip\nPlan" becomes "TripPlan";
                    // the count returned by updateTitle is not used.
                    assistantAiHistoryRepository.updateTitle(chatId, userId, titleResponse.replace("\n", ""));
                } else {
                    log.warn("Assistant AI (platform {}) returned empty chat title response for chatId: {}", aiService.platformDescription().id(), chatId);
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, so the chat keeps its old title and no
                // error reaches a caller.
                log.error("Assistant AI failed to generate chat title", e);
            }
        });
    }

    /**
     * The chat is looked up for the current user. If a given id is not found, a new chat is
     * created under that same id, and a fresh UUID is made only when the id is null.
     */
    private ChatHistory getOrCreate(@Nullable String chatId) {
        String userId = userClientService.existingCurrentUserId();
        if (chatId != null) {
            Optional<ChatHistory> maybeChatHistory = assistantAiHistoryRepository.getById(chatId, userId);
            if (maybeChatHistory.isPresent()) {
                return maybeChatHistory.get();
            }
        }

        String newChatId = chatId == null ? generateChatId() : chatId;
        ChatHistory chatHistory = ChatHistory.newChat(newChatId, userId);
        // The new chat is stored right away, so the caller's later update works on a row that
        // already exists.
        assistantAiHistoryRepository.create(chatHistory);
        return chatHistory;
    }

    private static String generateChatId() {
        // A random UUID string, so each new chat gets an id that does not depend on the user or on
        // time.
        return UUID.randomUUID().toString();
    }
}
