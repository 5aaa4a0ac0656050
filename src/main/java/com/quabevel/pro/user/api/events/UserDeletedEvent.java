/*
 * Records a user deletion as an event with the user's id and username, a new id and username, and
 * the triggering user's id; Lombok supplies getters and toString.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Getter;
import lombok.ToString;

@SubtypeIdentifier(baseType = Event.class, identifier = "user_deleted_event")
@Getter
@ToString
public class UserDeletedEvent
        implements Event
{
    private final String triggeredById;

    private final String userId;

    private final String newUserId;

    private final String username;

    private final String newUsername;

    /**
     * Parameter order differs from field order: triggeredById is the fifth argument here, after
     * newUsername.
     */
    @JsonCreator
    public UserDeletedEvent(
            final String userId,
            final String newUserId,
            final String username,
            final String newUsername,
            String triggeredById
    )
    {
        this.userId = userId;
        this.newUserId = newUserId;
        this.username = username;
        this.newUsername = newUsername;
        this.triggeredById = triggeredById;
    }
}
