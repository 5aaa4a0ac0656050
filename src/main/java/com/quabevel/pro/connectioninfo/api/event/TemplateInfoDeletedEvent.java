/*
 * Event signalling that a template was deleted, reusing the connection deletion event's context
 * payload.
 */
package com.quabevel.pro.connectioninfo.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * The identifier lets serialized Event values be read back as this subtype.
 */
@SubtypeIdentifier(identifier = "template_info_deleted_event", baseType = Event.class)
public class TemplateInfoDeletedEvent extends ConnectionInfoDeletedEvent {

    @JsonCreator
    public TemplateInfoDeletedEvent(ConnectionContext context) {
        super(context);
    }
}
