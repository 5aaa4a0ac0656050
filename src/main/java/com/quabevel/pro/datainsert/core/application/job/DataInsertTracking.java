/*
 * Sends data insert lifecycle events to the tracking service under the current user's id. Each
 * event carries the platform, the send time in epoch seconds, a fixed variant name and the
 * existing-table action; the failure event also adds the reason.
 */
package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

class DataInsertTracking {

    private static final String IMPORT_TYPE_NAME = "DATA_INSERT";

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

    public DataInsertTracking(
            final TrackingService trackingService,
            final UserClientService userService,
            final String platform,
            final ExistingTableAction existingTableAction
    ) {
        this.trackingService = trackingService;
        this.userService = userService;
        this.platform = platform;
        this.existingTableAction = existingTableAction;
    }

    public void importStarted() {
        // The current user is looked up at send time for each event rather than stored.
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
     * Map.of throws on a null value, so the platform and the table action must be non-null.
     * started_at holds the time of sending, not when the import began.
     */
    private Map<String, Object> getParameters() {
        return Map.of(
                KEY_NAME_PLATFORM, platform,
                KEY_NAME_STARTED_AT, Instant.now().getEpochSecond(),
                KEY_NAME_IMPORT_TYPE, IMPORT_TYPE_NAME,
                KEY_NAME_TABLE_OPTION, existingTableAction.name()
        );
    }

    private Map<String, Object> getParameters(String failureReason) {
        // Copied because the Map.of result cannot be modified; a null reason is accepted here,
        // unlike in Map.of, and iterates after the other entries.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>(getParameters());
        result.put(KEY_NAME_FAILURE_REASON, failureReason);
        return result;
    }
}
