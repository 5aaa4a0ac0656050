/*
 * Serves the /ai WebSocket. On open it resolves the current user and attaches an
 * AssistantAiMessageHandler that handles this session's messages. On error it logs everything
 * except timeouts. On close it drops the session from the shared session manager unless the close
 * was normal, looking the user id up again for that removal.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import com.quabevel.core.assistantai.api.AssistantAiApplicationService;
import com.quabevel.pro.user.api.UserClientService;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;
import javax.websocket.CloseReason;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import lombok.extern.slf4j.Slf4j;
import org.eclipse.jetty.websocket.core.exception.WebSocketTimeoutException;

@Slf4j
@ServerEndpoint(
    value = "/ai",
    decoders = AssistantAiWsDecoder.class,
    encoders = AssistantAiWsEncoder.class)
public class AssistantAiWsEndpoint extends Endpoint {

  private final AssistantAiSessionManager sessionManager;
  private final AssistantAiApplicationService assistantAiService;
  private final UserClientService userService;
  private final ObjectMapper objectMapper;

  @Inject
  public AssistantAiWsEndpoint(
      AssistantAiSessionManager sessionManager,
      AssistantAiApplicationService assistantAiService,
      UserClientService userService,
      ObjectMapper objectMapper) {
    this.sessionManager = sessionManager;
    this.assistantAiService = assistantAiService;
    this.userService = userService;
    this.objectMapper = objectMapper;
  }

  @Override
  public void onOpen(Session session, EndpointConfig config) {
    // Resolved once here and fixed into the handler, so every message on this session is processed
    // for this user.
    var userId = userService.existingCurrentUserId();
    log.info("AI assistant WebSocket connection opened for user {} with session {}", userId, session.getId());

    session.addMessageHandler(
        new AssistantAiMessageHandler(
            session, userId, sessionManager, assistantAiService, objectMapper, userService));
  }

  @Override
  public void onError(Session session, Throwable thr) {
    // Timeouts pass silently; for any other throwable, the trailing argument makes SLF4J log the
    // stack trace.
    if (!(thr instanceof WebSocketTimeoutException)) {
      log.error(
          "Error in AI assistant WebSocket session '{}': {}",
          session.getId(),
          thr.getMessage(),
          thr);
    }
  }

  @Override
  public void onClose(Session session, CloseReason closeReason) {
    log.info(
        "AI assistant WebSocket session '{}' closed: {}",
        session.getId(),
        closeReason.getReasonPhrase());
    var userId = userService.existingCurrentUserId();
    // NORMAL_CLOSURE (1000) leaves the entry in the session manager. Any other code, such as 1006
    // for an abnormal drop, removes it by user id and session id.
    if (!closeReason.getCloseCode().equals(CloseReason.CloseCodes.NORMAL_CLOSURE)) {
      sessionManager.removeSession(userId, session.getId());
      log.info("AI assistant session {} removed from cache", session.getId());
    }
  }
}
