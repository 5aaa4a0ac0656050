/*
 * Turns each public API script execution event into a tracking event whose type and user come from
 * the event itself. Properties are collected into one mutable map: product details and request
 * tracking details are each added only when present, and the execution id, a Success or Failed
 * status and the platform name are always added. The whole map is logged at info level just before
 * it is sent.
 */
package com.quabevel.pro.dbbrowser.infrastructure.event;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.dbbrowser.api.events.PublicApiScriptExecutedEvent;
import com.quabevel.pro.dbbrowser.core.service.RequestTrackingEventParams;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tracking.api.TrackingService;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicApiScriptExecutionEventsHandler {

    private static final Logger log = LoggerFactory.getLogger(PublicApiScriptExecutionEventsHandler.class);

    private final TrackingService trackingService;

    @Inject
    public PublicApiScriptExecutionEventsHandler(final TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "QueryExecutionEventsHandler#onPublicApiScripExecuted")
    private void onPublicApiScriptExecuted(PublicApiScriptExecutedEvent event) {
        Map<String, Object> props = new HashMap<>();
        // Write order decides key clashes. Product properties go in first and can be overwritten
        // by the three fixed keys, while request tracking properties go in last and override all
        // of them.
        addDatabaseParams(event.getProduct(), props);
        props.put("execution_id", event.getExecutionId());
        props.put("execution_status", event.isSuccess() ? "Success" : "Failed");
        props.put("platform_name", event.getPlatformName());
        addRequestTrackingParams(event.getRequestTrackingEventParams(), props);

        logEvent(event.getEventType(), event.getUserId(), props);
        trackingService.sendEvent(event.getEventType(), event.getUserId(), props);
    }

    private void addRequestTrackingParams(RequestTrackingEventParams requestTrackingEventParams,
            Map<String, Object> props) {
        // A null params object is skipped, so the event is still sent, just without request
        // tracking keys.
        Optional.ofNullable(requestTrackingEventParams)
            .ifPresent(r -> r.addToMap(props));
    }

    private void addDatabaseParams(ConnectedProduct product, Map<String, Object> props) {
        Optional.ofNullable(product)
            .ifPresent(p -> p.addToMap(props));
    }

    private void logEvent(String eventType, String userId, Map<String, Object> props) {
        // Entries are sorted by key so the log line has a stable order regardless of HashMap
        // iteration. For example, {platform_name=pg, execution_id=7} is logged as execution_id=7,
        // platform_name=pg.
        log.info(String.format("Sending %s event for %s user (%s)",
                eventType,
                userId,
                props.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .map(e -> String.format("%s=%s", e.getKey(), e.getValue()))
                    .collect(Collectors.joining(", "))
        ));
    }
}
