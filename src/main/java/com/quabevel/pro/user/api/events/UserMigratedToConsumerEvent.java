/*
 * Records a user's migration to a consumer account as an event, keeping the user id, username,
 * previous role and triggering user's id, plus an optional new id and username; Lombok supplies
 * getters and toString but no equals or hashCode.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.ToString;

@SubtypeIdentifier(baseType = Event.class, identifier = "user_migrated_to_consumer_event")
@Getter
@ToString
public class UserMigratedToConsumerEvent
        implements Event
{
    private final String userId;

    private final String username;

    private final UserRoleRepresentation oldRole;

    private final String triggeredById;

    /**
     * Only this field and newUsername are marked nullable; the constructor performs no null checks
     * on any argument.
     */
    @Nullable
    private final String newUserId;

    @Nullable
    private final String newUsername;

    /**
     * The listed names must stay in the same order as the parameters, because each name binds to
     * the parameter at its position.
     */
    @ConstructorProperties({"userId", "username", "oldRole", "triggeredById", "newUserId", "newUsername"})
    public UserMigratedToConsumerEvent(
            final String userId,
            final String username,
            final UserRoleRepresentation oldRole,
            final String triggeredById,
            @Nullable final String newUserId,
            @Nullable final String newUsername
    )
    {
        this.userId = userId;
        this.username = username;
        this.oldRole = oldRole;
        this.triggeredById = triggeredById;
        this.newUserId = newUserId;
        this.newUsername = newUsername;
    }
}
