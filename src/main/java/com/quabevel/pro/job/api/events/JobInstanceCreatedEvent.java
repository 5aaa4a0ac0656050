/*
 * Notification carrying only the id of a newly created job instance; the subtype identifier tags
 * it among the Notification types, and @JsonCreator binds the constructor for Jackson.
 */
package com.quabevel.pro.job.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

import javax.annotation.Nonnull;

@SubtypeIdentifier(baseType = Notification.class, identifier = "job_instance_created_event")
public class JobInstanceCreatedEvent implements Notification {

    @Nonnull public final String id;

    @JsonCreator
    public JobInstanceCreatedEvent(@Nonnull String id) {
        this.id = id;
    }
}
