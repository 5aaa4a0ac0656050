/*
 * Sends four analytics events over a live-edit room's lifecycle: room started, user connected,
 * user disconnected and room finished. Each method builds an immutable parameter map through
 * TrackingParameters. It passes that map, the event name and the user id to TrackingService. The
 * connected and disconnected events also carry the user count the caller supplies, while the
 * room-level events leave it out.
 */
package com.quabevel.team.catalog.realtimeeditor.core.tracking;

import com.quabevel.pro.tracking.api.TrackingService;

import jakarta.inject.Inject;

public class LiveEditTrackingService {

    /**
     * Event names passed verbatim as the first argument of sendEvent.
     */
    private static final String LIVE_EDIT_ROOM_STARTED_EVENT_NAME = "LIVE_EDIT_ROOM_STARTED";
    private static final String LIVE_EDIT_USER_CONNECTED_EVENT_NAME = "LIVE_EDIT_USER_CONNECTED";
    private static final String LIVE_EDIT_USER_DISCONNECTED_EVENT_NAME = "LIVE_EDIT_USER_DISCONNECTED";
    private static final String LIVE_EDIT_ROOM_FINISHED_EVENT_NAME = "LIVE_EDIT_ROOM_FINISHED";

    private final TrackingService trackingService;

    @Inject
    public LiveEditTrackingService(final TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    public void sendLiveEditRoomStartedEvent(final String roomId, final String userId) {
        // The room id is sent twice, under room_id and item_id.
        TrackingParameters parameters = TrackingParameters.builder()
            .roomId(roomId)
            .catalogEntityId(roomId) //should be the same as roomId
            .userId(userId)
            .build();
        trackingService.sendEvent(LIVE_EDIT_ROOM_STARTED_EVENT_NAME, userId, parameters.getParameters());
    }

    public void sendLiveEditUserConnectedEvent(final int updatedUserCount, final String roomId, final String userId) {
        // The int count is boxed to Integer for the builder. For example, 3 becomes
        // users_in_room=3 alongside room_id, item_id and user_id.
        TrackingParameters parameters = TrackingParameters.builder()
            .usersInRoom(updatedUserCount)
            .roomId(roomId)
            .catalogEntityId(roomId) //should be the same as roomId
            .userId(userId)
            .build();
        trackingService.sendEvent(LIVE_EDIT_USER_CONNECTED_EVENT_NAME, userId, parameters.getParameters());
    }

    public void sendLiveEditUserDisconnectedEvent(final int updatedUserCount, final String roomId, final String userId) {
        // Same parameters as the connected event; only the event name differs.
        TrackingParameters parameters = TrackingParameters.builder()
            .usersInRoom(updatedUserCount)
            .roomId(roomId)
            .catalogEntityId(roomId) //should be the same as roomId
            .userId(userId)
            .build();
        trackingService.sendEvent(LIVE_EDIT_USER_DISCONNECTED_EVENT_NAME, userId, parameters.getParameters());
    }

    public void sendLiveEditRoomFinishedEvent(final String roomId, final String userId) {
        // Same keys as the room started event, with no user count.
        TrackingParameters parameters = TrackingParameters.builder()
            .roomId(roomId)
            .catalogEntityId(roomId) //should be the same as roomId
            .userId(userId)
            .build();
        trackingService.sendEvent(LIVE_EDIT_ROOM_FINISHED_EVENT_NAME, userId, parameters.getParameters());
    }
}
