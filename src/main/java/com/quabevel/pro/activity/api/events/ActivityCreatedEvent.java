/*
 * Notification that carries only the id of a newly stored activity. It is tagged with a subtype
 * identifier under Notification, and Jackson uses the annotated constructor to create instances.
 */
package com.quabevel.pro.activity.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

@SubtypeIdentifier(baseType = Notification.class, identifier = "activity_created_event")
public class ActivityCreatedEvent implements Notification {

    private final String activityId;

    @JsonCreator
    public ActivityCreatedEvent(final String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }
}
