/*
 * Immutable event holding the new user's id, username and role, registered as the Event subtype
 * "user_registered_event". Jackson reads it through the @JsonCreator constructor taking all three,
 * and toString prints every field.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Getter;
import lombok.ToString;

/**
 * A new user was registered.
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "user_registered_event")
@Getter
@ToString
public class UserRegisteredEvent
        implements Event
{
    private final String userId;

    private final String username;

    /**
     * The role uses the representation type, as UserRepresentation does.
     */
    private final UserRoleRepresentation userRole;

    @JsonCreator
    public UserRegisteredEvent(final String userId, final String username, final UserRoleRepresentation userRole)
    {
        this.userId = userId;
        this.username = username;
        this.userRole = userRole;
    }
}
