/*
 * Reports template and assignee events to the tracking service with the current user's id. Each
 * public method picks an event name constant and builds an immutable parameter map. The map holds
 * the platform and hashed ids, never the raw template or assignee ids. Add and remove events for
 * templates use the two-entry map, and assignee events use the three-entry map.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.service;

import com.quabevel.pro.common.utils.CryptoUtils;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreTemplateTrackingService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Map;

public class ObjectStoreTemplateTrackingServiceImpl implements ObjectStoreTemplateTrackingService {
    private static final String OBJECT_STORE_TEMPLATE_ADDED = "OBJECT_STORE_TEMPLATE_ADDED";
    private static final String OBJECT_STORE_TEMPLATE_REMOVE = "OBJECT_STORE_TEMPLATE_REMOVE";
    private static final String OBJECT_STORE_TEMPLATE_ASSIGNEE_ADDED = "OBJECT_STORE_TEMPLATE_ASSIGNEE_ADDED";
    private static final String OBJECT_STORE_TEMPLATE_ASSIGNEE_REMOVED = "OBJECT_STORE_TEMPLATE_ASSIGNEE_REMOVED";
    private static final String PLATFORM_KEY_NAME = "platform";
    /**
     * Template ids are reported under the same key name that connection tracking events use for
     * connection ids.
     */
    private static final String TEMPLATE_ID_KEY_NAME = "hashed_connection_id";
    /**
     * Assignee ids are hashed the same way as template ids before being sent.
     */
    private static final String ASSIGNEE_ID_KEY_NAME = "hashed_assignee_id";

    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public ObjectStoreTemplateTrackingServiceImpl(TrackingService trackingService, UserClientService userService) {
        this.trackingService = trackingService;
        this.userService = userService;
    }

    @Override
    public void templateAdded(String templateId, String platform) {
        trackingService
                .sendEvent(OBJECT_STORE_TEMPLATE_ADDED, userService.existingCurrentUserId(), getParameters(templateId, platform));
    }

    @Override
    public void templateRemoved(String templateId, String platform) {
        trackingService
                .sendEvent(OBJECT_STORE_TEMPLATE_REMOVE, userService.existingCurrentUserId(), getParameters(templateId, platform));
    }

    @Override
    public void assigneeAdded(String templateId, String platform, String assigneeId) {
        // Assignee events differ from each other only in the event name, and both need a non-null
        // assigneeId.
        trackingService
                .sendEvent(OBJECT_STORE_TEMPLATE_ASSIGNEE_ADDED, userService.existingCurrentUserId(), getParameters(templateId, platform, assigneeId));
    }

    @Override
    public void assigneeRemoved(String templateId, String platform, String assigneeId) {
        trackingService
                .sendEvent(OBJECT_STORE_TEMPLATE_ASSIGNEE_REMOVED, userService.existingCurrentUserId(), getParameters(templateId, platform, assigneeId));
    }

    /**
     * Called with a template id from templateAdded and templateRemoved. Map.of rejects null
     * values, so a null platform fails here.
     */
    private static Map<String, Object> getParameters(String connectionId, String platform) {
        return Map.of(
                PLATFORM_KEY_NAME, platform,
                TEMPLATE_ID_KEY_NAME, CryptoUtils.hashString(connectionId)
        );
    }

    /**
     * Both ids pass through CryptoUtils.hashString, and the platform is stored as given.
     */
    private static Map<String, Object> getParameters(String templateId, String platform, String assigneeId) {
        return Map.of(
                PLATFORM_KEY_NAME, platform,
                TEMPLATE_ID_KEY_NAME, CryptoUtils.hashString(templateId),
                ASSIGNEE_ID_KEY_NAME, CryptoUtils.hashString(assigneeId)
        );
    }
}
