/*
 * Immutable event holding a user id and a token id, registered as the Event subtype
 * "user_logged_out_event". Jackson reads it through the @JsonCreator constructor, and toString
 * shows both fields.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Getter;
import lombok.ToString;

/**
 * A user's session with the given token ended.
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "user_logged_out_event")
@Getter
@ToString
public class UserLoggedOutEvent
        implements Event
{
    private final String userId;

    private final String tokenId;

    @JsonCreator
    public UserLoggedOutEvent(final String userId, final String tokenId)
    {
        this.userId = userId;
        this.tokenId = tokenId;
    }
}
