/*
 * Immutable event naming the entities whose comments should be removed and the id of the acting
 * user.
 */
package com.quabevel.comment.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Set;

/**
 * Event for removing comments, because entity associated with them no longer exists.
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "commented_entity_deleted_event")
public class CommentedEntityDeletedEvent implements Event {

    private final Set<String> entityIds;
    private final String userId;

    @JsonCreator
    public CommentedEntityDeletedEvent(final Set<String> entityIds, final String userId) {
        // Set.copyOf rejects a null set or a null element with NullPointerException and returns an
        // unmodifiable copy, with duplicates collapsed.
        this.entityIds = Set.copyOf(entityIds);
        this.userId = userId;
    }

    public Set<String> getEntityIds() {
        return entityIds;
    }

    public String getUserId() {
        return userId;
    }
}
