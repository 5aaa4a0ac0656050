/*
 * Immutable event registered under public_api_script_executed_event, describing one script
 * execution: execution and session ids, user, event type, platform name, the connected product and
 * request tracking parameters when known, and whether it succeeded. Deserialization rebuilds it
 * through the @JsonCreator constructor.
 */
package com.quabevel.pro.dbbrowser.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.dbbrowser.core.service.RequestTrackingEventParams;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Getter;
import lombok.ToString;

import javax.annotation.Nullable;

/**
 * Published after a script run through the public execute API, for usage tracking.
 */
@Getter
@ToString
@SubtypeIdentifier(baseType = Event.class, identifier = "public_api_script_executed_event")
public class PublicApiScriptExecutedEvent implements Event {
    private final String executionId;
    private final String sessionId;
    private final String userId;
    private final String eventType;
    private final String platformName;
    /**
     * Null when no connected product is given; requestTrackingEventParams may likewise be null.
     */
    @Nullable private final ConnectedProduct product;
    private final boolean success;
    @Nullable private final RequestTrackingEventParams requestTrackingEventParams;

    /**
     * Argument order matters: the first five parameters are all Strings, so swapped arguments
     * compile but store the wrong values, and nothing is validated.
     */
    @JsonCreator
    public PublicApiScriptExecutedEvent(String executionId, String sessionId, String userId, String eventType,
                                        String platformName, @Nullable ConnectedProduct product, boolean success,
                                        @Nullable RequestTrackingEventParams requestTrackingEventParams) {
        this.executionId = executionId;
        this.sessionId = sessionId;
        this.userId = userId;
        this.eventType = eventType;
        this.platformName = platformName;
        this.product = product;
        this.success = success;
        this.requestTrackingEventParams = requestTrackingEventParams;
    }
}
