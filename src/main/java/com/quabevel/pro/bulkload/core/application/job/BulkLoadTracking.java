/*
 * Sends analytics events for the stages of a bulk load (started, finished, failed, aborted)
 * through the tracking service, each tagged with the current user's id. One instance is built per
 * load with its platform and existing-table action, and every event uses the same base parameter
 * map, to which a failure event adds its reason. The class keeps no state between events, so
 * callers decide the order of calls.
 */
package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

class BulkLoadTracking {
    private static final String IMPORT_TYPE_NAME = "BULK_LOAD";

    private static final String EVENT_NAME_STARTED = "DATA_UPLOAD_STARTED";
    private static final String EVENT_NAME_FAILED = "DATA_UPLOAD_FAILED";
    private static final String EVENT_NAME_FINISHED = "DATA_UPLOAD_FINISHED";
    private static final String EVENT_NAME_ABORTED = "DATA_UPLOAD_ABORT";

    private static final String KEY_NAME_PLATFORM = "platform";
    private static final String KEY_NAME_STARTED_AT = "started_at";
    private static final String KEY_NAME_IMPORT_TYPE = "variant";
    private static final String KEY_NAME_TABLE_OPTION = "table_option";
    private static final String KEY_NAME_FAILURE_REASON = "failure_reason";

    private final TrackingService trackingService;
    private final UserClientService userService;
    private final String platform;
    private final ExistingTableAction existingTableAction;

    public BulkLoadTracking(
            final TrackingService trackingService,
            final UserClientService userService,
            final String platform,
            final ExistingTableAction existingTableAction) {
        this.trackingService = trackingService;
        this.userService = userService;
        this.platform = platform;
        this.existingTableAction = existingTableAction;
    }

    public void importStarted() {
        trackingService.sendEvent(EVENT_NAME_STARTED, userService.existingCurrentUserId(), getParameters());
    }

    public void importFinished() {
        trackingService.sendEvent(EVENT_NAME_FINISHED, userService.existingCurrentUserId(), getParameters());
    }

    public void importFailed(String failureReason) {
        trackingService.sendEvent(EVENT_NAME_FAILED, userService.existingCurrentUserId(), getParameters(failureReason));
    }

    public void importAborted() {
        trackingService.sendEvent(EVENT_NAME_ABORTED, userService.existingCurrentUserId(), getParameters());
    }

    /**
     * Map.of rejects null keys and values, so platform and existingTableAction must be non-null or
     * every event throws. started_at is read from the clock on each call, so it holds the epoch
     * second at which that event is built, not a time saved when the load began.
     */
    private Map<String, Object> getParameters() {
        return Map.of(
                KEY_NAME_PLATFORM, platform,
                KEY_NAME_STARTED_AT, Instant.now().getEpochSecond(),
                KEY_NAME_IMPORT_TYPE, IMPORT_TYPE_NAME,
                KEY_NAME_TABLE_OPTION, existingTableAction.name());
    }

    /**
     * The base map is copied into a LinkedHashMap because the Map.of result is immutable. Unlike
     * Map.of, the copy also accepts a null failure reason.
     */
    private Map<String, Object> getParameters(String failureReason) {
        final LinkedHashMap<String, Object> result = new LinkedHashMap<>(getParameters());
        result.put(KEY_NAME_FAILURE_REASON, failureReason);
        return result;
    }
}
