/*
 * Tracks open WebSocket sessions per user and token, and pushes SocketMessages to them as JSON-RPC
 * notifications. onOpen registers each session under the caller's user id and token id. Each send
 * builds a JsonRpcClient whose transport looks up sessions in the shared static table and sends to
 * them asynchronously. Sessions leave the table only when a send fails, not when they close. A
 * message for all users fans out per user over a parallel stream.
 */
package com.quabevel.amppersonal.rest.websocket;

import static java.lang.String.format;

import com.quabevel.api.CommandWs;
import com.quabevel.api.model.SocketMessage;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.arteam.simplejsonrpc.client.JsonRpcClient;
import com.github.arteam.simplejsonrpc.client.builder.NotificationRequestBuilder;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.google.common.collect.Tables;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.Nonnull;
import javax.websocket.CloseReason;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;

import org.eclipse.jetty.websocket.api.exceptions.WebSocketException;
import org.eclipse.jetty.websocket.core.exception.WebSocketTimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandWsEndpoint extends Endpoint implements CommandWs {

  private static final Logger log = LoggerFactory.getLogger(CommandWsEndpoint.class);

  /**
   * Static, so every endpoint instance shares it. The row is the user id and the column is the
   * token id, so a user can hold one session per token. The synchronized wrapper matters because
   * sends run in parallel and async callbacks remove entries.
   */
  private static final Table<String, String, Session> SESSIONS_BY_USER =
      Tables.synchronizedTable(HashBasedTable.create());

  private final UserClientService userService;

  private final ObjectMapper mapper;

  @Inject
  public CommandWsEndpoint(final UserClientService userService, final ObjectMapper mapper) {
    this.userService = userService;
    this.mapper = mapper;
  }

  @Override
  public void onOpen(final Session session, EndpointConfig config) {
    final String userId = this.userService.existingCurrentUserId();
    final String tokenId = this.userService.currentUserTokenId();
    // A reopened connection with the same user and token replaces the earlier session.
    SESSIONS_BY_USER.put(userId, tokenId, session);
  }

  @Override
  public void onClose(final Session session, final CloseReason closeReason) {
    // Only logs; the table entry stays until a later send to it fails.
    log.info(
        format(
            "WebSocket session '%s' has been closed because of '%s'",
            session.getId(), closeReason.getReasonPhrase()));
  }

  @Override
  public void onError(final Session session, final Throwable thr) {
    // Timeouts are skipped, so only other errors reach the error log.
    if (!(thr instanceof WebSocketTimeoutException)) {
      log.error(
          format(
              "Error '%s' has been occurred in WebSocket session '%s'",
              thr.getMessage(), session.getId()));
    }
  }

  @Override
  public void sendMessageForCurrentUser(final SocketMessage event) {
    sendForClient(event, this.getJsonRpcClientForCurrentUser());
  }

  @Override
  public void sendMessageForAllUsers(final SocketMessage event) {
    // Each user gets a separate send; users with no registered session receive nothing.
    this.userService.allUsers().stream()
        .parallel()
        .map(UserRepresentation::getUniqueId)
        .forEach(userId -> sendMessageForUserId(event, userId));
  }

  @Override
  public void sendMessageForUserId(final SocketMessage event, String userId) {
    sendForClient(event, this.getJsonRpcClientForUserId(userId));
  }

  private static void sendForClient(
      final SocketMessage event, final JsonRpcClient rpcClient) {
    // Each property becomes a named parameter. Execute serializes the notification and passes the
    // text to the client's transport lambda.
    NotificationRequestBuilder builder =
        rpcClient.createNotification().method(event.getMethodName());
    for (Entry<String, Object> prop : event.getProperties().entrySet()) {
      builder = builder.param(prop.getKey(), prop.getValue());
    }

    builder.execute();
  }

  @Nonnull
  private JsonRpcClient getJsonRpcClientForCurrentUser() {
    // The session is looked up when the transport runs, using the current user id and token, and
    // with no matching session the message is dropped. Notifications expect no reply, so the
    // transport returns an empty string.
    return new JsonRpcClient(
        request -> {
          final String userId = this.userService.existingCurrentUserId();
          final String tokenId = this.userService.currentUserTokenId();
          final Session session = SESSIONS_BY_USER.get(userId, tokenId);
          if (session != null) {
            sendMessageOrRemoveSession(session, request, userId, tokenId);
          }
          return "";
        },
        this.mapper);
  }

  @Nonnull
  private JsonRpcClient getJsonRpcClientForUserId(String userId) {
    return new JsonRpcClient(
        request -> {
          final Map<String, Session> sessionMap = SESSIONS_BY_USER.row(userId);
          // The row is a live view of the table. Copying its entries first lets removals happen
          // during the loop without disturbing the iteration.
          ArrayList<Entry<String, Session>> sessions = new ArrayList<>(sessionMap.entrySet());
          sessions.forEach(
              e -> sendMessageOrRemoveSession(e.getValue(), request, userId, e.getKey()));
          return "";
        },
        this.mapper);
  }

  /**
   * Sends without blocking. On a failed result the session is removed only if it is closed, while
   * a WebSocketException thrown at once removes it regardless.
   */
  private void sendMessageOrRemoveSession(Session session, String message, String userId, String tokenId) {
    try {
      session
          .getAsyncRemote()
          .sendText(
              message,
              r -> {
                if (r.isOK()) {
                  return;
                }
                log.error(
                    "Cannot send messages '{}' to the user '{}'",
                    message,
                    userId,
                    r.getException());
                if (!session.isOpen()) {
                  SESSIONS_BY_USER.remove(userId, tokenId);
                }
              });
    } catch (WebSocketException ex) {
      log.error(ex.getMessage(), ex);
      SESSIONS_BY_USER.remove(userId, tokenId);
    }
  }
}
