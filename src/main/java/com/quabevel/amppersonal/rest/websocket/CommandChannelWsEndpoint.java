/*
 * Keeps open WebSocket sessions in one table shared by all instances, keyed by user id and token
 * id, and pushes CommandMessages to them as JSON-RPC notifications. onOpen registers a session
 * under the caller's current user and token. Each send builds a notification whose serialized text
 * goes to a transport lambda, and that lambda picks the target sessions. Sessions leave the table
 * only in sendMessageOrRemoveSession; onClose just logs.
 */
package com.quabevel.amppersonal.rest.websocket;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.arteam.simplejsonrpc.client.JsonRpcClient;
import com.github.arteam.simplejsonrpc.client.builder.NotificationRequestBuilder;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.google.common.collect.Tables;
import com.google.inject.Inject;

import jakarta.websocket.CloseReason;
import jakarta.websocket.Endpoint;
import jakarta.websocket.EndpointConfig;
import jakarta.websocket.Session;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.Nonnull;

import org.eclipse.jetty.websocket.api.exceptions.WebSocketException;
import org.eclipse.jetty.websocket.core.exception.WebSocketTimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandChannelWsEndpoint extends Endpoint implements CommandChannel {

    private static final Logger log = LoggerFactory.getLogger(CommandChannelWsEndpoint.class);
    /**
     * Static so every instance sees the same sessions, and synchronized because the all-users send
     * runs on parallel threads that may remove entries. Rows are users and columns are tokens, so
     * one user can hold several sessions.
     */
    private static final Table<String, String, Session> SESSIONS_BY_USER = Tables.synchronizedTable(HashBasedTable.create());

    private final UserClientService userService;
    private final ObjectMapper mapper;

    @Inject
    public CommandChannelWsEndpoint(UserClientService userService, ObjectMapper mapper) {
        this.userService = userService;
        this.mapper = mapper;
    }

    @Override
    public void onOpen(Session session, EndpointConfig config) {
        String userId = userService.existingCurrentUserId();
        String tokenId = userService.currentUserTokenId();

        // A second session for the same user and token replaces the first.
        SESSIONS_BY_USER.put(userId, tokenId, session);
    }

    @Override
    public void onClose(Session session, CloseReason closeReason) {
        log.info(String.format("WebSocket session '%s' has been closed because of '%s'",
            session.getId(), closeReason.getReasonPhrase()
        ));
    }

    @Override
    public void onError(Session session, Throwable thr) {
        // Timeouts are skipped; other errors are logged with the session id.
        if (!(thr instanceof WebSocketTimeoutException)) {
            log.error(String.format("Error '%s' has been occurred in WebSocket session '%s'",
                thr.getMessage(), session.getId()
            ));
        }
    }

    @Override
    public void sendMessageForCurrentUser(CommandMessage message) {
        sendForClient(message, getJsonRpcClientForCurrentUser());
    }

    @Override
    public void sendMessageForAllUsers(CommandMessage message) {
        // Runs in parallel, one send per user; a user with no sessions has an empty row, so
        // nothing is sent.
        userService.allUsers().stream()
            .parallel().map(UserRepresentation::getUniqueId)
            .forEach(userId -> sendMessageForUserId(message, userId));
    }

    @Override
    public void sendMessageForUserId(CommandMessage message, String userId) {
        sendForClient(message, getJsonRpcClientForUserId(userId));
    }

    private static void sendForClient(CommandMessage message, JsonRpcClient rpcClient) {
        NotificationRequestBuilder builder = rpcClient.createNotification().method(message.getMethodName());

        // Each property becomes a named param; for example, property uri gives params {"uri":
        // ...}. execute serializes the notification and hands the text to the transport lambda.
        for (Map.Entry<String, Object> prop : message.getProperties().entrySet()) {
            builder = builder.param(prop.getKey(), prop.getValue());
        }
        builder.execute();
    }

    @Nonnull
    private JsonRpcClient getJsonRpcClientForCurrentUser() {
        return new JsonRpcClient(
            request -> {
                // These are read while execute runs on the calling thread, so they match the
                // caller; with no matching session the notification is dropped.
                final String userId = userService.existingCurrentUserId();
                final String tokenId = userService.currentUserTokenId();
                Session session = SESSIONS_BY_USER.get(userId, tokenId);
                if (session != null) {
                    sendMessageOrRemoveSession(session, request, userId, tokenId);
                }
                // A notification gets no reply, so the transport returns an empty string.
                return "";
            },
            mapper
        );
    }

    @Nonnull
    private JsonRpcClient getJsonRpcClientForUserId(String userId) {
        return new JsonRpcClient(
            request -> {
                final Map<String, Session> sessions = SESSIONS_BY_USER.row(userId);
                // The row is copied first because a failed send can remove entries from this same
                // row while the loop runs.
                ArrayList<Map.Entry<String, Session>> sessionsList = new ArrayList<>(sessions.entrySet());
                sessionsList.forEach(e -> sendMessageOrRemoveSession(e.getValue(), request, userId, e.getKey()));
                return "";
            },
            mapper
        );
    }

    private void sendMessageOrRemoveSession(Session session, String message, String userId, String tokenId) {
        try {
            session.getAsyncRemote().sendText(message, r -> {
                if (r.isOK()) {
                    return;
                }
                // A failed send keeps the session if it is still open; only a closed one is
                // removed.
                log.error("Cannot send messages '{}' to the user '{}'", message, userId, r.getException());

                if (!session.isOpen()) {
                    SESSIONS_BY_USER.remove(userId, tokenId);
                }
            });
        } catch(WebSocketException ex) {
            log.error(ex.getMessage(), ex);
            // An exception while starting the send removes the session without checking whether it
            // is open.
            SESSIONS_BY_USER.remove(userId, tokenId);
        }
    }
}
