package com.quabevel.pro.connectioninfo.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Published when the connection strings of a connection were built.
 */
@SubtypeIdentifier(identifier = "connection_string_acquire_event", baseType = Event.class)
@Getter
@ToString
@AllArgsConstructor
public class ConnectionStringAcquireEvent implements Event {
    private final String driverId;
    private final String userId;
}
