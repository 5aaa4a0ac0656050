/*
 * Coordinates two stores of room membership. One is a per-instance InMemoryCacheService that holds
 * the live websocket sessions used for direct delivery. The other is the injected
 * RoomContentCache, which holds room content and session activity. Joining writes only to the
 * in-memory store, while leaving or disconnecting clears both. Activity updates touch both stores,
 * but only the content cache's answer decides whether the session counts as valid.
 */
package com.quabevel.team.catalog.realtimeeditor.core.service;

import com.quabevel.team.catalog.realtimeeditor.core.model.RoomModel;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.shared.RoomContentCache;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.shared.RoomContentSession;

import jakarta.inject.Inject;
import jakarta.websocket.Session;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SessionService {

    /**
     * Created here rather than injected, so each SessionService instance has its own room map.
     */
    private final InMemoryCacheService cacheService = new InMemoryCacheService();
    private final RoomContentCache contentCache;

    @Inject
    public SessionService(final RoomContentCache contentCache) {
        this.contentCache = contentCache;
    }

    public void saveRoomSession(final String userId, final String roomId, final Session session) {

        final RoomModel room = cacheService.addRoomSession(roomId);

        room.addSessionIfAbsent(userId, session);
    }

    public boolean updateLastActive(final String roomId, final Session session) {
        cacheService.updateLastActive(roomId, session.getId());
        // The in-memory update ignores unknown rooms, and the boolean returned comes only from the
        // content cache. LiveEditMessageHandler may close the session when it is false.
        return contentCache.updateLastActive(roomId, session.getId());
    }

    public RoomModel getRoom(final String roomId) {
        return cacheService.getRoom(roomId);
    }

    /**
     * Maps each room id to the set of user ids whose sessions pass the active check. For example,
     * two active sessions of the same user count once, because a set is collected.
     */
    public Map<String, Set<String>> getRoomAndActiveParticipantsList() {
        return contentCache.getContentCache().entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey,
                e -> e.getValue().getSessions().stream()
                    .filter(RoomContentSession::active)
                    .map(RoomContentSession::getUserId)
                    .collect(Collectors.toSet()))
            );
    }

    public String getInitialContent(final String userId, final String roomId, final String sessionId,
                                    final String content) {
        // drop stale sessions of the room before building the initial content
        contentCache.removeStaleSessions(roomId);
        return contentCache.getInitialContent(userId, roomId, sessionId, content);
    }

    /**
     * Clears the session from every in-memory room first, then from the content cache.
     */
    public void invalidateSession(final Session session) {
        cacheService.invalidateSession(session.getId());
        contentCache.removeSession(session.getId());
    }

    public void removeSessionFromRoom(final String roomId, final String sessionId) {
        final RoomModel room = cacheService.getRoom(roomId);
        // Unlike invalidateSession, only the named room is touched; an unknown room id gives null,
        // which the cache service ignores.
        cacheService.removeSessionAndRemoveRoomIfNeeded(room, sessionId);
        contentCache.removeSessionFromRoom(roomId, sessionId);
    }
}
