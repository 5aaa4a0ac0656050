/*
 * Runs agent chat turns for the current user and pushes the outcome to that user over the command
 * channel. createSession opens an agent session with a fresh personality. chat captures the
 * caller's user and token ids, then, through userService.submitAs and under a lock keyed by chat
 * id, it optionally truncates history for a retry, converts the context resources and prompts the
 * agent. After a successful prompt it sends the stored full history as a complete-response event.
 * On failure it sends an error event and throws an AssistantAiException. abort, reply,
 * getPendingSuspension and close hand straight to the agent.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.core.assistantai.agentv2.api.AgenticAIAssistant;
import com.quabevel.core.assistantai.agentv2.api.ClaimContext;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.PromptRequest;
import com.quabevel.core.assistantai.agentv2.api.Resource;
import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.core.assistantai.api.AssistantAiChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.api.history.AgentHistoryApplicationService;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.core.persona.PersonalityFactory;
import com.quabevel.pro.shared.api.LockFactory;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentChatApplicationService {
  private static final Logger log = LoggerFactory.getLogger(AgentChatApplicationService.class);

  // Default maximum number of tokens for AI response generation
  private static final int AGENT_MAX_TOKENS = 4096;

  // Maximum number of steps for agentic processing
  private static final int AGENT_MAX_STEPS = 50;

  private final AgenticAIAssistant agentService;
  private final AgentHistoryApplicationService historyService;
  private final PersonalityFactory personalityFactory;
  private final CommandChannel commandChannel;
  private final UserClientService userService;
  private final LockFactory lockFactory;

  @Inject
  public AgentChatApplicationService(
      AgenticAIAssistant agentService,
      AgentHistoryApplicationService historyService,
      PersonalityFactory personalityFactory,
      CommandChannel commandChannel,
      UserClientService userService,
      LockFactory lockFactory) {
    this.agentService = agentService;
    this.historyService = historyService;
    this.personalityFactory = personalityFactory;
    this.commandChannel = commandChannel;
    this.userService = userService;
    this.lockFactory = lockFactory;
  }

  public String createSession() {

    String userId = userService.existingCurrentUserId();
    return agentService.createSession(userId, personalityFactory.create()).sessionId();
  }

  public CompletableFuture<Message.Assistant> chat(
      AssistantAiChatRequestRepresentation request, String clientId, String connectionId) {

    // Both ids are read on the calling thread and passed to submitAs; the lambda also uses userId
    // for logging and to route the events it sends.
    String userId = userService.existingCurrentUserId();
    String tokenId = userService.currentUserTokenId();
    return userService.submitAs(
        userId,
        tokenId,
        () -> {
          String sessionId = request.chatId();
          // The chat id is both the lock key and the agent session id, so turns on the same chat
          // run one at a time while the agent prompt is in progress.
          Lock lock = lockFactory.getLock(sessionId);
          try {
            lock.lock();

            // On a retry, the stored chat history is truncated from the request message's id
            // before prompting again; if the message or its id is null, nothing is truncated.
            if (request.retryRequested()) prepareForRegenerate(request);

            ClaimContext claimContext = new ClaimContext(clientId, connectionId);
            // A null resource list becomes an empty list; otherwise each request resource is
            // copied field by field into the agent's Resource type.
            List<Resource> resources =
                request.contextResources() == null
                    ? List.of()
                    : request.contextResources().stream()
                        .map(r -> new Resource(r.uri(), r.name(), r.type(), r.content()))
                        .toList();

            // The whole agent call runs while the lock is held, so a second turn on the same chat
            // waits until this one returns or throws.
            Message.Assistant answer =
                agentService.prompt(
                    new PromptRequest(
                        request.chatId(),
                        request.message().content(),
                        request.aiPlatform(),
                        AGENT_MAX_TOKENS,
                        AGENT_MAX_STEPS,
                        List.of(),
                        resources,
                        personalityFactory.plugins(),
                        List.of(),
                        claimContext));

            // The full history is pushed only when the history service finds the session; if it
            // finds nothing, no event is sent, but the answer is still returned.
            historyService
                .getById(sessionId)
                .ifPresent(
                    fullHistory -> sendAgenticCompleteResponse(userId, sessionId, fullHistory));

            return answer;
          } catch (AssistantAiException e) {
            log.error("Error {} while communicating with LLM provider for user {}", e.getCode(),
                userId, e);
            sendAgenticError(userId, sessionId, e);
            throw e;
          } catch (Exception e) {
            log.error("Error in chat for user {}", userId, e);
            sendAgenticError(userId, sessionId, e);
            throw new AssistantAiException(null, e.getMessage(), "unknown", e);
          } finally {
            // Runs on success and on every exception path, so the chat's lock is released before
            // the future completes.
            lock.unlock();
          }
        });
  }

  public void abort(String sessionId) {
    agentService.abort(sessionId);
  }

  public void reply(SuspensionReply reply) {
    agentService.reply(reply);
  }

  public Optional<SuspensionRequest> getPendingSuspension(String userId) {
    return agentService.getPendingSuspension(userId);
  }

  public void close(String sessionId) {
    agentService.closeSession(sessionId);
  }

  private void sendAgenticCompleteResponse(
      String userId, String sessionId, ChatHistoryRepresentation fullHistory) {
    send(userId, sessionId, AiCommandEvent.AGENTIC_COMPLETE_RESPONSE, Map.of("data", fullHistory));
  }

  private void sendAgenticError(String userId, String sessionId, AssistantAiException e) {
    send(
        userId,
        sessionId,
        AiCommandEvent.AGENTIC_ERROR,
        Map.of(
            "message",
            e.getMessage(),
            "code",
                e.getCode()));
  }

  private void sendAgenticError(String userId, String sessionId, Exception e) {
    send(
        userId,
        sessionId,
        AiCommandEvent.AGENTIC_ERROR,
        Map.of("message", e.getMessage(), "code", "unknown"));
  }

  /**
   * The payload is copied into a TreeMap so that sessionId and userId can be added even when the
   * caller passed an immutable Map.of. The keys come out sorted, and the two added keys overwrite
   * caller keys with the same name. For example, {message, code} becomes {code, message,
   * sessionId, userId}, delivered only to userId.
   */
  private void send(
      String userId, String sessionId, AiCommandEvent command, Map<String, Object> payload) {
    Map<String, Object> finalPayload = new TreeMap<>(payload);
    finalPayload.put("sessionId", sessionId);
    finalPayload.put("userId", userId);
    commandChannel.sendMessageForUserId(new CommandMessage(command.value(), finalPayload), userId);
  }

  @Deprecated
  private void prepareForRegenerate(AssistantAiChatRequestRepresentation request) {
    var msgId = request.message() != null ? request.message().id() : null;
    if (msgId != null) historyService.truncateChatFrom(request.chatId(), msgId);
  }
}
