package com.quabevel.pro.connectioninfo.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Published once a database connection has been removed; the context names the user and the
 * connection.
 */
@SubtypeIdentifier(identifier = "connection_info_deleted_event", baseType = Event.class)
@Getter
@ToString
@EqualsAndHashCode
public class ConnectionInfoDeletedEvent implements Event {
    private final ConnectionContext context;

    @JsonCreator
    public ConnectionInfoDeletedEvent(ConnectionContext context) {
        this.context = context;
    }
}
