/*
 * Records a role change for the user with the given id as an event, holding the old and new roles
 * and who made the change.
 */
package com.quabevel.pro.user.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Event info object for an user role update
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "user_role_changed_event")
@Getter
@EqualsAndHashCode
@ToString
public class UserRoleChangedEvent
        implements Event
{
    /**
     * Lombok's equals and hashCode cover this field and the three below, so two events are equal
     * only when all four values match.
     */
    private final String id;

    private final UserRoleRepresentation oldRole;

    private final UserRoleRepresentation newRole;

    private final String changeMadeBy;

    /**
     * Marked as the JSON creator and given property names in parameter order, so all four values
     * bind by name.
     */
    @JsonCreator
    @ConstructorProperties({"id", "oldRole", "newRole", "changeMadeBy"})
    public UserRoleChangedEvent(final String id,
            final UserRoleRepresentation oldRole,
            final UserRoleRepresentation newRole,
            final String changeMadeBy)
    {
        this.id = id;
        this.oldRole = oldRole;
        this.newRole = newRole;
        this.changeMadeBy = changeMadeBy;
    }
}
