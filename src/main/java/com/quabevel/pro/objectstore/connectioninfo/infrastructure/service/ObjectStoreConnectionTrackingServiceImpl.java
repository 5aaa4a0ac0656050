/*
 * Reports connection lifecycle events to the tracking service. Each public method sends a fixed
 * event name and the current user's id from the user service. It also sends a parameter map with
 * the platform and a hash of the connection id, and failed tests add the reason. The raw
 * connection id is never placed in the map, only its hash from CryptoUtils.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.service;

import com.quabevel.pro.common.utils.CryptoUtils;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreConnectionTrackingService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Map;

public class ObjectStoreConnectionTrackingServiceImpl implements ObjectStoreConnectionTrackingService {
    /**
     * Event names passed as the first argument of sendEvent, one per public method.
     */
    private static final String OBJECT_STORE_CONNECTION_ADDED = "OBJECT_STORE_CONNECTION_ADDED";
    private static final String OBJECT_STORE_CONNECTION_REMOVE = "OBJECT_STORE_CONNECTION_REMOVE";
    private static final String OBJECT_STORE_CONNECTION_TEST_SUCCEEDED = "OBJECT_STORE_CONNECTION_TEST_SUCCEEDED";
    private static final String OBJECT_STORE_CONNECTION_TEST_FAILED = "OBJECT_STORE_CONNECTION_TEST_FAILED";

    private static final String PLATFORM_KEY_NAME = "platform";
    /**
     * The key says hashed because the value stored under it is CryptoUtils.hashString of the id,
     * not the id itself.
     */
    private static final String CONNECTION_ID_KEY_NAME = "hashed_connection_id";
    private static final String FAILURE_REASON_KEY_NAME = "failure_reason";

    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public ObjectStoreConnectionTrackingServiceImpl(final TrackingService trackingService, final UserClientService userService) {
        this.trackingService = trackingService;
        this.userService = userService;
    }

    @Override
    public void connectionAdded(String connectionId, String platform) {
        trackingService
            .sendEvent(OBJECT_STORE_CONNECTION_ADDED, userService.existingCurrentUserId(), getParameters(connectionId, platform));
    }

    @Override
    public void connectionRemoved(String connectionId, String platform) {
        trackingService
            .sendEvent(OBJECT_STORE_CONNECTION_REMOVE, userService.existingCurrentUserId(), getParameters(connectionId, platform));
    }

    @Override
    public void connectionTestSucceeded(String connectionId, String platform) {
        trackingService
            .sendEvent(OBJECT_STORE_CONNECTION_TEST_SUCCEEDED, userService.existingCurrentUserId(), getParameters(connectionId, platform));
    }

    @Override
    public void connectionTestFailed(String connectionId, String platform, String reason) {
        // Only this event carries a third entry, the caller's reason string, which is stored
        // without hashing.
        trackingService
            .sendEvent(OBJECT_STORE_CONNECTION_TEST_FAILED, userService.existingCurrentUserId(), getParameters(connectionId, platform, reason));
    }

    /**
     * Map.of builds an immutable map and throws NullPointerException on a null value. A null
     * platform, or a null result from the hash, therefore fails before any event is sent.
     */
    private static Map<String, Object> getParameters(String connectionId, String platform) {
        return Map.of(
                PLATFORM_KEY_NAME, platform,
                CONNECTION_ID_KEY_NAME, CryptoUtils.hashString(connectionId)
        );
    }

    /**
     * The same rules apply as in the two-argument overload. A null failureReason also throws, so a
     * failed test must come with a non-null reason.
     */
    private static Map<String, Object> getParameters(String connectionId, String platform, String failureReason) {
        return Map.of(
                PLATFORM_KEY_NAME, platform,
                CONNECTION_ID_KEY_NAME, CryptoUtils.hashString(connectionId),
                FAILURE_REASON_KEY_NAME, failureReason
        );
    }
}
