/*
 * Immutable request data for publishing a project as a given version under a parent folder, with a
 * flag for whether it becomes the latest version.
 */
package com.quabevel.pro.catalog.api.representations.projecthub;

import javax.annotation.Nullable;

/**
 * Only publishedProjectId is annotated nullable, so callers may leave it out; the other components
 * carry no such marker.
 */
public record PublishProjectRequest(String projectId,
                                    @Nullable String publishedProjectId,
                                    String projectFolderName,
                                    String packageName,
                                    String releaseNotes,
                                    String projectVersion,
                                    String parentFolderId,
                                    boolean latestVersion) {
}
