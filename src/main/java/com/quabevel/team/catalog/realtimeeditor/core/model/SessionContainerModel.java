package com.quabevel.team.catalog.realtimeeditor.core.model;

import jakarta.websocket.Session;

import java.time.Duration;
import java.time.Instant;

/**
 * A web socket session of a room on this node, with its user and the time of its last message; it
 * is active while that message is at most {@link #ACTIVE_PERIOD} old.
 */
public class SessionContainerModel {

    static final Duration ACTIVE_PERIOD = Duration.ofMinutes(1);

    private final String userId;
    private final Session session;
    private volatile Instant lastActive;

    public SessionContainerModel(final String userId, final Session session) {
        this.userId = userId;
        this.session = session;
        this.lastActive = Instant.now();
    }

    public String getUserId() {
        return userId;
    }

    public Session getSession() {
        return session;
    }

    public void updateLastActive() {
        lastActive = Instant.now();
    }

    public boolean active() {
        return session.isOpen() && !lastActive.plus(ACTIVE_PERIOD).isBefore(Instant.now());
    }
}
