/*
 * Jakarta WebSocket endpoint at /liveedit that gives each connection its own message handler and
 * cleans up when the connection ends. On open, a LiveEditMessageHandler is built with the current
 * user id, the socket session, and the shared session service and broadcast strategy; the decoder
 * and encoder named in the annotation translate frames for that handler. On close, the session is
 * handed to SessionService for invalidation. Errors are logged, except timeouts.
 */
package com.quabevel.team.catalog.realtimeeditor.infrastructure;

import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.team.catalog.realtimeeditor.core.service.BroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.core.service.SessionService;
import com.quabevel.team.catalog.realtimeeditor.core.socket.CatalogLiveEditDecoder;
import com.quabevel.team.catalog.realtimeeditor.core.socket.CatalogLiveEditEncoder;
import com.quabevel.team.catalog.realtimeeditor.core.socket.LiveEditMessageHandler;

import jakarta.inject.Inject;
import jakarta.websocket.CloseReason;
import jakarta.websocket.Endpoint;
import jakarta.websocket.EndpointConfig;
import jakarta.websocket.Session;
import jakarta.websocket.server.ServerEndpoint;

import lombok.extern.slf4j.Slf4j;

import org.eclipse.jetty.websocket.core.exception.WebSocketTimeoutException;

@ServerEndpoint(
    value = "/liveedit",
    decoders = CatalogLiveEditDecoder.class,
    encoders = CatalogLiveEditEncoder.class
)
@Slf4j
public class CatalogLiveEditWebSocketEndpoint extends Endpoint {

  private final SessionService sessionService;
  private final BroadcastStrategy broadcastStrategy;
  private final UserClientService userService;

  @Inject
  public CatalogLiveEditWebSocketEndpoint(final SessionService sessionService,
      final BroadcastStrategy broadcastStrategy,
      final UserClientService userService) {
    this.sessionService = sessionService;
    this.broadcastStrategy = broadcastStrategy;
    this.userService = userService;
  }

  @Override
  public void onOpen(final Session session, final EndpointConfig config) {
    // The user id is resolved once, at open time, and fixed into the handler, so it stays the same
    // for the life of the socket.
    final var userId = userService.existingCurrentUserId();
    session.addMessageHandler(
        new LiveEditMessageHandler(userId, session, sessionService, broadcastStrategy));
  }

  @Override
  public void onError(final Session session, final Throwable thr) {
    // Timeouts return without logging; every other error is logged with the session id and the
    // stack trace.
    if (thr instanceof WebSocketTimeoutException) {
      return;
    }
    log.error("Error '%s' has occurred in web socket session '%s'."
        .formatted(thr.getMessage(), session.getId()), thr);
  }

  @Override
  public void onClose(final Session session, final CloseReason closeReason) {
    log.info("Real time edit web socket session '%s' has been closed due to '%s'."
        .formatted(session.getId(), closeReason.getReasonPhrase()));
    sessionService.invalidateSession(session);
  }

}
