/*
 * Delivers a message straight to the websocket sessions of its room that this process holds,
 * looking the room up through SessionService. A room with no local sessions is skipped without
 * error.
 */
package com.quabevel.team.catalog.realtimeeditor.core.service;

import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.quabevel.team.catalog.realtimeeditor.core.model.RoomModel;

import jakarta.inject.Inject;

import java.util.Objects;

public class InMemoryBroadcastStrategy implements BroadcastStrategy {

    private final SessionService sessionService;

    @Inject
    public InMemoryBroadcastStrategy(final SessionService sessionService) {
        this.sessionService = sessionService;
    }

    @Override
    public void broadcast(final MessageRepresentation message, final String ownerSessionId) {
        RoomModel room = sessionService.getRoom(message.roomId());
        // Null when no session in this process has joined the room, or its last session has left
        // and the room was removed.
        if (Objects.nonNull(room)) {
            room.broadcastMessage(message, ownerSessionId);
        }
    }
}
