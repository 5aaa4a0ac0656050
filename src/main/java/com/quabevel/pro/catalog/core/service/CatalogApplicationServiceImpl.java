/*
 * Serves as the catalog's application-service facade, reading entities through
 * CatalogEntityService and the two repositories and mapping them to representations with
 * AssetMapper, EntityMapper or ProjectManifestMapper. Read paths usually consult the cached
 * CatalogPermissionService before mapping. Creates, updates, copies, moves, removals, transfers
 * and project conversions are handed to dedicated operation objects, and several of those
 * delegating methods carry no @Transactional annotation here. History listings turn author and
 * collaborator ids into full names through UserClientService, memoised per call. Content-update
 * methods report unchanged content as a null result rather than an exception.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.pro.catalog.api.AutosaveContextProvider;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.exception.CatalogItemContentUnchangedException;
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
import com.quabevel.pro.catalog.api.representations.RevisionDetailsRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogHistoryRepository;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.LinterConfigService;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.model.RevisionDetails;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.crud.ConvertToProjectOperation;
import com.quabevel.pro.catalog.core.service.crud.CopyEntityOperation;
import com.quabevel.pro.catalog.core.service.crud.CreateAssetOperation;
import com.quabevel.pro.catalog.core.service.crud.CreateFolderOperation;
import com.quabevel.pro.catalog.core.service.crud.MigrateFolderToProjectOperation;
import com.quabevel.pro.catalog.core.service.crud.MoveEntityOperation;
import com.quabevel.pro.catalog.core.service.crud.RemoveEntityOperation;
import com.quabevel.pro.catalog.core.service.crud.TransferEntitiesOperation;
import com.quabevel.pro.catalog.core.service.crud.UpdateAssetOperation;
import com.quabevel.pro.catalog.core.service.crud.UpdateFolderOperation;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.mappers.ProjectManifestMapper;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.validation.Validations;

import jakarta.inject.Inject;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogApplicationServiceImpl implements CatalogApplicationService {

    private static final Logger log = LoggerFactory.getLogger(CatalogApplicationServiceImpl.class);

    /**
     * Author id that getFullNameByUserId answers with the literal "SYSTEM" without asking
     * UserClientService, so history entries written by the system never need a user record.
     */
    private static final String SYSTEM_AUTHOR = "system";

    private final CatalogRepository catalogRepository;
    private final CatalogHistoryRepository catalogHistoryRepository;
    private final CatalogEntityService catalogEntityService;
    private final AssetMapper assetMapper;
    private final EntityMapper entityMapper;
    private final CatalogTreeBuilder treeBuilder;
    private final ProjectManifestMapper projectManifestMapper;
    private final EntityIdService entityIdService;
    private final CatalogPermissionService catalogPermissionService;
    private final UserClientService userClientService;
    private final CreateFolderOperation createFolderOperation;
    private final UpdateFolderOperation updateFolderOperation;
    private final CreateAssetOperation createAssetOperation;
    private final UpdateAssetOperation updateAssetOperation;
    private final CopyEntityOperation copyEntityOperation;
    private final MoveEntityOperation moveEntityOperation;
    private final RemoveEntityOperation removeEntityOperation;
    private final TransferEntitiesOperation transferEntitiesOperation;
    private final MigrateFolderToProjectOperation migrateFoldertoProjectOperation;
    private final ConvertToProjectOperation convertToProjectOperation;
    private final DatabaseConnectionInfoClientService connectionInfoClientService;
    private final ProjectManifestService projectManifestService;
    private final LinterConfigService linterConfigService;
    private final AutosaveContextProvider autosaveContextProvider;
    private final CatalogClientService catalogClientService;

    @Inject
    public CatalogApplicationServiceImpl(
            CatalogRepository catalogRepository,
            final CatalogHistoryRepository catalogHistoryRepository,
            CatalogEntityService catalogEntityService,
            AssetMapper assetMapper, EntityMapper entityMapper,
            CatalogTreeBuilder treeBuilder,
            ProjectManifestMapper projectManifestMapper,
            EntityIdService entityIdService,
            @Cached CatalogPermissionService catalogPermissionService,
            UserClientService userClientService,
            CreateFolderOperation createFolderOperation, UpdateFolderOperation updateFolderOperation,
            CreateAssetOperation createAssetOperation, UpdateAssetOperation updateAssetOperation,
            CopyEntityOperation copyEntityOperation, MoveEntityOperation moveEntityOperation,
            RemoveEntityOperation removeEntityOperation,
            MigrateFolderToProjectOperation migrateFolderToProjectOperation,
            ConvertToProjectOperation convertToProjectOperation,
            TransferEntitiesOperation transferEntitiesOperation,
            DatabaseConnectionInfoClientService connectionInfoClientService,
            ProjectManifestService projectManifestService,
            LinterConfigService linterConfigService,
            AutosaveContextProvider autosaveContextProvider,
            CatalogClientService catalogClientService
    ) {
        this.catalogRepository = catalogRepository;
        this.catalogHistoryRepository = catalogHistoryRepository;
        this.catalogEntityService = catalogEntityService;
        this.assetMapper = assetMapper;
        this.entityMapper = entityMapper;
        this.treeBuilder = treeBuilder;
        this.projectManifestMapper = projectManifestMapper;
        this.entityIdService = entityIdService;
        this.createFolderOperation = createFolderOperation;
        this.catalogPermissionService = catalogPermissionService;
        this.userClientService = userClientService;
        this.updateFolderOperation = updateFolderOperation;
        this.createAssetOperation = createAssetOperation;
        this.updateAssetOperation = updateAssetOperation;
        this.copyEntityOperation = copyEntityOperation;
        this.moveEntityOperation = moveEntityOperation;
        this.removeEntityOperation = removeEntityOperation;
        this.migrateFoldertoProjectOperation = migrateFolderToProjectOperation;
        this.convertToProjectOperation = convertToProjectOperation;
        this.transferEntitiesOperation = transferEntitiesOperation;
        this.connectionInfoClientService = connectionInfoClientService;
        this.projectManifestService = projectManifestService;
        this.linterConfigService = linterConfigService;
        this.autosaveContextProvider = autosaveContextProvider;
        this.catalogClientService = catalogClientService;
    }

    @Override
    @Transactional
    public boolean entityExistsById(String id) {
        // Existence is judged only by whether getAssetById returns a value, and no permission
        // check is made, so a caller can learn that an id exists without being able to read it.
        return catalogEntityService.getAssetById(EntityId.fromString(id)).isPresent();
    }

    @Override
    @Transactional
    public EntityRepresentation getEntityById(String id) {
        // The read check comes between loading and mapping, so a representation is only built for
        // an entity that passed verifyReadAllowed.
        final Entity entity = catalogEntityService.getExistingEntity(EntityId.fromString(id));
        catalogPermissionService.verifyReadAllowed(entity);
        return entityMapper.toDto(entity);
    }

    @Override
    @Transactional
    public AssetContentRepresentation getSqlAssetContent(final String id, final long revisionId) {
        // Delegated straight to CatalogClientService; no permission check is made in this method.
        return catalogClientService.getSqlAssetContent(id, revisionId);
    }

    @Override
    @Transactional
    public List<EntityHistoryEntryRepresentation> getEntityHistory(final String id) {
        final EntityId entityId = EntityId.fromString(id);
        // The current entity is loaded once so that, when it still exists, read permission is
        // checked a single time against its present state.
        final Optional<Entity> currentEntity = catalogRepository.getEntityById(entityId).map(Entity.class::cast);
        currentEntity.ifPresent(catalogPermissionService::verifyReadAllowed);
        // Shared between author lookups and revision-detail lookups, so each distinct user id
        // costs at most one getUser call per request; for example, ten revisions by two authors
        // trigger two lookups.
        HashMap<String, String> userIdToNameMapping = new HashMap<>();
        return catalogHistoryRepository.getEntityHistory(entityId).map(e -> {
            final Entity historyEntity = e.entity();
            // When the entity no longer exists, each historical snapshot is checked instead, so
            // permission follows the state recorded in that revision.
            if (currentEntity.isEmpty()) {
                catalogPermissionService.verifyReadAllowed(historyEntity);
            }
            final String userName = userIdToNameMapping.computeIfAbsent(e.author(), this::getFullNameByUserId);
            final RevisionDetailsRepresentation details = toDetailsRepresentation(e.details(), userIdToNameMapping);
            // Folder snapshots go through EntityMapper and every other snapshot through
            // AssetMapper; both branches pass the same user name, timestamp, message, deletion
            // flag, version and details.
            if (historyEntity instanceof Folder f) {
                return new EntityHistoryEntryRepresentation(entityMapper.toDto(f), userName, e.timestamp(), e.message(), e.isDeleted(), e.version(), details);
            } else {
                return new EntityHistoryEntryRepresentation(assetMapper.toDto(e.entity()), userName, e.timestamp(), e.message(), e.isDeleted(), e.version(), details);
            }
        }).collect(Collectors.toList());
    }

    @Override
    @Transactional
    public long latestVersionNumber(String entityId) {
        return catalogHistoryRepository.latestVersionNumber(EntityId.fromString(entityId));
    }

    @Override
    @Transactional
    public Map<EntityId, Instant> entityIdToLatestRevisionTimestamp(Set<String> ids) {
        // Duplicate ids collapse in the set, so the returned map has at most one entry per
        // distinct id.
        Set<EntityId> entityIds = ids.stream().map(EntityId::fromString).collect(Collectors.toSet());
        // The repository's values are cast to java.sql.Timestamp and converted to Instant; keys
        // come straight from a map's entry set, so toMap never sees a duplicate key.
        return catalogHistoryRepository.entityIdToLatestRevisionTimestamp(entityIds).entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> ((Timestamp) entry.getValue()).toInstant())
                );
    }

    @Override
    public AssetRepresentation revertAssetToRevision(String id, long revisionId) {
        // Delegates without a transaction annotation on this method, leaving the whole revert to
        // the update operation.
        return updateAssetOperation.revertAssetContentToRevision(id, revisionId);
    }

    @Override
    @Transactional
    public long numberOfAssets() {
        // Counts four asset types together, while numberOfSqlEntities below counts only
        // sql_entity, so this total is always at least that one.
        return catalogRepository.numberOfAssetsByType(List.of("sql_entity",
                "scheduled_event",
                "upload_template",
                "data_insert_template"));
    }

    @Override
    @Transactional
    public long numberOfSqlEntities() {
        return catalogRepository.numberOfAssetsByType(List.of("sql_entity"));
    }

    @Override
    @Transactional
    public Set<String> allSqlEntityIds() {
        return catalogRepository.getAllAssetIdsByType(List.of("sql_entity")).stream()
                .map(EntityId::getUuid)
                .collect(Collectors.toSet());
    }

    @Override
    @Transactional
    public Collection<SqlEntityRepresentation> allSqlEntities(final int limit, final int offset) {
        // Limit and offset pass straight to the repository; the cast to SqlEntity relies on the
        // repository returning only sql_entity assets for this type list.
        return catalogRepository.getAllAssetsByType(List.of("sql_entity"), limit, offset).stream()
                .map(SqlEntity.class::cast)
                .map(assetMapper::<SqlEntityRepresentation>toDto)
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public Set<String> allTextualAssetIds() {
        // The types treated as textual here are sql_entity, project_manifest and project_action;
        // ids come back as uuid strings in a set.
        List<String> assetTypes = List.of("sql_entity",
                "project_manifest",
                "project_action");
        return catalogRepository.getAllAssetIdsByType(assetTypes).stream()
                .map(EntityId::getUuid)
                .collect(Collectors.toSet());
    }

    @Override
    @Transactional
    public Collection<ScheduledEventRepresentation> allScheduledEvents() {
        // An always-true predicate keeps every scheduled event that maps without error.
        return getScheduledEventsAsStream(entity -> true)
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public Collection<ScheduledEventRepresentation> allUserScheduledEvents() {
        final UserRepresentation currentUser = userClientService.existingCurrentUser();
        final boolean isAdmin = currentUser.isAdmin();
        // The admin flag is read once before streaming; admins see every event, while other users
        // see only events for which isOwner returns true.
        return getScheduledEventsAsStream(entity -> isAdmin || catalogPermissionService.isOwner(currentUser, entity))
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public CatalogNodeRepresentation listWorkspaceTree(CatalogTreeWorkspace workspace) {
        // A workspace the caller cannot view yields null rather than an exception, so callers must
        // handle a null tree.
        if (!treeBuilder.canViewWorkspace(workspace)) {
            return null;
        }
        return treeBuilder.listWorkspaceTree(workspace);
    }

    @Override
    @Transactional
    public CatalogNodeRepresentation listWorkspaceTreeWithHiddenItems(CatalogTreeWorkspace workspace) {
        // Unlike listWorkspaceTree, no canViewWorkspace check is made before building the tree
        // with hidden items.
        return treeBuilder.listWorkspaceTreeHiddenItemsIncluded(workspace);
    }

    @Override
    public FolderRepresentation createFolder(FolderCommand folderCommand) {
        return createFolderOperation.createFolder(folderCommand);
    }

    @Override
    public FolderRepresentation updateFolder(String id, long revisionId, FolderCommand command) {
        return updateFolderOperation.updateFolder(id, revisionId, command);
    }

    @Override
    public FolderRepresentation migrateToProject(String folderId, CatalogTreeWorkspace workspace, boolean overwrite) {
        return migrateFoldertoProjectOperation.migrateFolderToProject(folderId, overwrite);
    }

    @Override
    public FolderRepresentation convertToProject(String id, long revisionId, boolean overwrite) {
        return convertToProjectOperation.convertToProject(id, revisionId, overwrite);
    }

    @Override
    @Transactional
    public FolderRepresentation getFolderById(String id) {
        return entityMapper.toDto(catalogEntityService.getExistingFolderById(entityIdService.fromString(id)));
    }

    @Override
    public <T extends AssetRepresentation> T createAsset(AssetCommand assetCommand) {
        return createAssetOperation.createAsset(assetCommand);
    }

    @Override
    public <T extends AssetRepresentation> T createLinter(String parentFolderId) {
        // The linter asset is built as an ordinary AssetCommand by LinterConfigService and then
        // follows the same creation path as createAsset.
        return createAssetOperation.createAsset(linterConfigService.createLinterConfigCommand(parentFolderId));
    }

    @Override
    public <T extends AssetRepresentation> T updateAsset(String id, long revisionId, AssetCommand command) {
        return updateAssetOperation.updateAsset(id, revisionId, command);
    }

    @Override
    public <T extends AssetRepresentation> T updateSqlAssetContent(String id, long revisionId, String content,
                                                                   List<CommentDetailsUpdateRepresentation> comments, CatalogOperationType type) {
        // Content identical to the stored revision is reported as null instead of an error, so a
        // null return means nothing was saved.
        try {
            return updateAssetOperation.updateSqlAssetContent(id, revisionId, content, comments, type);
        } catch (CatalogItemContentUnchangedException ce) {
            return null;
        }
    }

    @Override
    public ProjectManifestRepresentation updateProjectManifestContent(String id, long revisionId, String content, CatalogOperationType type) {
        try {
            // Same convention as the SQL update: unchanged manifest content yields null.
            return updateAssetOperation.updateProjectManifestAssetContent(id, revisionId, content, type);
        } catch (CatalogItemContentUnchangedException ce) {
            return null;
        }
    }

    @Override
    public ProjectActionRepresentation updateProjectActionContent(String id, long revisionId, String content,
                                                                  String clientTimezone, CatalogOperationType type) {
        try {
            // Same convention: unchanged project action content yields null, and the client
            // timezone is passed through to the operation.
            return updateAssetOperation.updateProjectActionAssetContent(id, revisionId, content, clientTimezone, type);
        } catch (CatalogItemContentUnchangedException ce) {
            return null;
        }
    }

    @Override
    @Transactional
    public ProjectManifestRepresentation getProjectManifest(final String projectId) {
        return getProjectManifestByProjectId(projectId);
    }

    @Override
    @Transactional
    public ProjectMetadataRepresentation getProjectMetadata(String id) {
        // The manifest lookup fails through Validations when the project has no project.toml
        // manifest, before any metadata is built.
        final ProjectManifestRepresentation manifest = getProjectManifestByProjectId(id);
        final ProjectMetadataRepresentation metadata = projectManifestMapper.toMetadata(
                manifest,
                projectManifestService,
                connectionInfoClientService);
        final ProjectMetadataRepresentation.Environments environments = metadata.environments();
        // Only environments whose connection id is non-null are kept; for example environments A
        // (connection id set) and B (connection id null) leave just A. When the metadata has no
        // environments object, null is passed on unchanged.
        final ProjectMetadataRepresentation.Environments existingConnectionEnvironments = environments != null
                ? environments.withEnvironments(environments.environments().stream()
                .filter(e -> e.connection().id() != null)
                .toList())
                : null;
        return metadata.withEnvironments(existingConnectionEnvironments);
    }

    @Override
    @Transactional
    public <T extends AssetRepresentation> T getAssetById(final String id, boolean checkPermissions) {
        final Asset asset = catalogEntityService.getExistingAssetById(entityIdService.fromString(id));
        // With checkPermissions false the asset is returned without any read check, so that flag
        // must only be false where access was already decided.
        if (checkPermissions) {
            catalogPermissionService.verifyReadAllowed(asset);
        }
        return assetMapper.toDto(asset);
    }

    @Override
    @Transactional
    public <T extends AssetRepresentation> Set<T> getAssetsByIds(final Set<String> ids, final boolean checkPermissions) {
        // Ids are parsed into a set, so repeated ids are fetched once.
        final Set<EntityId> entityIds = ids.stream()
                .map(EntityId::fromString)
                .collect(Collectors.toSet());

        final List<Asset> assets = catalogEntityService.getAssetsByIds(entityIds);

        if (checkPermissions) {
            // Every loaded asset is checked before any of them is mapped.
            assets.forEach(catalogPermissionService::verifyReadAllowed);
        }

        // The result is a HashSet, so how the representations define equality decides whether two
        // of them count as duplicates.
        final HashSet<T> results = new HashSet<>();
        for (Asset asset : assets) {
            results.add(assetMapper.toDto(asset));
        }

        return results;
    }

    @Override
    @Transactional
    public void incrementExecutionStatsForSqlEntity(String id, Instant executedAt) {
        // A missing SQL entity is ignored silently; otherwise the stats are changed on the loaded
        // entity and then written back with updateEntityData inside the same transaction.
        catalogEntityService.getSqlEntityById(entityIdService.fromString(id))
                .ifPresent(e -> {
                    e.updateExecutionStats(executedAt);
                    catalogRepository.updateEntityData(e);
                });
    }

    @Override
    @Transactional
    public Optional<CatalogPackage> getPackageById(String id) {
        // Only folders qualify. Access is granted for the one fixed id named below (compared
        // case-insensitively), for the folder's owner, or when canView allows it, and the current
        // user is only loaded when the fixed-id test fails.
        return catalogRepository.getEntityById(entityIdService.fromString(id))
                .filter(Folder.class::isInstance)
                // this package folder is accessible without ownership or view permission
                .filter(e -> e.getId().getUuid().equalsIgnoreCase("b3fb35f8-209c-44be-a86b-ed96edd41eea") ||
                        catalogPermissionService.isOwner(userClientService.existingCurrentUser(), e) ||
                        catalogPermissionService.canView(e.getId().getUuid()))
                .map(pack -> new CatalogPackage(pack.getId().getUuid(),
                        pack.getName(),
                        catalogRepository.<SqlEntity>directChildEntitiesOfType(pack.getId(), "sql_entity").stream()
                                .map(entityMapper::toDto)
                                .toList()));
    }

    @Override
    @Transactional
    public List<String> getProjectPackageIds(String projectId) {
        // The project id comes first, followed by the folder ids that allChildEntityIdsOfType
        // returns for it; for project P holding folders A and B the result is [P, A, B].
        final Stream<String> children = catalogRepository
                .allChildEntityIdsOfType(entityIdService.fromString(projectId), "folder")
                .stream()
                .map(EntityId::getUuid);
        return Stream.concat(Stream.of(projectId), children)
                .toList();
    }

    @Override
    @Transactional
    public List<ProjectRepresentation> getVisibleProjects() {
        // Works in three batches: filter manifest ids by canView, load and map those manifests,
        // then load all their parent folders in one query keyed by uuid.
        final List<EntityId> visibleProjectManifestIds = catalogRepository.getAllAssetIdsByType(List.of("project_manifest"))
                .stream()
                .filter(id -> catalogPermissionService.canView(id.getUuid()))
                .toList();
        final List<ProjectManifestRepresentation> manifestEntities = catalogRepository.getEntitiesByIds(visibleProjectManifestIds).stream()
                .map(assetMapper::<ProjectManifestRepresentation>toDto)
                .toList();
        final Map<String, Entity> projectFolders = catalogRepository.getEntitiesByIds(manifestEntities.stream()
                        .map(EntityRepresentation::getParentFolderId)
                        .map(EntityId::new)
                        .toList())
                .stream()
                .collect(Collectors.toMap(e -> e.getId().getUuid(), e -> e));
        // A project is identified by its manifest's parent folder id; if that folder was not
        // returned, the project's name stays null.
        return manifestEntities.stream().map(manifestEntity -> {
            String name = null;
            if (!Objects.isNull(projectFolders.get(manifestEntity.getParentFolderId()))) {
                name = projectFolders.get(manifestEntity.getParentFolderId()).getName();
            }
            return new ProjectRepresentation(
                    manifestEntity.getParentFolderId(),
                    name,
                    manifestEntity.getContent()
            );
        }).toList();
    }

    @Override
    @Transactional
    public Optional<ProjectRepresentation> getProject(final String id) {
        // The result is empty when the id is not a folder or when asProject does not treat the
        // folder as a project.
        return catalogEntityService
                .getFolderById(entityIdService.fromString(id))
                .flatMap(catalogEntityService::asProject);
    }

    @Override
    @Transactional
    public Optional<ProjectRepresentation> getParentProject(String id) {
        // The entity itself is tried first; otherwise the first parent folder that asProject
        // accepts wins, in the order allParentFolders returns them.
        return catalogEntityService
                .getFolderById(entityIdService.fromString(id))
                .flatMap(catalogEntityService::asProject)
                .or(() -> catalogRepository.allParentFolders(entityIdService.fromString(id))
                        .stream()
                        .flatMap(e -> catalogEntityService.asProject(e).stream())
                        .findFirst());
    }

    @Override
    @Transactional
    public Optional<String> getAssetName(String id) {
        // Returns the name without loading the full entity and without a permission check.
        return catalogRepository.getEntityName(entityIdService.fromString(id));
    }

    @Override
    public WithAffectedEntities<EntityRepresentation> moveEntity(String id, String toFolderId, boolean overwrite) {
        return moveEntityOperation.moveEntity(id, toFolderId, overwrite);
    }

    @Override
    public WithAffectedEntities<EntityRepresentation> copyEntity(CopyEntityRequest request) {
        return copyEntityOperation.copyEntity(request);
    }

    @Override
    public void removeEntity(String id, long revisionId) {
        removeEntityOperation.removeEntity(id, revisionId);
    }

    @Override
    @Transactional
    public boolean canView(String entityId) {
        return catalogPermissionService.canView(entityId);
    }

    @Override
    @Transactional
    public boolean canEditSqlAssetContent(final String userId, final String entityId) {
        // Edit permission is judged on the asset's folder, not on the asset itself.
        final EntityId id = entityIdService.fromString(entityId);
        final Asset asset = catalogEntityService.getExistingAssetById(id);
        final EntityId folderId = asset.getFolderId();
        // Only PermissionDeniedException is turned into false; any other failure, such as the
        // asset lookup failing for an unknown id, propagates to the caller.
        try {
            catalogPermissionService.verifyEditAllowed(userId, folderId);
            return true;
        } catch (PermissionDeniedException e) {
            return false;
        }
    }

    @Override
    @Transactional
    public List<String> getVisibleAssetIds() {
        // All asset ids are checked in one bulk canView call; the result comes from a set, so its
        // order is not defined.
        final Set<String> assetIds = catalogRepository.getAllAssetIds().stream()
                .map(EntityId::getUuid)
                .collect(Collectors.toSet());
        return catalogPermissionService.canView(assetIds).stream().toList();
    }

    @Override
    public Set<AssetRepresentation> getVisibleAssetsByIds(Collection<String> assetIds) {
        // Each id is filtered individually, and getAssetsByIds is then called with permission
        // checks off because the filtering has already decided visibility.
        final Set<String> visibleAssets = assetIds.stream()
                .filter(catalogPermissionService::canView)
                .collect(Collectors.toSet());
        return getAssetsByIds(visibleAssets, false);
    }

    @Override
    @Transactional
    public FolderRepresentation getUserPersonalFolderByUsername(final String username) {
        // Looks up the child of the users folder named after the username; a missing entry, or one
        // that is not a user home folder, gives null.
        return catalogRepository.getEntityByName(Folder.USERS_FOLDER_ENTITY_ID, username)
                .map(Folder.class::cast)
                .filter(Folder::getIsUserHomeFolder)
                .map(entityMapper::toDto)
                .orElse(null);
    }

    @Override
    public FolderRepresentation getUsersHomeFolder() {
        // Resolves the current user's home folder by username through the lookup above.
        final UserRepresentation currentUser = userClientService.existingCurrentUser();
        return getUserPersonalFolderByUsername(currentUser.getUsername());
    }

    @Override
    @Transactional
    public void removeUserAssets(String userId) {
        // The user's entities are removed before their permission entries are cleared, and both
        // steps run in this one transaction.
        removeEntityOperation.removeEntitiesByUserId(userId);
        catalogPermissionService.clearPermissionsByUserId(userId);
    }

    @Override
    @Transactional
    public void transferUserAssets(String userId, String newUserId, String username, String newUsername, String triggeredBy) {
        // Ownership moves to the new user first, then the old user's permission entries are
        // cleared in the same transaction.
        transferEntitiesOperation.transferEntities(userId, newUserId, username, newUsername);
        catalogPermissionService.clearPermissionsByUserId(userId);
    }

    @Override
    @Transactional
    public void validateUserAssetsTransfer(String userId, String targetUserId) {
        // Runs only the transfer operation's validation, without moving anything.
        transferEntitiesOperation.validate(userId, targetUserId);
    }

    @Override
    public List<String> getCurrentLiveEditors(String catalogItemId) {
        // A caller without view access gets an exception instead of an empty list, so even the
        // list of collaborators stays hidden.
        if (!canView(catalogItemId)) {
            throw new PermissionDeniedException("You cannot view who's working on the file as you have no access to it");
        }
        return autosaveContextProvider.getAllCollaboratorIds(catalogItemId);
    }

    private Stream<ScheduledEventRepresentation> getScheduledEventsAsStream(Predicate<Entity> predicate) {
        // A limit of Integer.MAX_VALUE and offset 0 fetch every scheduled event in one call; the
        // predicate is applied before the cast, so it sees the plain Entity.
        return catalogRepository.getAllAssetsByType(
                        List.of("scheduled_event"),
                        Integer.MAX_VALUE, 0).stream()
                .filter(predicate)
                .map(ScheduledEvent.class::cast)
                .map(this::mapSilently)
                .filter(Objects::nonNull);
    }

    /**
     * A mapping failure is logged and turned into null, which the caller filters out, so one bad
     * event does not fail the whole listing.
     */
    private ScheduledEventRepresentation mapSilently(ScheduledEvent event) {
        try {
            return (ScheduledEventRepresentation) assetMapper.toDto(event);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    private String getFullNameByUserId(String userId) {
        // The system author short-circuits to "SYSTEM"; any other id must resolve to a user, or an
        // IllegalStateException aborts the history request that asked for it.
        if (userId.equals(SYSTEM_AUTHOR)) {
            return "SYSTEM";
        }

        return userClientService.getUser(userId)
                .orElseThrow(() -> new IllegalStateException("Cannot find user with id '%s'".formatted(userId)))
                .getPersonalData()
                .getFullName();
    }

    private ProjectManifestRepresentation getProjectManifestByProjectId(final String projectId) {
        // The manifest is the entity named project.toml under the project folder; an entity with
        // that name that is not a ProjectManifest counts as absent, and a missing manifest fails
        // with the project id in the message.
        return Validations.checkOptional(catalogRepository.getEntityByName(entityIdService.fromString(projectId), "project.toml")
                        .flatMap(a -> a instanceof ProjectManifest pm ? Optional.of(pm) : Optional.empty())
                        .map(assetMapper::toDto),
                "Cannot find project manifest for project with id '%s'".formatted(projectId));
    }

    private RevisionDetailsRepresentation toDetailsRepresentation(RevisionDetails details, Map<String, String> userIdToNameMapping) {
        // Revisions without details give null details in the history entry.
        if (details == null) {
            return null;
        }

        // A null initiator gives a null name, and a null collaborator list stays null while an
        // empty list stays empty; names come from the same per-request cache used for authors.
        String initiatedByName = details.initiatedById() != null ?
                userIdToNameMapping.computeIfAbsent(details.initiatedById(), this::getFullNameByUserId) : null;

        List<String> collaboratorNames = details.collaboratorIds() != null ?
                details.collaboratorIds().stream()
                        .map(id -> userIdToNameMapping.computeIfAbsent(id, this::getFullNameByUserId))
                        .toList() : null;

        return new RevisionDetailsRepresentation(details.trigger(), initiatedByName, collaboratorNames);
    }
}
