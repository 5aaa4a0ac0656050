/*
 * Immutable event carrying the id of a modified template and the details of its change.
 */
package com.quabevel.pro.connectioninfo.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Registered as a named Event subtype for serialization. Equality compares only connectionId and
 * changeDetails.
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "template_info_modified_event")
@Getter
@EqualsAndHashCode
public class TemplateInfoModifiedEvent implements Event {
    private final String connectionId;
    private final ConnectionChangeDetails changeDetails;

    /**
     * Both final fields are assigned only here, and nulls are not checked.
     */
    @JsonCreator
    public TemplateInfoModifiedEvent(String connectionId, ConnectionChangeDetails changeDetails) {
        this.connectionId = connectionId;
        this.changeDetails = changeDetails;
    }
}
