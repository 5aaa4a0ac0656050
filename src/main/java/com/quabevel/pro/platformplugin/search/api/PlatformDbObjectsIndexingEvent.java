/*
 * Search notification that carries a single database connection id; the subtype identifier
 * registers it under the Notification base type, and equality and hash code derive from the
 * connection id alone.
 */
package com.quabevel.pro.platformplugin.search.api;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Notification about db objects indexing for the given database connection.
 */
@SubtypeIdentifier(identifier = "platform_db_objects_indexing_event", baseType = Notification.class)
@EqualsAndHashCode
public class PlatformDbObjectsIndexingEvent implements Notification {

    @Getter
    private final String connectionId;

    /**
     * Single-argument creator lets Jackson build the event straight from the connection id value.
     */
    @JsonCreator
    public PlatformDbObjectsIndexingEvent(final String connectionId) {
        this.connectionId = connectionId;
    }
}
