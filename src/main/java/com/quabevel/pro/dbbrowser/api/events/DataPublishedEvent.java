/*
 * Immutable event registered under data_published_event for the Event base type, recording who
 * published, the publication type, the target location and whether publishing succeeded.
 */
package com.quabevel.pro.dbbrowser.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Getter;
import lombok.ToString;

/**
 * Published after a script block published its data (to a table, view or file).
 */
@Getter
@ToString
@SubtypeIdentifier(baseType = Event.class, identifier = "data_published_event")
public class DataPublishedEvent implements Event {
    private final String userId;
    private final String publicationType;
    private final String exportLocation;
    private final boolean success;

    /**
     * JSON deserialization goes through this constructor; it stores each argument unchanged, so
     * nulls pass through.
     */
    @JsonCreator
    public DataPublishedEvent(String userId, String publicationType, String exportLocation, boolean success) {
        this.userId = userId;
        this.publicationType = publicationType;
        this.exportLocation = exportLocation;
        this.success = success;
    }
}
