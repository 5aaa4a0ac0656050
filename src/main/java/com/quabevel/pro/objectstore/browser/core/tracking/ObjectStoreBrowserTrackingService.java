/*
 * Each public method builds a fresh parameter map through parameters (platform, hashed connection
 * id and name), adds the fields of its own event, and hands the map to TrackingService.sendEvent
 * under one shared category. The started and succeeded events take their event name from the
 * caller, while the failed and aborted events use fixed names. The injected TrackingService is the
 * only state, so calls need no order.
 */
package com.quabevel.pro.objectstore.browser.core.tracking;

import com.quabevel.pro.common.utils.CryptoUtils;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.tracking.api.TrackingService;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Sends the usage events of object store uploads; the connection id is hashed before it is sent.
 */
public class ObjectStoreBrowserTrackingService {
    /**
     * Category passed with every event this class sends.
     */
    private static final String CATEGORY = "OBJECT_STORE_BROWSER";
    private static final String OBJECT_STORE_UPLOAD_FAILED = "OBJECT_STORE_UPLOAD_FAILED";
    private static final String OBJECT_STORE_UPLOAD_ABORTED = "OBJECT_STORE_UPLOAD_ABORTED";

    private final TrackingService trackingService;

    @Inject
    public ObjectStoreBrowserTrackingService(final TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    public void sendUploadStartedEvent(final String platform, final String connectionId, final String name,
                                       final ObjectType type, final String event) {
        Map<String, Object> parameters = parameters(platform, connectionId, name);
        // type is dereferenced here, so it must be non-null or the method throws
        // NullPointerException before anything is sent.
        parameters.put("object_type", type.typeName);
        trackingService.sendEvent(event, CATEGORY, parameters);
    }

    public void sendUploadSucceedEvent(final String platform, final String connectionId, final String name,
                                       final Long size, final ObjectType type, final String event) {
        Map<String, Object> parameters = parameters(platform, connectionId, name);
        parameters.put("object_type", type.typeName);
        // size is boxed and put as it is; a null size is kept in the map under "size".
        parameters.put("size", size);
        trackingService.sendEvent(event, CATEGORY, parameters);
    }

    public void sendUploadFailedEvent(final String platform, final String connectionId, final String name,
                                      final String reason) {
        Map<String, Object> parameters = parameters(platform, connectionId, name);
        parameters.put("failure_reason", reason);
        // The event name is fixed here, unlike the started and succeeded events, whose name comes
        // from the caller.
        trackingService.sendEvent(OBJECT_STORE_UPLOAD_FAILED, CATEGORY, parameters);
    }

    public void sendUploadAbortedEvent(final String platform, final String connectionId, @Nullable final String name,
                                       final ObjectType type) {
        Map<String, Object> parameters = parameters(platform, connectionId, name);
        parameters.put("object_type", type.typeName);
        trackingService.sendEvent(OBJECT_STORE_UPLOAD_ABORTED, CATEGORY, parameters);
    }

    private static Map<String, Object> parameters(final String platform, final String connectionId,
                                                  @Nullable final String name) {
        // A new HashMap per call lets each caller add its own keys, and HashMap accepts the null
        // name an aborted upload may pass.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("platform", platform);
        // Only the result of CryptoUtils.hashString is put in the map; the raw connection id never
        // is.
        parameters.put("hashed_connection_id", CryptoUtils.hashString(connectionId));
        parameters.put("name", name);
        return parameters;
    }
}
