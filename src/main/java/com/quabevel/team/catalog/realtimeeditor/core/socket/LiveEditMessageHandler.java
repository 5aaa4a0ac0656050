/*
 * Handles each decoded message arriving on one websocket session, bound to that session and its
 * user when constructed. INIT registers the session in the room and replies only to this session
 * with the initial content. CLOSE removes the session from the room. Every other type first
 * refreshes the session's activity. It is broadcast only if the content cache still knows the
 * session; otherwise the session may be closed.
 */
package com.quabevel.team.catalog.realtimeeditor.core.socket;

import com.quabevel.team.catalog.realtimeeditor.api.representation.LiveEditMessageType;
import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.quabevel.team.catalog.realtimeeditor.core.model.RoomModel;
import com.quabevel.team.catalog.realtimeeditor.core.service.BroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.core.service.SessionService;

import jakarta.websocket.CloseReason;
import jakarta.websocket.MessageHandler;
import jakarta.websocket.Session;

import java.io.IOException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiveEditMessageHandler implements MessageHandler.Whole<MessageRepresentation> {
    private static final Logger log = LoggerFactory.getLogger(LiveEditMessageHandler.class);
    /**
     * Close reason text used when an activity refresh fails for a session still listed in the
     * local room.
     */
    private static final String UPDATE_LAST_ACTIVE_FAILURE_REASON = "Session is missing from cache";
    private final Session session;
    private final String userId;
    private final SessionService sessionService;
    private final BroadcastStrategy broadcastStrategy;

    public LiveEditMessageHandler(final String userId,
                                  final Session session,
                                  final SessionService sessionService,
                                  final BroadcastStrategy broadcastStrategy) {
        this.session = session;
        this.userId = userId;
        this.sessionService = sessionService;
        this.broadcastStrategy = broadcastStrategy;
    }

    @Override
    public void onMessage(final MessageRepresentation message) {
        // The message type must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (message.type()) {
            case INIT -> handleInitMessage(message.roomId(), message.message());
            // CLOSE leaves the room but does not close the websocket itself.
            case CLOSE -> sessionService.removeSessionFromRoom(message.roomId(), session.getId());
            default -> {
                // Covers CONTENT_SYNC, METADATA_SYNC and the three sync-step types; the sender id
                // is passed so direct broadcasts skip it.
                boolean isSuccess = sessionService.updateLastActive(message.roomId(), session);
                if (isSuccess) {
                    broadcastStrategy.broadcast(message, session.getId());
                } else {
                    handleFailedUpdateLastActive(message.roomId());
                }
            }
        }
    }

    private void handleInitMessage(final String roomId, final String content) {
        // Order matters: the session joins the local room before getInitialContent prunes stale
        // sessions and builds the content for it.
        sessionService.saveRoomSession(userId, roomId, session);
        final String initialContent = sessionService.getInitialContent(userId, roomId, session.getId(), content);
        // The reply goes only to this session, typed INIT, and carries whatever content the cache
        // returned.
        session.getAsyncRemote()
            .sendObject(new MessageRepresentation(roomId, initialContent, LiveEditMessageType.INIT));
    }

    private void handleFailedUpdateLastActive(final String roomId) {
        final RoomModel room = sessionService.getRoom(roomId);

        // Closes only if this process still lists the session in the room. For example, after a
        // CLOSE removed it, a failed refresh just drops the message.
        if (!Objects.isNull(room) && room.containsSessionId(session.getId())) {
            try {
                log.info("Session '{}' is closed due to inactivity ", session.getId());
                session.close(new CloseReason(CloseReason.CloseCodes.UNEXPECTED_CONDITION,
                    UPDATE_LAST_ACTIVE_FAILURE_REASON));
            } catch (IOException e) {
                // A close failure is logged, not rethrown, so onMessage returns normally.
                log.error("Could not close session", e);
            }
        }
    }
}
