/*
 * Publishes projects to the project hub, finds and reads published projects by package name and
 * reads release notes for a given version. It also removes hub entries and reads a published tree
 * or the latest version by id.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.ProjectReleaseNotesRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.RemoveFromProjectHubRequest;

import java.util.Collection;
import java.util.Optional;

public interface CatalogProjectHubApplicationService {
    PublishedProjectRepresentation publishProject(PublishProjectRequest request);

    /**
     * Returns a collection for a package name, while the next method returns at most one result as
     * an Optional.
     */
    Collection<PublishedProjectRepresentation> findPublishedProjectsByPackageName(
            String packageName);

    Optional<PublishedProjectRepresentation> getPublishedProjectByPackageName(String packageName);

    ProjectReleaseNotesRepresentation getPublishedProjectReleaseNotes(
            String packageName, String version);

    void removeFromProjectHub(RemoveFromProjectHubRequest request);

    CatalogNodeRepresentation getPublishedProjectTreeById(String id);

    Optional<String> findLatestProjectHubEntityVersion(String id);
}
