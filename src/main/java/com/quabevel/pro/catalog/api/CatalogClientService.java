package com.quabevel.pro.catalog.api;

import com.quabevel.pro.action.common.api.TriggerType;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.ProjectHubAssetSearchResult;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Catalog access for other modules, joining project and asset content reads.
 */
public interface CatalogClientService extends CatalogProjectClient, CatalogAssetContentClient {
    /**
     * Checks that the current user has read access to the entity with the given ID.
     *
     * @param id the ID of the entity.
     * @return {@code true} if the current user can view the entity
     * @see #getEntityById(String)
     */
    boolean canView(String id);

    /**
     * Checks that the current user can edit the entity with specified ID.
     *
     * @param id the ID of the entity.
     * @return {@code true} if the current user can edit the entity,
     * {@code false} otherwise.
     */
    boolean canEdit(String id);

    boolean entityExistsById(String id);

    /**
     * Empty when no entity has the id.
     */
    Optional<String> getNameById(final String id);

    /**
     * Name as of the given revision.
     */
    Optional<String> getNameById(final String id, final long revision);

    /**
     * Checks read access for the given user, not the current one.
     */
    void verifyReadAllowed(final String entityId, final String userId);

    /**
     * Unlike getEntityById, this expects the entity to exist and returns no Optional.
     */
    EntityRepresentation getExistingEntityById(String id);

    Optional<EntityRepresentation> getEntityById(String id);

    Optional<ProjectRepresentation> getProjectById(final String projectId);

    Optional<PublishedProjectRepresentation> getPublishedProjectByPackageName(final String packageName);

    CatalogNodeRepresentation getPublishedProjectTreeById(final String projectId);

    /**
     * The parent entity id may be null.
     */
    Optional<String> getFqnById(String id, @Nullable String parentEntityId);

    ProjectHubAssetSearchResult findProjectByAsset(String assetId);

    /**
     * Finds an entity in a published package by its schema and object name.
     */
    Optional<EntityRepresentation> getPublishedProjectEntityByFqn(String packageId, String schemaName, String objectName);

    /**
     * Pass null for parseOutDirectives when no directives are given.
     */
    ProjectActionMetadataRepresentation getProjectActionMetadata(ProjectActionRepresentation action,
                                                                 boolean analyze,
                                                                 @Nullable List<String> parseOutDirectives);

    Collection<ProjectRepresentation> getVisibleProjects();

    PublishedProjectRepresentation publishProject(PublishProjectRequest request);

    CatalogNodeRepresentation allEntitiesByWorkspaceAsTree(final CatalogTreeWorkspace workspace);

    CatalogTreeWorkspace getCatalogTreeWorkspace(final String workspaceId);

    boolean canViewWorkspace(CatalogTreeWorkspace workspace);

    Optional<ProjectRepresentation> getProjectByAsset(String assetId);

    /**
     * Returns metadata of the project actions.
     *
     * @param entityId - Identifies project.
     * @param trigger - The trigger type
     * @param analyze - flag to analyze project
     * @return Project actions
     */
    List<ProjectActionMetadataRepresentation> getProjectActionMetadata(@Nonnull String entityId,
                                                                       @Nonnull TriggerType trigger,
                                                                       boolean analyze);

}
