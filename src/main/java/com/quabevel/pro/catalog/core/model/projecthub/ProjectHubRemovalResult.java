/*
 * Bundles the projects removed by one removal request, each with its version name and a flag
 * telling whether that version was the latest.
 */
package com.quabevel.pro.catalog.core.model.projecthub;

import java.util.List;

public record ProjectHubRemovalResult(List<RemovedProject> removedProjects) {

    public record RemovedProject(
            String projectId,
            String versionName,
            boolean isLatestVersion) {
    }

    /**
     * Builds a result with exactly one entry; List.of gives an immutable list, so callers cannot
     * add more removals to it.
     */
    public static ProjectHubRemovalResult create(String projectId, String versionName, boolean isLatestVersion) {
        return new ProjectHubRemovalResult(List.of(
                new RemovedProject(
                        projectId,
                        versionName,
                        isLatestVersion)));
    }
}
