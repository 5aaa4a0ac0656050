/*
 * Tracks assistant WebSocket sessions by user and session id and delivers messages to them. Sends
 * and closes both look the session up in the map first, so a session unknown to it receives
 * nothing. A failed send or a close removes the entry.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import jakarta.inject.Singleton;
import javax.websocket.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AssistantAiSessionManager {
    private static final Logger log = LoggerFactory.getLogger(AssistantAiSessionManager.class);

    /**
     * withSession compares by reference: it returns this record when given the identical Session,
     * and a new one otherwise.
     */
    private record WebSocketSession(
            Session session) {
        public WebSocketSession withSession(final Session session) {
            return this.session == session ? this : new WebSocketSession(session);
        }
    }

    /**
     * Record equality uses both fields, so the same session id under another user is a separate
     * entry.
     */
    private record SessionKey(String userId, String sessionId) {
    }

    /**
     * synchronizedMap makes each single put, get and remove atomic, but the lookup in sendMessage
     * and a later removal are separate steps.
     */
    private final Map<SessionKey, WebSocketSession> sessions = Collections.synchronizedMap(new HashMap<>());

    public void registerSession(String userId, Session session) {
        // Registering the same user and session id again replaces the earlier entry.
        sessions.put(new SessionKey(userId, session.getId()), new WebSocketSession(session));
        log.debug("Registered AI assistant session {} for user {}", session.getId(), userId);
    }

    public void removeSession(String userId, String sessionId) {
        sessions.remove(new SessionKey(userId, sessionId));
    }

    public Optional<Session> getSession(String userId, String sessionId) {
        return Optional.ofNullable(sessions.get(new SessionKey(userId, sessionId)))
                .map(WebSocketSession::session);
    }

    /**
     * Pairs that are not registered are skipped without error. The send is asynchronous: a failure
     * reported to the callback, or an exception thrown at once, removes the entry, but the session
     * itself is not closed here.
     */
    public void sendMessage(String userId, String sessionId, AssistantAiWsMessage message) {
        getSession(userId, sessionId).ifPresent(session -> {
            try {
                session.getAsyncRemote().sendObject(message, result -> {
                    if (!result.isOK()) {
                        log.error("Failed to send message to session {}: {}", sessionId, result.getException().getMessage());
                        removeSession(userId, sessionId);
                    }
                });
            } catch (Exception e) {
                log.error("Error sending message to session {}: {}", sessionId, e.getMessage(), e);
                removeSession(userId, sessionId);
            }
        });
    }

    /**
     * The removal sits in finally, so the entry goes even when close throws IOException, and a
     * session that is already closed is only removed.
     */
    public void closeSession(String userId, String sessionId) {
        getSession(userId, sessionId).ifPresent(session -> {
            try {
                if (session.isOpen()) {
                    session.close();
                }
            } catch (IOException e) {
                log.error("Error closing session {}: {}", sessionId, e.getMessage(), e);
            } finally {
                removeSession(userId, sessionId);
            }
        });
    }
}
