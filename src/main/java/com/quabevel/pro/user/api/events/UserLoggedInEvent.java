/*
 * Immutable event holding a user id and an IP address, registered as the Event subtype
 * "user_logged_in_event". @JsonCreator marks the constructor Jackson uses to read one back, and
 * toString shows both fields.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Getter;
import lombok.ToString;

/**
 * A user logged in from the given address.
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "user_logged_in_event")
@Getter
@ToString
public class UserLoggedInEvent
        implements Event
{
    private final String userId;

    private final String ipAddress;

    @JsonCreator
    public UserLoggedInEvent(final String userId, final String ipAddress)
    {
        this.userId = userId;
        this.ipAddress = ipAddress;
    }
}
