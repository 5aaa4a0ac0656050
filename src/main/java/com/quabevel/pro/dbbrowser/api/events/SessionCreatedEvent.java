/*
 * Immutable notification registered under session_created_event for the Notification base type,
 * built directly or from a LocalExecutionSession. Lombok's equals and hashCode compare all four
 * fields, so two events with the same session data are equal.
 */
package com.quabevel.pro.dbbrowser.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Broadcast after an execution session is created; carries the session's id, owner, token and connection.
 */
@Getter
@ToString
@EqualsAndHashCode
@SubtypeIdentifier(baseType = Notification.class, identifier = "session_created_event")
public class SessionCreatedEvent implements Notification {
    private final String id;
    private final String userId;
    /**
     * Holds the session's token id, as read by getTokenId in fromSession.
     */
    private final String token;
    private final String connectionId;

    @JsonCreator
    public SessionCreatedEvent(String id, String userId, String token, String connectionId) {
        this.id = id;
        this.userId = userId;
        this.token = token;
        this.connectionId = connectionId;
    }

    /**
     * Copies id, user id, token id and connection id from the session in constructor order; the
     * session itself is not kept.
     */
    public static SessionCreatedEvent fromSession(LocalExecutionSession session) {
        return new SessionCreatedEvent(session.getId(), session.getUserId(), session.getTokenId(), session.getConnectionId());
    }
}
