/*
 * Immutable holder of an event name, the user's email and a property map, built through create or
 * the annotated constructor.
 */
package com.quabevel.pro.tracking.core.model;

import java.beans.ConstructorProperties;
import java.util.Map;

@lombok.Getter
@lombok.ToString
public class TrackingEvent {
    private final String event;
    private final String userEmail;
    private final Map<String, Object> properties;

    public static TrackingEvent create(String eventType, String userEmail, Map<String, Object> properties) {
        return new TrackingEvent(eventType, userEmail, properties);
    }

    /**
     * ConstructorProperties names the arguments so bean-aware readers can build the object from
     * named fields; the map is stored as passed, not copied.
     */
    @ConstructorProperties({"event", "userEmail", "properties"})
    public TrackingEvent(final String event, final String userEmail, final Map<String, Object> properties) {
        this.event = event;
        this.userEmail = userEmail;
        this.properties = properties;
    }
}
