/*
 * Holds this process's rooms in a concurrent map keyed by room id. A room is created on the first
 * join and removed once its last session is gone.
 */
package com.quabevel.team.catalog.realtimeeditor.core.service;

import com.quabevel.team.catalog.realtimeeditor.core.model.RoomModel;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryCacheService {

    private final Map<String, RoomModel> roomCache = new ConcurrentHashMap<>();

    public RoomModel addRoomSession(final String roomId) {
        // putIfAbsent followed by get returns whichever room won a concurrent creation, so two
        // first joiners share one RoomModel.
        roomCache.putIfAbsent(roomId, new RoomModel(roomId));
        return roomCache.get(roomId);
    }

    public void invalidateSession(final String sessionId) {

        Collection<RoomModel> rooms = roomCache.values();

        // Only the session id is known here, so it is removed from every room.
        for (final RoomModel room : rooms) {
            removeSessionAndRemoveRoomIfNeeded(room, sessionId);
        }
    }

    public void removeSessionAndRemoveRoomIfNeeded(final RoomModel room, final String sessionId) {
        // A null room, such as the result of looking up an unknown id, is a no-op.
        if (Objects.isNull(room)) {
            return;
        }

        room.removeSession(sessionId);

        // Emptiness is checked after the removal, so the room whose last session just left is
        // dropped and a later join creates a fresh one.
        if (room.getSessions().isEmpty()) {
            roomCache.remove(room.getId());
        }
    }

    public RoomModel getRoom(final String roomId) {
        return roomCache.get(roomId);
    }

    public void updateLastActive(final String roomId, final String sessionId) {
        final RoomModel room = roomCache.get(roomId);
        if (Objects.isNull(room)) {
            return;
        }
        room.updateLastActive(sessionId);
    }

}
