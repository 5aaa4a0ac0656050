/*
 * Implements the agent SessionRepository on top of two stores. The chat history repository holds
 * messages, titles and the owning user of each chat. The JDBI agent session repository holds run
 * configuration, claims and permission decisions. Most lookups first go through getSessionNoTx,
 * which resolves the session's user from history and attaches the run's config. That user id is
 * needed by the history calls for messages, titles and deletion. All methods except
 * cleanupSessions are marked transactional.
 */
package com.quabevel.core.assistantai.infrastructure.session;

import com.quabevel.core.assistantai.agentv2.api.CompactionConfig;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.SessionConfig;
import com.quabevel.core.assistantai.agentv2.api.SessionInfo;
import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.core.assistantai.agentv2.api.SessionState;
import com.quabevel.core.assistantai.agentv2.api.TitleGeneration;
import com.quabevel.core.assistantai.core.history.AssistantAiHistoryRepository;
import com.quabevel.core.assistantai.core.model.history.ChatHistory;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMetadata;
import com.quabevel.core.assistantai.core.session.AgentV2ToAssistantAIConverter;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.tx.Transactional;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AssistantAiHistorySessionRepository implements SessionRepository {

  private final AssistantAiHistoryRepository historyRepository;
  private final IdGenerator idGenerator;
  private final JdbiAgentSessionRepository agentSessionRepo;

  @Inject
  public AssistantAiHistorySessionRepository(
      final AssistantAiHistoryRepository historyRepository,
      final IdGenerator idGenerator,
      final JdbiAgentSessionRepository agentSessionRepo
  ) {
    this.historyRepository = historyRepository;
    this.idGenerator = idGenerator;
    this.agentSessionRepo = agentSessionRepo;
  }

  @Override
  @Transactional
  public void createSession(final String sessionId, final String userId, final SessionConfig config) {
    // Idempotent per chat: if the chat already exists for this user, no run is created and the
    // given config is discarded.
    if (!historyRepository.chatExists(sessionId, userId)) {
      historyRepository.create(ChatHistory.newChat(sessionId, userId));
      agentSessionRepo.createRun(sessionId, config);
    }
  }

  @Override
  @Transactional
  public List<SessionInfo> listSessions(final String userId) {
    // Every conversation is requested (limit Integer.MAX_VALUE, offset 0). Listed sessions carry
    // SessionConfig.empty(), so callers needing run config must use getSession.
    return historyRepository.listConversations(userId, Integer.MAX_VALUE, 0, true).stream()
        .map(meta -> new SessionInfo(
            meta.chatId(),
            userId,
            SessionConfig.empty(),
            metadataToTitleGenerationOption(meta),
            meta.title()
        ))
        .toList();
  }

  @Override
  @Transactional
  public Optional<SessionInfo> getSession(final String sessionId) {
    // The lookup lives in getSessionNoTx so that other methods here can reuse it within their own
    // transaction.
    return getSessionNoTx(sessionId);
  }

  @Override
  @Transactional
  public void deleteSession(final String sessionId) {
    // History deletion needs the owning user, so the session is resolved first. An unknown session
    // leaves history untouched, but the run row is still deleted.
    getSessionNoTx(sessionId).ifPresent(
        v -> historyRepository.delete(v.sessionId(), v.userId()));
    agentSessionRepo.deleteRun(sessionId);
  }

  @Override
  @Transactional
  public List<Message> getMessages(final String sessionId) {
    // An unknown session throws. A known session with no history row returns an empty list.
    final SessionInfo sessionInfo = getSessionNoTx(sessionId)
        .orElseThrow(() -> new QuabevelRuntimeException("Session not found"));
    final String userId = sessionInfo.userId();

    return historyRepository
        .getById(sessionId, userId)
        .map(h -> new AgentV2ToAssistantAIConverter(idGenerator)
            .toMessages(sessionId, h.getMessages(), h.getContextResources()))
        .orElse(List.of());
  }

  @Override
  @Transactional
  public void updateMessages(final List<Message> messages) {
    // The session id is taken from the first message, so an empty batch has nothing to resolve and
    // is skipped.
    if (messages.isEmpty()) {
      return;
    }

    // Extract session info from first message (all messages in a batch share
    // the same session)
    final String sessionId = messages.get(0).sessionId();

    final SessionInfo sessionInfo = getSessionNoTx(sessionId)
        .orElseThrow(() -> new QuabevelRuntimeException("Session not found"));
    final String userId = sessionInfo.userId();

    // A missing history row is created on the spot so that the batch is not lost.
    ChatHistory chatHistory = historyRepository.getById(sessionId, userId)
        .orElseGet(() -> {
          ChatHistory h = ChatHistory.newChat(sessionId, userId);
          historyRepository.create(h);
          return h;
        });

    // Convert each message and keep chatHistory's context resources in sync
    // with the ones returned by the converter.
    AgentV2ToAssistantAIConverter converter = new AgentV2ToAssistantAIConverter(idGenerator);
    // Each message is converted against the context resources produced by the previous one. If
    // message 1 adds a resource, message 2 sees it; skipping setContextResources would lose that
    // chaining.
    for (Message message : messages) {
      final AgentV2ToAssistantAIConverter.WriteResult result = converter
          .toTextMessages(message, chatHistory.getContextResources());
      chatHistory.addMessages(new ArrayList<>(result.textMessages()));
      chatHistory.setContextResources(result.contextResources());
    }

    // All converted messages and the final resource set are persisted in a single update after the
    // loop.
    historyRepository.update(chatHistory);
  }

  @Override
  @Transactional
  public Optional<SessionState> findRun(final String sessionId) {
    return agentSessionRepo.findSessionState(sessionId);
  }

  @Override
  @Transactional
  public boolean tryClaim(final String sessionId, final String runId, final String clientId, final String connectionId) {
    return agentSessionRepo.tryClaim(sessionId, runId, clientId, connectionId);
  }

  @Override
  @Transactional
  public void endRun(final String sessionId) {
    agentSessionRepo.endRun(sessionId);
  }

  @Override
  @Transactional
  public void touchRun(final String sessionId) {
    agentSessionRepo.touchRun(sessionId);
  }

  /**
   * Both timeouts are ignored, so busy or suspended runs are never expired through this
   * repository.
   */
  @Override
  public void cleanupSessions(
      final long busyTimeoutMs,
      final long suspendedTimeoutMs
  ) {
    // Intentionally a no-op.
  }

  @Override
  @Transactional
  public boolean updateTitle(final String sessionId, final String title) {
    final SessionInfo sessionInfo = getSessionNoTx(sessionId)
        .orElseThrow(() -> new QuabevelRuntimeException("Session not found"));
    final String userId = sessionInfo.userId();

    // Returns true only when at least one history row was updated. An unknown session throws
    // instead of returning false.
    return historyRepository.updateTitle(sessionId, userId, title) > 0;
  }

  @Override
  @Transactional
  public void savePermissionDecision(final String sessionId, final String permission,
      final PermissionResult result) {
    agentSessionRepo.savePermissionDecision(sessionId, permission, result);
  }

  @Override
  @Transactional
  public Optional<PermissionResult> findPermissionDecision(final String sessionId, final String permission) {
    return agentSessionRepo.findPermissionDecision(sessionId, permission);
  }

  // ------------------------ Mapping ---------------------------

  private TitleGeneration metadataToTitleGenerationOption(ChatHistoryMetadata meta) {
    // A title the user renamed is marked MANUAL so it is not regenerated; otherwise titles stay
    // AUTOMATIC.
    return meta.userRenamed() ? TitleGeneration.MANUAL : TitleGeneration.AUTOMATIC;
  }

  private Optional<SessionInfo> getSessionNoTx(String sessionId) {
    // A session exists only if history knows it. A run row without history gives an empty
    // Optional.
    return historyRepository.getSessionInfo(sessionId)
        .map(v -> {
          // Null run fields fall back to an empty list, an empty map and CompactionConfig.DEFAULT.
          // A session without a run gets SessionConfig.empty().
          final SessionConfig config = agentSessionRepo.findRun(sessionId)
              .map(r -> new SessionConfig(
                  r.instructionBlocks() != null ? r.instructionBlocks() : List.of(),
                  r.env() != null ? r.env() : Map.of(),
                  r.compactionConfig() != null ? r.compactionConfig()
                      : CompactionConfig.DEFAULT))
              .orElse(SessionConfig.empty());

          return new SessionInfo(
              v.sessionId(),
              v.userId(),
              config
          );
        });
  }
}
