/*
 * Turns asset update diffs into tracking events. A change qualifies only when both versions are
 * scheduled events of the same asset type, run the same project action, and differ in their
 * enabled flag. For such a change, the action's project is looked up, and PROJECT_ACTION_ENABLED
 * or PROJECT_ACTION_DISABLED is sent with the current user's id; enabling also publishes a
 * ProjectActionEnabledNotification. Each private method in the chain narrows the case, and any
 * other change is ignored.
 */
package com.quabevel.pro.catalog.infrastructure.tracking;

import com.quabevel.pro.action.common.api.events.ProjectActionEnabledNotification;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.tracking.CatalogTrackingService;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogTrackingServiceImpl implements CatalogTrackingService {

    private static final Logger log = LoggerFactory.getLogger(CatalogTrackingServiceImpl.class);

    private static final String PROJECT_ID_KEY = "project_id";
    private static final String ACTION_ID_KEY = "action_id";
    private static final String TRIGGERED_BY_KEY = "triggered_by";
    /**
     * Used both as the triggered_by property value and as the trigger passed in the enablement
     * notification.
     */
    public static final String TRIGGER_SCHEDULER = "scheduler";

    private static final String PROJECT_ACTION_ENABLED = "PROJECT_ACTION_ENABLED";
    private static final String PROJECT_ACTION_DISABLED = "PROJECT_ACTION_DISABLED";

    private final TrackingService trackingService;
    private final UserClientService userClientService;
    private final ProjectActionClientService projectActionClientService;
    private final EventPublisher events;

    @Inject
    public CatalogTrackingServiceImpl(TrackingService trackingService,
                                      UserClientService userClientService,
                                      ProjectActionClientService projectActionClientService,
                                      EventPublisher events) {
        this.trackingService = trackingService;
        this.userClientService = userClientService;
        this.projectActionClientService = projectActionClientService;
        this.events = events;
    }

    @Override
    public void trackUpdatedAssetDiff(AssetRepresentation original, AssetRepresentation current) {
        // The casts rely on both assets reporting the same scheduled-event asset type; mismatched
        // types produce no tracking.
        if (original.getAssetType() == current.getAssetType() && current.getAssetType().isScheduledEvent()) {
            trackUpdatedScheduledEvent((ScheduledEventRepresentation) original, (ScheduledEventRepresentation) current);
        }
    }

    private void trackUpdatedScheduledEvent(ScheduledEventRepresentation original, ScheduledEventRepresentation current) {
        // Pointing the event at a different action, or at a non-action executable, emits nothing
        // even if enablement also changed.
        if (original.getExecutableEntityId().equals(current.getExecutableEntityId()) && AssetType.PROJECT_ACTION.name().equals(current.getExecutableAssetType())) {
            trackUpdatedActionScheduledEvent(original, current);
        }
    }

    private void trackUpdatedActionScheduledEvent(ScheduledEventRepresentation original, ScheduledEventRepresentation current) {
        // Edits that leave the enabled flag unchanged, such as a new schedule, are not tracked.
        if (original.isEnabled() != current.isEnabled()) {
            trackScheduledActionEnablementUpdate(current.getExecutableEntityId(), current.isEnabled());
        }
    }

    private void trackScheduledActionEnablementUpdate(String actionId, boolean enablement) {
        // Resolves the project owning the action; an empty result means the action is no longer in
        // a project, and the update is logged and dropped.
        var projectId = projectActionClientService.getProjectByActionTransactional(actionId).map(ProjectRepresentation::id);
        if (projectId.isEmpty()) {
            log.error("Could not track scheduled action enablement update. Action '{}' is no longer in project", actionId);
            return;
        }

        // The tracking event is sent for both directions, but the notification below is published
        // only when the action becomes enabled.
        trackEvents(enablement, projectId.get(), actionId);

        if(enablement) {
            events.publish(new ProjectActionEnabledNotification(projectId.get(), actionId, TRIGGER_SCHEDULER, userClientService.existingCurrentUserId()));
        }
    }

    private void trackEvents(boolean enablement, String projectId, String actionId) {
        var eventName = enablement ? PROJECT_ACTION_ENABLED : PROJECT_ACTION_DISABLED;
        trackingService.sendEvent(eventName, userClientService.existingCurrentUserId(), getProperties(projectId, actionId, enablement));
    }

    /**
     * Example: enabling action a1 in project p1 gives {project_id=p1, action_id=a1,
     * triggered_by=scheduler}, and disabling gives only project_id and action_id. Map.of rejects
     * null values, so both ids must be non-null.
     */
    private static Map<String, Object> getProperties(String projectId, String actionId, boolean enablement) {
        return enablement ? Map.of(PROJECT_ID_KEY, projectId,
                ACTION_ID_KEY, actionId,
                TRIGGERED_BY_KEY, TRIGGER_SCHEDULER)
                : Map.of(PROJECT_ID_KEY, projectId,
                ACTION_ID_KEY, actionId);
    }
}
