/*
 * Sends project hub publish and delete events to TrackingService through one helper that builds
 * the same three properties: package id, version name and whether it is the latest version.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.tracking.api.TrackingService;

import jakarta.inject.Inject;

import java.util.Map;

public class ProjectHubTrackingService {

    private final TrackingService trackingService;

    @Inject
    public ProjectHubTrackingService(final TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    public void onProjectPublished(final String userId, final String projectId, final String versionName, final boolean latestVersion) {
        sendProjectHubEvent("PROJECT_HUB_PACKAGE_PUBLISHED", userId, projectId, versionName, latestVersion);
    }

    public void onProjectRemoved(final String userId, final String projectId, final String versionName, final boolean latestVersion) {
        sendProjectHubEvent("PROJECT_HUB_PACKAGE_DELETED", userId, projectId, versionName, latestVersion);
    }

    private void sendProjectHubEvent(final String eventName, final String userId, final String projectId, final String versionName, final boolean latestVersion) {
        // Map.of rejects null values with NullPointerException, so a null version name is sent as
        // the text "null", while projectId must be non-null.
        trackingService.sendEvent(eventName, userId,
                Map.of("package_id", projectId,
                        "version_name", versionName == null ? "null" : versionName,
                        "is_latest_version", latestVersion));
    }

}
