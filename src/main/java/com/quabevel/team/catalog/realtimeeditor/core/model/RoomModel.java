/*
 * Tracks the websocket sessions that joined one editing room, keyed by session id, and sends
 * messages out to them. Sessions live in a concurrent map, so joins, leaves and broadcasts from
 * different socket threads can overlap. A broadcast skips the sender and any container whose
 * active check fails. It sends asynchronously, so it does not block on slow peers.
 */
package com.quabevel.team.catalog.realtimeeditor.core.model;

import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;

import jakarta.websocket.Session;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

public class RoomModel {

    private final String id;
    private final Map<String, SessionContainerModel> sessions;

    public RoomModel(final String id) {
        this.id = id;
        this.sessions = new ConcurrentHashMap<>();
    }

    public void addSessionIfAbsent(final String userId, final Session session) {
        // The key is the session's own id, so a second INIT on the same session keeps the first
        // container and its user id.
        sessions.putIfAbsent(session.getId(), new SessionContainerModel(userId, session));
    }

    public boolean containsSessionId(final String sessionId) {
        return sessions.containsKey(sessionId);
    }

    public void removeSession(@Nonnull final String sessionId) {
        sessions.remove(sessionId);
    }

    public void broadcastMessage(@Nonnull final MessageRepresentation message, final String ownerSessionId) {
        // Example: with sessions A, B and C and owner A, only B and C are sent the message, and
        // only if active; a null owner excludes no session with a non-null id.
        sessions.values()
            .stream()
            .filter(sessionContainer -> !Objects.equals(sessionContainer.getSession().getId(), ownerSessionId))
            .filter(SessionContainerModel::active)
            .forEach(sessionContainer -> sessionContainer.getSession().getAsyncRemote().sendObject(message));
    }

    public void updateLastActive(final String sessionId) {
        final SessionContainerModel sessionContainer = sessions.get(sessionId);
        // An unknown session id is ignored rather than treated as an error.
        if (Objects.isNull(sessionContainer)) {
            return;
        }
        sessionContainer.updateLastActive();
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the live map itself; InMemoryCacheService checks whether it is empty to decide when
     * to drop the room.
     */
    public Map<String, SessionContainerModel> getSessions() {
        return sessions;
    }
}
