/*
 * Serves an agent-facing view of the catalog: it lists, reads, creates, deletes and searches
 * entries addressed by workspace, project path and relative path instead of by id. Each public
 * call first turns those three parts into a catalog FQN through the caller's
 * CatalogWorkspaceConfig, resolves the FQN to a node through the FQN service, then goes through
 * the permission-checked loaders or the create/remove operations and maps the result into the
 * nested records. Every public call that creates or removes a catalog entry publishes a
 * CatalogAgentChangedNotification for the current user afterwards. The project hub workspace is
 * served from published-project records and is skipped whenever the config does not support it.
 */
package com.quabevel.pro.catalog.core.agent.services;

import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.commands.FolderCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.api.event.CatalogAgentChangedNotification;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.agent.CatalogWorkspaceConfig;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.TextualAsset;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.crud.CreateAssetOperation;
import com.quabevel.pro.catalog.core.service.crud.CreateFolderOperation;
import com.quabevel.pro.catalog.core.service.crud.RemoveEntityOperation;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchService;
import com.quabevel.pro.search.api.representation.SearchResult;
import com.quabevel.pro.search.api.representation.SearchResultEntry;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentCatalogService {

    private static final Logger log = LoggerFactory.getLogger(AgentCatalogService.class);

    /**
     * Compared case-insensitively in isProjectHub and also written as the workspace value of
     * project hub entries.
     */
    private static final String PROJECT_HUB_WORKSPACE = "PROJECT_HUB";

    private final CatalogRepository catalogRepository;
    private final EntityIdService entityIdService;
    private final CreateAssetOperation createAssetOperation;
    private final CreateFolderOperation createFolderOperation;
    private final RemoveEntityOperation removeEntityOperation;
    private final CatalogFqnApplicationService fqnService;
    private final SearchService searchService;
    private final UserClientService userClientService;
    private final EventPublisher eventPublisher;
    private final CatalogPermissionService catalogPermissionService;
    private final PublishedProjectRepository publishedProjectRepository;

    @Inject
    public AgentCatalogService(
            final CatalogRepository catalogRepository,
            final EntityIdService entityIdService,
            final CreateAssetOperation createAssetOperation,
            final CreateFolderOperation createFolderOperation,
            final RemoveEntityOperation removeEntityOperation,
            final CatalogFqnApplicationService fqnService,
            final SearchService searchService,
            final UserClientService userClientService,
            final EventPublisher eventPublisher,
            final @Cached CatalogPermissionService catalogPermissionService,
            final PublishedProjectRepository publishedProjectRepository) {
        this.catalogRepository = catalogRepository;
        this.entityIdService = entityIdService;
        this.createAssetOperation = createAssetOperation;
        this.createFolderOperation = createFolderOperation;
        this.removeEntityOperation = removeEntityOperation;
        this.fqnService = fqnService;
        this.searchService = searchService;
        this.userClientService = userClientService;
        this.eventPublisher = eventPublisher;
        this.catalogPermissionService = catalogPermissionService;
        this.publishedProjectRepository = publishedProjectRepository;
    }

    /**
     * Lists the direct children of a folder as agent entries. An empty or blank projectPath means
     * the workspace root. For the project hub that root is its published projects, and for any
     * other workspace it is only the folders typed PROJECT.
     */
    public List<CatalogEntity> listEntities(
            final String workspace,
            final @Nullable String projectPath,
            final @Nullable String path,
            final CatalogWorkspaceConfig config) {

        // Project hub requests return an empty list rather than an error when the config does not
        // handle that workspace.
        if (isProjectHub(workspace) && !config.supportsProjectHub()) {
            return Collections.emptyList();
        }

        if (projectPath == null || projectPath.isBlank()) {
            if (isProjectHub(workspace)) {
                return listProjectHubRootEntities();
            }
            return listRootEntities(workspace, config);
        }

        // The FQN is the config's internal form. Child FQNs are later turned back into the agent
        // form with toAgentFqn.
        String fqn = config.buildFqn(workspace, projectPath, path);
        Collection<CatalogFlatNodeRepresentation> children =
                fqnService.getDirectChildNodesByFqn(CatalogFqnRequest.fqn(fqn));
        if (children == null || children.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> ids = children.stream()
                .map(CatalogFlatNodeRepresentation::getId)
                .toList();
        // Fetches all child FQNs in one batch call instead of one lookup per child.
        Map<String, String> fqnsByIds = fqnService.getFqnsByIds(ids);
        return children.stream()
                .map(child -> {
                    String childFqn = fqnsByIds.get(child.getId());
                    // A child with no FQN in the batch result is mapped to null and removed by the
                    // nonNull filter, so the list can be shorter than the child count.
                    if (childFqn == null) {
                        return null;
                    }
                    String agentFqn = config.toAgentFqn(childFqn, workspace, userClientService);
                    // Flat nodes carry no description or parent here, so description is empty and
                    // parentFolderId is null. folderType stays null for anything that is not a
                    // folder.
                    return new CatalogEntity(
                            child.getId(),
                            child.getName(),
                            "",
                            child.getEntityType().name(),
                            child.getFolderType() != null ? child.getFolderType().name() : null,
                            null,
                            workspace,
                            agentFqn);
                })
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * Returns empty when the project hub is unsupported, when the path does not resolve, or when
     * the caller can neither view nor edit the entity.
     */
    public Optional<EntityDetails> getEntityDetails(
            final String workspace,
            final String projectPath,
            final String path,
            final boolean includeContent,
            final CatalogWorkspaceConfig config) {

        if (isProjectHub(workspace) && !config.supportsProjectHub()) {
            return Optional.empty();
        }

        // Unlike listEntities, the FQN built here is passed to the result as is, without
        // converting it through toAgentFqn.
        String fqn = config.buildFqn(workspace, projectPath, path);
        CatalogFlatNodeRepresentation node = getNodeByFqnQuietly(fqn);
        if (node == null) {
            return Optional.empty();
        }

        return getEntityDetailsInternal(node.getId(), true)
                .map(entity -> {
                    CatalogEntity catalogEntity = toDomainCatalogEntity(entity, workspace, fqn);
                    // Content is filled only when it was requested and the entity is a
                    // TextualAsset. Folders and other entities always get null content.
                    String content = (entity instanceof TextualAsset textual && includeContent)
                            ? textual.getContent()
                            : null;
                    return new EntityDetails(catalogEntity, content);
                });
    }

    /**
     * Returns false when the path does not resolve or the caller lacks edit rights. It returns
     * true only after the remove operation has run.
     */
    public boolean deleteCatalogItem(
            final String workspace,
            final String projectPath,
            final String path,
            final CatalogWorkspaceConfig config) {

        String fqn = config.buildFqn(workspace, projectPath, path);
        CatalogFlatNodeRepresentation node = getNodeByFqnQuietly(fqn);
        if (node == null) {
            return false;
        }

        // Passing false means only canEdit grants access, so a user who can only view the item
        // cannot delete it.
        return getEntityDetailsInternal(node.getId(), false)
                .map(entity -> {
                    // The entity's current revision id goes along with the uuid to the remove
                    // operation.
                    removeEntityOperation.removeEntity(entity.getId().getUuid(), entity.getRevisionId());
                    eventPublisher.publish(new CatalogAgentChangedNotification(currentUserId()));
                    return true;
                })
                .orElse(false);
    }

    /**
     * Creates a project in the fixed PERSONAL workspace, or reuses it when the path already
     * resolves. The created flag in the result is true only when this call built it.
     */
    public ProjectCreationResult createProject(final String projectPath, final CatalogWorkspaceConfig config) {
        String workspace = "PERSONAL";
        // The existence check is taken before any folders are made, so it still reflects the state
        // at call time after creation.
        boolean alreadyExisted = getNodeByFqnQuietly(config.buildFqn(workspace, projectPath, null)) != null;
        if (!alreadyExisted) {
            ensureProjectByPath(workspace, projectPath, config);
        }

        String fqn = config.buildFqn(workspace, projectPath, null);
        // Looked up again after creation. If the path still does not resolve, requireNonNull
        // throws a NullPointerException carrying the project path.
        CatalogFlatNodeRepresentation node = Objects.requireNonNull(
                getNodeByFqnQuietly(fqn),
                "Project not found after creation: " + projectPath);

        // Reusing an existing project publishes no change notification.
        if (!alreadyExisted) {
            eventPublisher.publish(new CatalogAgentChangedNotification(currentUserId()));
        }

        return new ProjectCreationResult(toCatalogEntity(node, workspace, fqn, config), !alreadyExisted);
    }

    /**
     * Adds a folder or asset under a project that must already exist. Missing intermediate folders
     * on parentPath are created as REGULAR folders first. type "FOLDER", in any case, makes a
     * folder, and any other value makes an asset whose kind comes from mapToAssetType.
     */
    public CatalogEntity createCatalogItem(
            final String workspace,
            final String projectPath,
            final @Nullable String parentPath,
            final String name,
            final String type,
            final @Nullable String content,
            final @Nullable String folderType,
            final CatalogWorkspaceConfig config) {

        // The project is never created implicitly. A missing project raises
        // QuabevelRuntimeException naming the path and the workspace.
        if (getNodeByFqnQuietly(config.buildFqn(workspace, projectPath, null)) == null) {
            throw new QuabevelRuntimeException(
                    "Project '%s' not found in %s workspace. Create it first using create_project."
                            .formatted(projectPath, workspace));
        }

        String parentFqn = config.buildFqn(workspace, projectPath, parentPath);
        CatalogFlatNodeRepresentation parentNode = getNodeByFqnQuietly(parentFqn);
        // With a null parentPath, the lookup uses the same arguments as the project check above,
        // so the project node itself is the parent and no folders are created.
        if (parentNode == null) {
            ensureFolderPath(workspace, projectPath, parentPath, config);
            parentNode = Objects.requireNonNull(getNodeByFqnQuietly(parentFqn),
                    "Folder path creation failed: " + parentFqn);
        }

        String parentFolderId = parentNode.getId();

        // An unknown or null folderType falls back to REGULAR in parseFolderType.
        if ("FOLDER".equalsIgnoreCase(type)) {
            FolderType resolvedType = parseFolderType(folderType);
            FolderRepresentation created = createFolderOperation.createFolder(
                    new FolderCommand(parentFolderId, name, resolvedType));
            eventPublisher.publish(new CatalogAgentChangedNotification(currentUserId()));
            // toCatalogEntity labels every FolderRepresentation as REGULAR, so the record is
            // rebuilt with the folder type that was actually requested, for example PROJECT.
            CatalogEntity base = toCatalogEntity(created, workspace, config);
            return new CatalogEntity(
                    base.id(),
                    base.name(),
                    base.description(),
                    base.entityType(),
                    resolvedType.name(),
                    base.parentFolderId(),
                    base.workspace(),
                    base.fqn());
        }

        // Null content is stored as an empty string. The last command argument is passed as null.
        SqlEntityCommand command = new SqlEntityCommand(
                parentFolderId,
                name,
                content != null ? content : "",
                mapToAssetType(type),
                null);

        // The cast assumes createAsset returns a SqlEntityRepresentation for SQL and CSL asset
        // types. Any other returned type would throw ClassCastException here.
        SqlEntityRepresentation created = (SqlEntityRepresentation) createAssetOperation.createAsset(command);
        eventPublisher.publish(new CatalogAgentChangedNotification(currentUserId()));

        return toCatalogEntity(created, workspace, config);
    }

    /**
     * Runs a catalog discovery search and keeps only hits that match the categories, have a
     * personalized FQN, and sit under a root that is a project folder the caller can view or edit.
     * The list can therefore hold fewer than maxResults entries.
     */
    public List<CatalogSearchResult> search(
            final String keywords,
            final int maxResults,
            final List<String> categories,
            final CatalogWorkspaceConfig config) {

        SearchParams searchParams = SearchParams.discoverySearch(
                keywords,
                "catalog",
                0,
                maxResults,
                Collections.emptyList());

        SearchResult result = searchService.search(searchParams);

        List<String> entryIds = result.getEntries().stream()
                .map(SearchResultEntry::getEntityId)
                .toList();

        // Loads the hit entities in one batch through the read-only permission filter. These
        // loaded entities are consulted only for category matching.
        Collection<Entity> entitiesForIds = getEntitiesByIds(entryIds, true);

        Map<EntityId, Entity> entitiesById = entitiesForIds.stream()
                .collect(Collectors.toMap(Entity::getId, e -> e));

        // Search order is kept. A hit without a personalized FQN turns into an empty Optional and
        // is dropped by flatMap. CatalogSearchResult.entityType receives the hit's document type.
        return result.getEntries().stream()
                .filter(entry -> matchesCategories(entitiesById, entry.getEntityId(), categories))
                .flatMap(entry ->
                        fqnService.getPersonalizedFqnById(entry.getEntityId(), null)
                                .map(fqn -> normalizeFqnForSearch(fqn, config))
                                .filter(this::isWithinProject)
                                .map(fqn -> new CatalogSearchResult(
                                        entry.getEntityId(),
                                        entry.getTitle(),
                                        entry.getDescription(),
                                        entry.getDocumentType(),
                                        entry.getScore(),
                                        fqn))
                                .stream())
                .toList();
    }


    /**
     * Resolves string ids to entities and keeps those the caller may use. By operator precedence
     * the filter reads (readonly and canView) or canEdit, so read-only access needs view or edit
     * rights, while write access needs edit rights.
     */
    @Transactional
    Collection<Entity> getEntitiesByIds(final List<String> ids, final boolean readonly) {
        return catalogRepository.getEntitiesByIds(ids.stream().map(entityIdService::fromString).toList()).stream()
                .filter(e -> readonly && catalogPermissionService.canView(e.getId().getUuid())
                        || catalogPermissionService.canEdit(e.getId().getUuid()))
                .toList();
    }

    /**
     * Uses the same rule as getEntitiesByIds for a single id. The permission check runs before the
     * repository is touched, so a forbidden id and an unknown id both give an empty Optional.
     */
    @Transactional
    Optional<Entity> getEntityDetailsInternal(final String id, final boolean readonly) {
        if (!(readonly && catalogPermissionService.canView(id)
                || catalogPermissionService.canEdit(id))) {
            return Optional.empty();
        }

        return catalogRepository.getEntityById(entityIdService.fromString(id));
    }


    /**
     * With no categories, every hit passes without looking at the entity map. With categories, a
     * hit whose entity was filtered out for permissions or not found fails.
     */
    private boolean matchesCategories(
            final Map<EntityId, Entity> entitiesById,
            final String entityId,
            final List<String> categories) {

        if (categories == null || categories.isEmpty()) {
            return true;
        }

        Entity entity = entitiesById.get(entityIdService.fromString(entityId));
        if (entity == null) {
            return false;
        }

        return categories.stream().anyMatch(cat -> matchesCategory(entity, cat));
    }

    /**
     * Category names are case-insensitive because of the upper-casing under Locale.ROOT. An
     * unrecognised category matches nothing, so ["unknown"] filters out every hit.
     */
    private static boolean matchesCategory(final Entity entity, final String category) {
        return switch (category.toUpperCase(Locale.ROOT)) {
            // SQL and CSL are the same category: either name matches an asset of either type.
            case "SQL", "CSL" -> entity instanceof Asset asset
                    && (asset.getAssetType() == AssetType.SQL || asset.getAssetType() == AssetType.CSL);
            case "ASSET" -> entity instanceof Asset;
            case "FOLDER" -> entity instanceof Folder;
            case "PROJECT" -> entity instanceof Folder folder && folder.getFolderType() == FolderType.PROJECT;
            case "REGULAR_FOLDER" -> entity instanceof Folder folder && folder.getFolderType() == FolderType.REGULAR;
            default -> false;
        };
    }

    /**
     * FQNs that start with "@" are already in agent form and are returned unchanged. All others
     * are converted as if they were in the PERSONAL workspace.
     */
    private String normalizeFqnForSearch(final String rawFqn, final CatalogWorkspaceConfig config) {
        if (rawFqn == null || rawFqn.isBlank() || rawFqn.startsWith("@")) {
            return rawFqn;
        }
        return config.toAgentFqn(rawFqn, "PERSONAL", userClientService);
    }

    /**
     * Accepts an FQN only when its root, made of the first two segments, resolves to a Folder
     * typed PROJECT that the caller can view or edit. Null, blank or slash-free input is rejected.
     */
    private boolean isWithinProject(final String normalizedFqn) {
        if (normalizedFqn == null || normalizedFqn.isBlank()) {
            return false;
        }
        // The first two path segments name the root node, which has to be a project folder.
        int firstSlash = normalizedFqn.indexOf('/');
        if (firstSlash < 0) {
            return false;
        }
        // Example: for "ws/proj/dir/query" the slashes sit at 2 and 7, so rootFqn is "ws/proj".
        // For "ws/proj" there is no second slash and the whole string is the root.
        int secondSlash = normalizedFqn.indexOf('/', firstSlash + 1);
        String rootFqn = secondSlash >= 0 ? normalizedFqn.substring(0, secondSlash) : normalizedFqn;
        CatalogFlatNodeRepresentation rootNode = getNodeByFqnQuietly(rootFqn);
        if (rootNode == null) {
            return false;
        }
        // Root lookups go through getNodeByFqnQuietly, so a root path that does not exist yields
        // false instead of an exception.
        return getEntityDetailsInternal(rootNode.getId(), true)
                .filter(e -> e instanceof Folder folder && folder.getFolderType() == FolderType.PROJECT)
                .isPresent();
    }

    /**
     * Walks projectPath segment by segment under the workspace root and creates each missing
     * folder. Only the last segment becomes a PROJECT folder, and folders that already exist are
     * reused whatever their type.
     */
    private void ensureProjectByPath(
            final String workspace,
            final String projectPath,
            final CatalogWorkspaceConfig config) {
        if (getNodeByFqnQuietly(config.buildFqn(workspace, projectPath, null)) != null) {
            return;
        }
        // Example: "/team/reports" with workspace root "ws/" gives wsPrefix "ws" and checks
        // "ws/team", then "ws/team/reports". The first is created as REGULAR if missing, the
        // second as PROJECT.
        String normalized = projectPath.startsWith("/") ? projectPath.substring(1) : projectPath;
        String[] segments = normalized.split("/");

        // The first missing folder is attached to the workspace root id, and each later one to the
        // folder found or created just before it.
        String parentId = rootId(workspace, config);
        String root = config.workspaceRootFqn(workspace);
        String wsPrefix = root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
        StringBuilder currentFqn = new StringBuilder(wsPrefix);

        for (int i = 0; i < segments.length; i++) {
            currentFqn.append("/").append(segments[i]);
            CatalogFlatNodeRepresentation existing = getNodeByFqnQuietly(currentFqn.toString());
            if (existing != null) {
                parentId = existing.getId();
            } else {
                FolderType type = (i == segments.length - 1) ? FolderType.PROJECT : FolderType.REGULAR;
                FolderRepresentation created = createFolderOperation.createFolder(
                        new FolderCommand(parentId, segments[i], type));
                parentId = created.getId();
            }
        }
    }

    /**
     * Creates the missing REGULAR folders of relativePath inside an existing project, walking from
     * the project node down. A null or blank path does nothing.
     */
    private void ensureFolderPath(
            final String workspace,
            final String projectPath,
            final @Nullable String relativePath,
            final CatalogWorkspaceConfig config) {
        if (relativePath == null || relativePath.isBlank()) {
            return;
        }

        String projectFqn = config.buildFqn(workspace, projectPath, null);
        CatalogFlatNodeRepresentation projectNode = Objects.requireNonNull(
                getNodeByFqnQuietly(projectFqn), "Project not found: " + projectPath);
        String parentId = projectNode.getId();

        // Example: "/a/b" becomes the segments ["a", "b"]. The checked relative paths grow as "/a"
        // and then "/a/b", each resolved through buildFqn under the same project.
        String normalized = relativePath.startsWith("/") ? relativePath.substring(1) : relativePath;
        String[] segments = normalized.split("/");
        StringBuilder currentRelPath = new StringBuilder();

        for (String segment : segments) {
            currentRelPath.append("/").append(segment);
            CatalogFlatNodeRepresentation existing = getNodeByFqnQuietly(
                    config.buildFqn(workspace, projectPath, currentRelPath.toString()));
            if (existing != null) {
                parentId = existing.getId();
            } else {
                FolderRepresentation created = createFolderOperation.createFolder(
                        new FolderCommand(parentId, segment, FolderType.REGULAR));
                parentId = created.getId();
            }
        }
    }

    /**
     * Turns PathNotFoundException into null and logs it at debug level only. Any other exception
     * from the FQN service still propagates.
     */
    private CatalogFlatNodeRepresentation getNodeByFqnQuietly(final String fqn) {
        try {
            return fqnService.getCatalogNodeByFqn(CatalogFqnRequest.fqn(fqn));
        } catch (PathNotFoundException e) {
            if (log.isDebugEnabled()) {
                log.debug("Node not found: {}", fqn, e);
            }
            return null;
        }
    }

    /**
     * Lists published projects directly under the project hub folder that the caller can view. A
     * folder without a matching published-project record is left out.
     */
    @Transactional
    List<CatalogEntity> listProjectHubRootEntities() {
        Collection<Entity> children = catalogRepository.allChildEntities(Folder.PROJECT_HUB_FOLDER_ENTITY_ID);
        return children.stream()
                .filter(e -> e instanceof Folder f && f.getFolderType() == FolderType.PUBLISHED_PROJECT)
                .filter(e -> catalogPermissionService.canView(e.getId().getUuid()))
                .flatMap(e ->
                        publishedProjectRepository.getById(e.getId().getUuid())
                                .map(published -> new CatalogEntity(
                                        e.getId().getUuid(),
                                        e.getName(),
                                        "",
                                        "FOLDER",
                                        FolderType.PUBLISHED_PROJECT.name(),
                                        null,
                                        PROJECT_HUB_WORKSPACE,
                                        "@Project Hub/" + published.getPackageName()))
                                .stream())
                .toList();
    }

    private static boolean isProjectHub(final String workspace) {
        return PROJECT_HUB_WORKSPACE.equalsIgnoreCase(workspace);
    }

    /**
     * A child missing from the batch FQN map falls back to rootFqn + "/" + name. Every child is
     * mapped before the filter, which then keeps only folders typed PROJECT.
     */
    private List<CatalogEntity> listRootEntities(final String workspace, final CatalogWorkspaceConfig config) {
        String rootFqn = config.workspaceRootFqn(workspace);
        Collection<CatalogFlatNodeRepresentation> children = fqnService
                .getDirectChildNodesByFqn(CatalogFqnRequest.fqn(rootFqn));
        Map<String, String> fqnsByIds = fqnService.getFqnsByIds(children.stream()
                .map(CatalogFlatNodeRepresentation::getId)
                .toList());
        return children.stream()
                .map(child -> toCatalogEntity(
                        child, workspace,
                        fqnsByIds.getOrDefault(child.getId(), rootFqn + "/" + child.getName()),
                        config))
                .filter(e -> "PROJECT".equals(e.folderType()))
                .toList();
    }

    /**
     * Maps a flat node into an agent entry. The description is the asset type's title, or empty
     * for nodes without an asset type, and parentFolderId is always null.
     */
    private CatalogEntity toCatalogEntity(
            final CatalogFlatNodeRepresentation entity,
            final String workspace,
            final String fqn,
            final CatalogWorkspaceConfig config) {
        String description = entity.getAssetType() != null ? entity.getAssetType().getTitle() : "";
        String folderType = entity.getFolderType() != null ? entity.getFolderType().name() : null;
        return new CatalogEntity(
                entity.getId(),
                entity.getName(),
                description,
                entity.getEntityType().name(),
                folderType,
                null,
                workspace,
                config.toAgentFqn(fqn, workspace, userClientService));
    }

    /**
     * Maps a freshly created representation. Its FQN comes from getPersonalizedFqnById, and a
     * missing FQN throws IllegalStateException. Every folder is reported as REGULAR, which is why
     * createCatalogItem overrides the folder type.
     */
    private CatalogEntity toCatalogEntity(
            final EntityRepresentation entity,
            final String workspace,
            final CatalogWorkspaceConfig config) {
        String description = "";
        String folderType = null;
        if (entity instanceof AssetRepresentation asset) {
            description = asset.getAssetType().getTitle();
        } else if (entity instanceof FolderRepresentation) {
            folderType = FolderType.REGULAR.name();
        }

        return new CatalogEntity(
                entity.getId(),
                entity.getName(),
                description,
                entity.getEntityType().name(),
                folderType,
                entity.getParentFolderId(),
                workspace,
                config.toAgentFqn(
                        fqnService.getPersonalizedFqnById(entity.getId(), null)
                                .orElseThrow(() -> new IllegalStateException(
                                        "Failed to compute FQN for entity %s".formatted(entity.getId()))),
                        workspace,
                        userClientService));
    }

    /**
     * Maps a loaded domain entity, using the FQN given by the caller unchanged. A folder with no
     * folder type is reported as REGULAR, and an entity without a parent folder gets a null
     * parentFolderId.
     */
    private static CatalogEntity toDomainCatalogEntity(
            final Entity entity,
            final String workspace,
            final String fqn) {
        String entityId = entity.getId().getUuid();
        String description = "";
        String folderType = null;

        if (entity instanceof Asset asset) {
            description = asset.getAssetType().getTitle();
        } else if (entity instanceof Folder folder) {
            folderType = folder.getFolderType() != null ? folder.getFolderType().name() : FolderType.REGULAR.name();
        }
        String parentId = entity.getFolderId() != null ? entity.getFolderId().getUuid() : null;
        return new CatalogEntity(
                entityId,
                entity.getName(),
                description,
                entity.getEntityType().name(),
                folderType,
                parentId,
                workspace,
                fqn);
    }

    /**
     * Example: "csl" or "CYNERIX_SCRIPT" gives CSL. Null, "SQL" and any other value, including
     * "ASSET", give SQL.
     */
    private static AssetType mapToAssetType(final String entityType) {
        if (entityType == null) {
            return AssetType.SQL;
        }
        return switch (entityType.toUpperCase(Locale.ROOT)) {
            case "CSL", "CYNERIX_SCRIPT" -> AssetType.CSL;
            default -> AssetType.SQL;
        };
    }

    /**
     * Matching is case-insensitive. Null and unknown names both give REGULAR, so "project" gives
     * PROJECT but "published_project" gives REGULAR.
     */
    private static FolderType parseFolderType(final String folderType) {
        if (folderType == null || "REGULAR".equalsIgnoreCase(folderType)) {
            return FolderType.REGULAR;
        }
        return switch (folderType.toUpperCase(Locale.ROOT)) {
            case "PROJECT" -> FolderType.PROJECT;
            case "USER_HOME" -> FolderType.USER_HOME;
            case "SCHEDULED_EVENTS" -> FolderType.SCHEDULED_EVENTS;
            default -> FolderType.REGULAR;
        };
    }

    /**
     * Configs without workspace support attach top-level folders to the global root folder.
     * Otherwise the workspace root is resolved without the quiet wrapper, so a missing root
     * surfaces as the FQN service's exception or as a NullPointerException naming the workspace.
     */
    private String rootId(final String workspace, final CatalogWorkspaceConfig config) {
        if (!config.supportsWorkspaces()) {
            return Folder.ROOT_FOLDER_ENTITY_ID.getUuid();
        }
        CatalogFlatNodeRepresentation rootNode = Objects.requireNonNull(
                fqnService.getCatalogNodeByFqn(CatalogFqnRequest.fqn(config.workspaceRootFqn(workspace))),
                "Root catalog node not found for workspace: %s".formatted(workspace));
        return rootNode.getId();
    }

    private String currentUserId() {
        return userClientService.existingCurrentUserId();
    }

    /**
     * created is true only when createProject built the project, and false when it already
     * existed.
     */
    public record ProjectCreationResult(CatalogEntity entity, boolean created) {
    }

    /**
     * parentFolderId is null for entries built from flat nodes. folderType is null for entries
     * that are not folders.
     */
    public record CatalogEntity(
            String id,
            String name,
            String description,
            String entityType,
            @Nullable String folderType,
            String parentFolderId,
            String workspace,
            String fqn) {
    }

    /**
     * entityType holds the search hit's document type, and fqn holds the normalized form that
     * passed the project check.
     */
    public record CatalogSearchResult(
            String entityId,
            String title,
            String description,
            String entityType,
            float score,
            String fqn) {
    }

    /**
     * content is null unless it was requested and the entity is a textual asset.
     */
    public record EntityDetails(CatalogEntity entity, String content) {
    }
}
