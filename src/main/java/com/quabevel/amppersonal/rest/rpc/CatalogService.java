/*
 * Exposes catalog operations as JSON-RPC methods: browsing the workspace tree, reading and editing
 * folders and assets by id and revision, turning folders into projects and publishing them,
 * moving, copying and removing entities, managing collaborators, importing packages, reading audit
 * info and listing live editors. Each method takes named request parameters and delegates to one
 * of six injected application services, in a few cases first packing the parameters into a request
 * object; the class keeps no state beyond those service references. The mapping handed to the base
 * class in the constructor pairs domain exceptions thrown by those services with RPC error types
 * such as validation, conflict, forbidden and precondition failures.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.amppersonal.rest.rpc.exception.CatalogItemAlreadyExistsRpcException;
import com.quabevel.amppersonal.rest.rpc.exception.CatalogPermissionApplyRpcException;
import com.quabevel.amppersonal.rest.rpc.exception.OptimisticLockingException;
import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogAuditApplicationService;
import com.quabevel.pro.catalog.api.CatalogCollaborationService;
import com.quabevel.pro.catalog.api.CatalogExportImportService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogProjectHubApplicationService;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.exception.CatalogItemAlreadyExistsException;
import com.quabevel.pro.catalog.api.exception.CatalogPermissionApplyException;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AssetContentRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogOperationType;
import com.quabevel.pro.catalog.api.representations.CopyEntityRequest;
import com.quabevel.pro.catalog.api.representations.EntityAuditInfoRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityHistoryEntryRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectActionRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;
import com.quabevel.pro.catalog.api.representations.changes.ModelChangesRepresentation;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorAccess;
import com.quabevel.pro.catalog.api.representations.projecthub.ProjectReleaseNotesRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.RemoveFromProjectHubRequest;
import com.quabevel.pro.common.exceptions.BusinessRuleViolatedException;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.rpc.exceptions.PreconditionFailedRpcException;
import com.quabevel.pro.rpc.exceptions.ValidationRpcException;
import com.quabevel.pro.user.api.exceptions.UserDoesNotExistException;
import com.quabevel.pro.validation.ValidationException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;
import jakarta.ws.rs.DefaultValue;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

@JsonRpcService
public class CatalogService extends AbstractJsonRpcService {

    /**
     * Used as the value of the default-value annotation on the workspace parameter of both tree
     * listing methods; it has to be a compile-time constant because annotation values must be.
     */
    private static final String DEFAULT_CATALOG_TREE_WORKSPACE = "PERSONAL";

    /**
     * Each service serves its own group of methods: this one handles trees, folders, assets,
     * project content, moving, copying, removal, scheduled events and live editors, while the
     * others handle publishing, audit info, import, collaborators and fully qualified names.
     */
    private final CatalogApplicationService catalogApplicationService;
    private final CatalogProjectHubApplicationService catalogProjectHubApplicationService;
    private final CatalogAuditApplicationService catalogAuditApplicationService;
    private final CatalogExportImportService catalogExportImportService;
    private final CatalogCollaborationService catalogCollaborationService;
    private final CatalogFqnApplicationService catalogFqnApplicationService;

    @Inject
    public CatalogService(CatalogApplicationService catalogApplicationService,
                          CatalogProjectHubApplicationService catalogProjectHubApplicationService,
                          CatalogAuditApplicationService catalogAuditApplicationService,
                          CatalogExportImportService catalogExportImportService,
                          CatalogCollaborationService catalogCollaborationService,
                          CatalogFqnApplicationService catalogFqnApplicationService) {
        // exceptionMapping() is static because arguments to super(...) cannot refer to instance
        // members; the mapping is fixed at construction, before any field below is assigned, and
        // applies to every method of this service.
        super(exceptionMapping().build());
        this.catalogApplicationService = catalogApplicationService;
        this.catalogProjectHubApplicationService = catalogProjectHubApplicationService;
        this.catalogAuditApplicationService = catalogAuditApplicationService;
        this.catalogExportImportService = catalogExportImportService;
        this.catalogCollaborationService = catalogCollaborationService;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
    }

    @JsonRpcMethod("get_fqns_by_ids")
    public Map<String, String> getFqnsByIds(@JsonRpcParam("ids") final Collection<String> ids) {
        // Returns the id-to-name map exactly as the FQN service builds it; unknown or repeated ids
        // are not filtered here.
        return catalogFqnApplicationService.getFqnsByIds(ids);
    }

    @JsonRpcMethod("list_workspace_tree")
    public CatalogNodeRepresentation listWorkspaceTree(@DefaultValue(DEFAULT_CATALOG_TREE_WORKSPACE) @JsonRpcParam("workspace") final CatalogTreeWorkspace workspace) {
        return catalogApplicationService.listWorkspaceTree(workspace);
    }

    /**
     * Takes the same workspace parameter and default as list_workspace_tree; only the delegated
     * call differs, asking for the tree with hidden items included.
     */
    @JsonRpcMethod("list_workspace_tree_with_hidden_items")
    public CatalogNodeRepresentation listWorkspaceTreeWithHiddenItems(@DefaultValue(DEFAULT_CATALOG_TREE_WORKSPACE) @JsonRpcParam("workspace") final CatalogTreeWorkspace workspace) {
        return catalogApplicationService.listWorkspaceTreeWithHiddenItems(workspace);
    }

    @JsonRpcMethod("get_entity_history")
    public List<EntityHistoryEntryRepresentation> getEntityHistory(@JsonRpcParam("id") final String id) {
        return catalogApplicationService.getEntityHistory(id);
    }

    @JsonRpcMethod("get_folder")
    public FolderRepresentation getFolderById(@JsonRpcParam("id") final String id) {
        return catalogApplicationService.getFolderById(id);
    }

    /**
     * Takes no parameters, so the service must work out the current user from its own context.
     */
    @JsonRpcMethod("get_users_home_folder")
    public FolderRepresentation getUsersHomeFolder() {
        return catalogApplicationService.getUsersHomeFolder();
    }

    @JsonRpcMethod("create_folder")
    public FolderRepresentation createFolder(@JsonRpcParam("folder") final FolderCommand folder) {
        return catalogApplicationService.createFolder(folder);
    }

    @JsonRpcMethod("update_folder")
    public FolderRepresentation updateFolder(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId, @JsonRpcParam("folder") final FolderCommand folderCommand) {
        // The revision id is passed through unchecked; if the service signals a conflict with
        // ConcurrentModificationException, the mapping below reports it to the client as an
        // OptimisticLockingException.
        return catalogApplicationService.updateFolder(id, revisionId, folderCommand);
    }

    @JsonRpcMethod("create_asset")
    public <T extends AssetRepresentation> T createAsset(@JsonRpcParam("asset") final AssetCommand assetCommand) {
        return catalogApplicationService.createAsset(assetCommand);
    }

    @JsonRpcMethod("update_asset")
    public <T extends AssetRepresentation> T updateAsset(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId, @JsonRpcParam("asset") final AssetCommand assetCommand) {
        return catalogApplicationService.updateAsset(id, revisionId, assetCommand);
    }

    @JsonRpcMethod("revert_to_revision")
    public AssetRepresentation revertToRevision(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId) {
        // Delegates to the asset-specific revert, so the id is treated as an asset id and the
        // revision id names the revision to return to.
        return catalogApplicationService.revertAssetToRevision(id, revisionId);
    }

    /**
     * Comment details and operation type are optional and may arrive as null; both are handed to
     * the service together with the revision used for the content update.
     */
    @Deprecated
    @JsonRpcMethod("update_sql_asset_content")
    public <T extends AssetRepresentation> T updateSqlAsset(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId,
                                                            @JsonRpcParam("content") final String content,
                                                            @JsonRpcOptional @JsonRpcParam("comment_details") @Nullable final List<CommentDetailsUpdateRepresentation> commentDetails,
                                                            @JsonRpcParam("type") @JsonRpcOptional final CatalogOperationType type) {
        return catalogApplicationService.updateSqlAssetContent(id, revisionId, content, commentDetails, type);
    }

    @JsonRpcMethod("update_project_manifest_asset_content")
    public ProjectManifestRepresentation updateProjectManifestAssetContent(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId,
                                                                           @JsonRpcParam("content") final String content, @JsonRpcParam("type") @JsonRpcOptional final CatalogOperationType type) {
        return catalogApplicationService.updateProjectManifestContent(id, revisionId, content, type);
    }

    @JsonRpcMethod("update_project_action_asset_content")
    public ProjectActionRepresentation updateProjectActionAssetContent(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId,
                                                                      @JsonRpcParam("content") final String content,
                                                                      @JsonRpcParam("client_timezone") final String clientTimezone,
                                                                      @JsonRpcParam("type") @JsonRpcOptional final CatalogOperationType type) {
        // The client time zone is a required plain string passed on unparsed; any interpretation
        // or validation happens in the service.
        return catalogApplicationService.updateProjectActionContent(id, revisionId, content, clientTimezone, type);
    }

    @JsonRpcMethod("get_project_manifest_asset")
    public ProjectManifestRepresentation getProjectManifestAsset(@JsonRpcParam("project_id") final String projectId) {
        return catalogApplicationService.getProjectManifest(projectId);
    }

    @JsonRpcMethod("get_project_metadata")
    public ProjectMetadataRepresentation getProjectMetadata(@JsonRpcParam("id") final String id) {
        return catalogApplicationService.getProjectMetadata(id);
    }

    @JsonRpcMethod("migrate_to_project")
    public FolderRepresentation migrateToProject(@JsonRpcParam("folderId") final String id,
                                                 @JsonRpcParam("workspace") final CatalogTreeWorkspace workspace,
                                                 @JsonRpcOptional @JsonRpcParam("overwrite") final boolean overwrite) {
        return catalogApplicationService.migrateToProject(id, workspace, overwrite);
    }

    @JsonRpcMethod("convert_to_project")
    public FolderRepresentation convertToProject(@JsonRpcParam("id") final String id,
                                                 @JsonRpcParam("revision_id") final long revisionId,
                                                 @JsonRpcOptional @JsonRpcParam("overwrite") final boolean overwrite) {
        // Unlike migrate_to_project, this works from a revision id and takes no workspace;
        // overwrite is an optional flag in both.
        return catalogApplicationService.convertToProject(id, revisionId, overwrite);
    }

    @JsonRpcMethod("publish_project")
    public PublishedProjectRepresentation publishProject(@JsonRpcParam("id") final String id,
                                                         @JsonRpcOptional @JsonRpcParam("published_project_id") final String publishedProjectId,
                                                         @JsonRpcParam("display_name") final String displayName,
                                                         @JsonRpcParam("package_name") final String packageName,
                                                         @JsonRpcParam("version") final String version,
                                                         @JsonRpcParam("parent_folder") final String parentFolderId,
                                                         @JsonRpcOptional @JsonRpcParam("release_notes") final String releaseNotes,
                                                         @JsonRpcParam("new_version") final boolean isLatestVersion) {
        // The request constructor takes release notes before version and parent folder, which
        // differs from the RPC parameter order, so each argument must stay in its constructor
        // slot; "new_version" fills the latest-version flag.
        var requestPayload = new PublishProjectRequest(id, publishedProjectId, displayName, packageName, releaseNotes, version, parentFolderId, isLatestVersion);
        return catalogProjectHubApplicationService.publishProject(requestPayload);
    }

    @JsonRpcMethod("find_published_project_by_package_name")
    public PublishedProjectRepresentation findPublishedProject(@JsonRpcParam("package_name") final String packageName) {
        // An empty Optional from the service is turned into null, so a package name with no
        // published project yields a null result rather than an error.
        return catalogProjectHubApplicationService.getPublishedProjectByPackageName(packageName).orElse(null);
    }

    @JsonRpcMethod("full_published_project_content")
    public CatalogNodeRepresentation fullPublishedProjectContent(@JsonRpcParam("published_project_id") final String publishedProjectId) {
        return catalogProjectHubApplicationService.getPublishedProjectTreeById(publishedProjectId);
    }

    @JsonRpcMethod("find_latest_project_hub_entity_version")
    public Optional<String> findLatestProjectHubEntityVersion(@JsonRpcParam("entity_id") final String entityId) {
        // Unlike find_published_project_by_package_name, the Optional is returned as is, so its
        // JSON form depends on how the serializer writes Optional.
        return catalogProjectHubApplicationService.findLatestProjectHubEntityVersion(entityId);
    }

    @JsonRpcMethod("get_release_notes")
    public ProjectReleaseNotesRepresentation getProjectReleaseNotes(@JsonRpcParam("project_id") final String publishedProjectId,
                                                   @JsonRpcParam("version_name") final String versionName) {
        return catalogProjectHubApplicationService.getPublishedProjectReleaseNotes(publishedProjectId, versionName);
    }

    @JsonRpcMethod("get_sql_asset_content")
    public AssetContentRepresentation getSqlAssetContent(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId) {
        return catalogApplicationService.getSqlAssetContent(id, revisionId);
    }

    @JsonRpcMethod("get_asset")
    public AssetRepresentation getAssetById(@JsonRpcParam("id") final String id) {
        return catalogApplicationService.getAssetById(id);
    }

    @JsonRpcMethod("get_scheduled_events")
    public Collection<ScheduledEventRepresentation> getScheduledEvents() {
        return catalogApplicationService.allUserScheduledEvents();
    }

    @JsonRpcMethod("move_entity")
    public WithAffectedEntities<EntityRepresentation> moveEntity(@JsonRpcParam("id") final String id,
                                                                 @JsonRpcParam("to_parent_folder_id") final String toFolderId,
                                                                 @JsonRpcOptional @JsonRpcParam("overwrite") boolean overwrite) {
        // Overwrite is optional; the result wraps the moved entity together with any other
        // entities the service reports as affected.
        return catalogApplicationService.moveEntity(id, toFolderId, overwrite);
    }

    @JsonRpcMethod("copy_entity")
    public WithAffectedEntities<EntityRepresentation> copyEntity(@JsonRpcParam("id") final String id,
                                                                 @JsonRpcParam("to_parent_folder_id") final String toFolderId,
                                                                 @JsonRpcOptional @JsonRpcParam("name") final String name,
                                                                 @JsonRpcOptional @JsonRpcParam("overwrite") boolean overwrite,
                                                                 @JsonRpcOptional @JsonRpcParam("migrating_workspaces_allowed") boolean migratingWorkspacesAllowed) {
        // All five parameters are packed into one CopyEntityRequest in constructor order; name and
        // both flags are optional, and the flag for migrating between workspaces is passed through
        // for the service to honor.
        return catalogApplicationService.copyEntity(new CopyEntityRequest(id, toFolderId, name, overwrite, migratingWorkspacesAllowed));
    }

    @JsonRpcMethod("create_linter")
    public <T extends AssetRepresentation> T createLinter(@JsonRpcParam("parent_folder_id") final String parentFolderId) {
        // Only a parent folder id is supplied; the service decides what the created linter asset
        // contains, and T is inferred as in createAsset.
        return catalogApplicationService.createLinter(parentFolderId);
    }

    @JsonRpcMethod("remove_entity")
    public void removeEntityById(@JsonRpcParam("id") final String id, @JsonRpcParam("revision_id") final long revisionId) {
        // Removal needs the current revision id as well as the id, matching the revision handling
        // of the update methods.
        catalogApplicationService.removeEntity(id, revisionId);
    }

    @JsonRpcMethod("remove_from_project_hub")
    public void removeEntityFromProjectHub(@JsonRpcParam("root_id") final String rootId, @JsonRpcParam("removal_mode") final RemoveFromProjectHubRequest.ProjectHubRemovalMode removalMode) {
        // The root id and removal mode are wrapped in a request object; the mode is an enum nested
        // in that request type, so clients must send one of its constant names.
        catalogProjectHubApplicationService.removeFromProjectHub(new RemoveFromProjectHubRequest(rootId, removalMode));
    }

    @JsonRpcMethod("get_collaborators")
    public List<Collaborator> getCollaborators(@JsonRpcParam("id") final String id) {
        return catalogCollaborationService.getCollaborators(id);
    }

    @JsonRpcMethod("get_effective_collaborators")
    public List<CollaboratorAccess> getEffectiveCollaborators(@JsonRpcParam("access_levels") final List<CollaboratorAccess> accessLevels) {
        // Takes no entity id: the effective access is computed solely from the given list of
        // access levels.
        return catalogCollaborationService.getEffectiveCollaborators(accessLevels);
    }

    @JsonRpcMethod("replace_collaborators")
    public void replaceCollaborators(@JsonRpcParam("id") final String id, @JsonRpcParam("desired_access_levels") final List<CollaboratorAccess> desiredAccessLevels) {
        // Replaces the whole collaborator list with the desired one; a failure while applying
        // permissions maps to an RPC error that also carries the collaborators from the exception.
        catalogCollaborationService.replaceCollaborators(id, desiredAccessLevels);
    }

    @JsonRpcMethod("check_current_user_access_level")
    public Collaborator checkOwnAccessLevel(@JsonRpcParam("id") final String id) {
        // Returns the caller's own collaborator entry for the item, with the current user resolved
        // by the collaboration service.
        return catalogCollaborationService.checkCurrentUserAccessLevel(id);
    }

    @JsonRpcMethod("remove_current_user_as_collaborator")
    public void removeSelfAsCollaborator(@JsonRpcParam("id") final String id) {
        catalogCollaborationService.removeCurrentUserAsCollaborator(id);
    }

    @JsonRpcMethod("preview_import")
    public ModelChangesRepresentation previewImport(@JsonRpcParam("destination_folder_id") final String destinationFolderId,
                                                    @JsonRpcParam("package_file_id") final String packageFileId) {
        // Paired with import_entities: the preview reports model changes for a package file and
        // destination, and the client can then pick which entities to import.
        return catalogExportImportService.previewImport(destinationFolderId, packageFileId);
    }

    @JsonRpcMethod("import_entities")
    public long importEntities(@JsonRpcParam("destination_folder_id") final String destinationFolderId,
                               @JsonRpcParam("package_file_id") final String packageFileId,
                               @JsonRpcParam("entities_to_import") final Set<String> entitiesToImport) {
        // The selection arrives as a Set, so repeated entity ids in the request collapse to one
        // entry before reaching the import service.
        return catalogExportImportService.importPackage(destinationFolderId, packageFileId, entitiesToImport);
    }

    @JsonRpcMethod("audit_info")
    public Optional<EntityAuditInfoRepresentation> getAuditInfo(@JsonRpcParam("id") final String id) {
        // The Optional is returned unchanged, so an entity without audit info produces an empty
        // Optional for the serializer to write.
        return catalogAuditApplicationService.actualEntityAuditInfo(id);
    }

    @JsonRpcMethod("get_current_live_editors")
    public List<String> getCurrentLiveEditors(@JsonRpcParam("id") final String catalogItemId) {
        // Returns the user identifiers the service lists as currently editing the item, with
        // nothing filtered here.
        return catalogApplicationService.getCurrentLiveEditors(catalogItemId);
    }

    /**
     * Seven entries: validation errors, duplicate items, concurrent modification, user-not-found
     * and permission-apply failures each get their own RPC type, while permission denial and
     * business rule violations both become ForbiddenException, so clients cannot tell those two
     * apart; the permission-apply entry also forwards the exception's collaborators.
     */
    private static RpcExceptionsMappingBuilder exceptionMapping() {
        return new RpcExceptionsMappingBuilder()
                .put(ValidationException.class, t -> new ValidationRpcException(t.getMessage()))
                .put(CatalogItemAlreadyExistsException.class, t -> new CatalogItemAlreadyExistsRpcException(t.getMessage()))
                .put(ConcurrentModificationException.class, t -> new OptimisticLockingException(t.getMessage()))
                .put(PermissionDeniedException.class, t -> new ForbiddenException(t.getMessage()))
                .put(BusinessRuleViolatedException.class, t -> new ForbiddenException(t.getMessage()))
                .put(UserDoesNotExistException.class, t -> new PreconditionFailedRpcException(t.getMessage()))
                .put(CatalogPermissionApplyException.class, t -> new CatalogPermissionApplyRpcException(t.getMessage(), t.getCollaborators()));
    }
}
