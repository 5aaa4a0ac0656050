/*
 * Sends one of three save-to-table events (succeeded, failed or aborted) through the tracking
 * service, attributed to the current user. Each event carries the platform followed by the extra
 * parameters. The failed event also adds the failure reason at the end. Each payload is built
 * fresh on every call as an insertion-ordered map.
 */
package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.util.LinkedHashMap;
import java.util.Map;

public class SaveDatasetTracking {
    private static final String EVENT_NAME_SUCCEEDED = "RESULT_GRID_SAVE_TO_TABLE_SUCCEEDED";
    private static final String EVENT_NAME_FAILED = "RESULT_GRID_SAVE_TO_TABLE_FAILED";
    private static final String EVENT_NAME_ABORTED = "RESULT_GRID_SAVE_TO_TABLE_ABORTED";
    private static final String KEY_NAME_PLATFORM = "platform";

    private static final String KEY_NAME_FAILURE_REASON = "failure_reason";

    private final TrackingService trackingService;
    private final UserClientService userService;
    private final String platform;
    private final SaveDatasetTrackingExtraParameters extraParameters;

    public SaveDatasetTracking(final TrackingService trackingService,
                               final UserClientService userService,
                               final String platform,
                               final SaveDatasetTrackingExtraParameters extraParameters) {
        this.trackingService = trackingService;
        this.userService = userService;
        this.platform = platform;
        this.extraParameters = extraParameters;
    }

    public void saveFinished() {
        trackingService.sendEvent(
                EVENT_NAME_SUCCEEDED,
                userService.existingCurrentUserId(),
                getParameters()
        );
    }

    public void saveFailed(String failureReason) {
        trackingService.sendEvent(
                EVENT_NAME_FAILED,
                userService.existingCurrentUserId(),
                getParameters(failureReason)
        );
    }

    public void saveAborted() {
        trackingService.sendEvent(
                EVENT_NAME_ABORTED,
                userService.existingCurrentUserId(),
                getParameters()
        );
    }

    private Map<String, Object> getParameters() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put(KEY_NAME_PLATFORM, platform);
        // Extra keys follow the platform in their own fixed order, with any null flags already
        // left out.
        result.putAll(extraParameters.getParameters());
        return result;
    }

    private Map<String, Object> getParameters(String failureReason) {
        // Copies the base map so failure_reason comes last, for example platform,
        // is_platform_default, column_count, row_count, failure_reason.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>(getParameters());
        result.put(KEY_NAME_FAILURE_REASON, failureReason);
        return result;
    }
}
