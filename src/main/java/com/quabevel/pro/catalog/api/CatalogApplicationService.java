/*
 * Declares the central catalog operations. They cover entity lookup, version history, folder and
 * asset creation and edits, project manifests and actions, moving, copying and removing entities,
 * visibility checks, and per-user asset removal and transfer. Most mutating calls take a long
 * version number alongside the id. Only one method has a body: the one-argument getAssetById,
 * which forwards to the two-argument form and asks for contents.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AssetContentRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogOperationType;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.CopyEntityRequest;
import com.quabevel.pro.catalog.api.representations.EntityHistoryEntryRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;
import com.quabevel.pro.catalog.core.model.EntityId;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface CatalogApplicationService {

    boolean entityExistsById(String id);

    EntityRepresentation getEntityById(String id);

    /**
     * Reads an asset's content at one stored version; this is the same signature
     * CatalogAssetContentClient declares.
     */
    AssetContentRepresentation getSqlAssetContent(String assetId, long version);

    List<EntityHistoryEntryRepresentation> getEntityHistory(String entityId);

    /**
     * Version numbers are longs throughout, matching the version arguments of the update, convert
     * and remove methods.
     */
    long latestVersionNumber(String entityId);

    /**
     * Takes ids as strings but keys the result by EntityId, so callers must look results up with
     * EntityId values, not the raw strings.
     */
    Map<EntityId, Instant> entityIdToLatestRevisionTimestamp(Set<String> entityIds);

    AssetRepresentation revertAssetToRevision(String assetId, long revisionNumber);

    long numberOfAssets();

    long numberOfSqlEntities();

    Set<String> allSqlEntityIds();

    /**
     * Paged read that takes int offset and count, while the totals from numberOfSqlEntities and
     * numberOfAssets are longs.
     */
    Collection<SqlEntityRepresentation> allSqlEntities(int offset, int count);

    Set<String> allTextualAssetIds();

    Collection<ScheduledEventRepresentation> allScheduledEvents();

    Collection<ScheduledEventRepresentation> allUserScheduledEvents();

    CatalogNodeRepresentation listWorkspaceTree(CatalogTreeWorkspace workspace);

    CatalogNodeRepresentation listWorkspaceTreeWithHiddenItems(CatalogTreeWorkspace workspace);

    FolderRepresentation createFolder(FolderCommand command);

    /**
     * Takes the folder id and a version in addition to the command carrying the new values.
     */
    FolderRepresentation updateFolder(String folderId, long version, FolderCommand command);

    FolderRepresentation getFolderById(String folderId);

    <T extends AssetRepresentation> T createAsset(AssetCommand command);

    <T extends AssetRepresentation> T createLinter(String folderId);

    <T extends AssetRepresentation> T updateAsset(String assetId, long version, AssetCommand command);

    <T extends AssetRepresentation> T updateSqlAssetContent(String assetId,
                                                            long version,
                                                            String content,
                                                            List<CommentDetailsUpdateRepresentation> comment,
                                                            CatalogOperationType operationType);

    /**
     * Takes the same version, content and operation-type arguments as updateSqlAssetContent, but
     * returns a manifest representation.
     */
    ProjectManifestRepresentation updateProjectManifestContent(String projectId,
                                                               long version,
                                                               String content,
                                                               CatalogOperationType operationType);

    /**
     * Addresses one action inside a project by actionId, together with the project's id and
     * version.
     */
    ProjectActionRepresentation updateProjectActionContent(String projectId,
                                                           long version,
                                                           String actionId,
                                                           String content,
                                                           CatalogOperationType operationType);

    ProjectManifestRepresentation getProjectManifest(String projectId);

    ProjectMetadataRepresentation getProjectMetadata(String projectId);

    /**
     * Always requests contents; callers that need only metadata can call the two-argument form
     * with false. The type T is chosen by the call site's target type and is not checked against
     * the stored asset.
     */
    default <T extends AssetRepresentation> T getAssetById(final String id) {
        return getAssetById(id, true);
    }

    <T extends AssetRepresentation> T getAssetById(final String id, final boolean includeContents);

    <T extends AssetRepresentation> Set<T> getAssetsByIds(final Set<String> assetIds, final boolean includeContent);

    void incrementExecutionStatsForSqlEntity(String entityId, Instant executedAt);

    Optional<CatalogPackage> getPackageById(String packageId);

    List<String> getProjectPackageIds(String projectId);

    List<ProjectRepresentation> getVisibleProjects();

    Optional<ProjectRepresentation> getProject(String entityId);

    Optional<ProjectRepresentation> getParentProject(String entityId);

    Optional<String> getAssetName(String assetId);

    /**
     * The result wraps the moved entity together with the other entities the move affected.
     */
    WithAffectedEntities<EntityRepresentation> moveEntity(String entityId, String targetFolderId, boolean updateContent);

    /**
     * Takes a workspace and a keepOriginal flag, whereas convertToProject below takes a version
     * and a removeAssets flag instead.
     */
    FolderRepresentation migrateToProject(String folderId, CatalogTreeWorkspace workspace, boolean keepOriginal);

    FolderRepresentation convertToProject(String folderId, long version, boolean removeAssets);

    /**
     * All copy parameters travel in one request object, and the result reports affected entities
     * the same way moveEntity does.
     */
    WithAffectedEntities<EntityRepresentation> copyEntity(CopyEntityRequest request);

    /**
     * Takes the entity's version and returns nothing, so the caller gets no result to inspect.
     */
    void removeEntity(String entityId, long version);

    /**
     * Has no user parameter, unlike canEditSqlAssetContent, which names the user explicitly.
     */
    boolean canView(String entityId);

    boolean canEditSqlAssetContent(String assetId, String userId);

    List<String> getVisibleAssetIds();

    Set<AssetRepresentation> getVisibleAssetsByIds(Collection<String> ids);

    FolderRepresentation getUserPersonalFolderByUsername(String username);

    FolderRepresentation getUsersHomeFolder();

    void removeUserAssets(String username);

    /**
     * Takes source and target usernames plus three folder and project ids;
     * validateUserAssetsTransfer takes only the two usernames and returns nothing.
     */
    void transferUserAssets(String sourceUser, String targetUser, String checkFolderId, String targetFolderId, String targetProjectId);

    void validateUserAssetsTransfer(String sourceUser, String targetUser);

    /**
     * Returns a plain list of strings, the same type as AutosaveContextProvider's live-editing
     * lookup.
     */
    List<String> getCurrentLiveEditors(String assetId);

}
