/*
 * A notification that carries the ids of driver files to delete. It is registered for polymorphic
 * serialization under a fixed subtype identifier.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.util.ArrayList;
import java.util.Collection;

@SubtypeIdentifier(baseType = Notification.class, identifier = "delete_driver_file_event")
@Getter
@EqualsAndHashCode
public class DeleteDriverFileEvent implements Notification {
    private final Collection<String> fileIds;

    @JsonCreator
    public DeleteDriverFileEvent(final Collection<String> fileIds) {
        // Copies the incoming ids into a new ArrayList, so later changes to the caller's
        // collection do not reach the event. A null argument throws NullPointerException.
        this.fileIds = new ArrayList<>(fileIds);
    }
}
