/*
 * Request data naming a root and a removal mode, either ALL or LATEST_VERSION.
 */
package com.quabevel.pro.catalog.api.representations.projecthub;

public record RemoveFromProjectHubRequest(String root, ProjectHubRemovalMode removalMode) {
    public enum ProjectHubRemovalMode {
        ALL, LATEST_VERSION
    }
}
