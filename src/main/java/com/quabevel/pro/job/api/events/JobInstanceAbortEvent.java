/*
 * Notification about aborting a job instance, carrying the instance id and a user id. @JsonCreator
 * lets Jackson build it through the constructor, and the subtype identifier tags it among the
 * Notification types.
 */
package com.quabevel.pro.job.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

import javax.annotation.Nonnull;

@SubtypeIdentifier(baseType = Notification.class, identifier = "job_instance_abort_event")
public class JobInstanceAbortEvent implements Notification {

    @Nonnull public final String id;
    @Nonnull public final String userId;

    @JsonCreator
    public JobInstanceAbortEvent(
        @Nonnull String id,
        @Nonnull String userId
    ) {
        this.id = id;
        this.userId = userId;
    }
}
