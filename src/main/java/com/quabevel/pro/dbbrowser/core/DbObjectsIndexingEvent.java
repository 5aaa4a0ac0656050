/*
 * A notification that carries only a connection id. The SubtypeIdentifier registers it under
 * "db_objects_indexing_event" as a subtype of Notification. Lombok's @EqualsAndHashCode compares
 * that single field, so two events for the same connection are equal.
 */
package com.quabevel.pro.dbbrowser.core;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@SubtypeIdentifier(baseType = Notification.class, identifier = "db_objects_indexing_event")
public final class DbObjectsIndexingEvent implements Notification {
    private final String connectionId;

    /**
     * The single-argument creator lets Jackson rebuild the event from its serialized form.
     */
    @JsonCreator
    public DbObjectsIndexingEvent(final String connectionId) {
        this.connectionId = connectionId;
    }

}
