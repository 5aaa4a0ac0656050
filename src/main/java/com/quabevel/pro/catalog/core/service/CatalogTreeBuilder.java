/*
 * Builds the catalog tree shown to a user. Every catalog entity becomes a node, each project
 * manifest gets a synthetic Dependencies folder, and nodes are linked into their parents' child
 * lists by parent folder id. An admin whose admin-ownership flag is on sees the whole map at
 * CO_OWNER. Anyone else gets only the nodes reachable through their own grants, group grants or
 * ownership, with unreachable ancestors kept as empty NONE placeholders and other users' scheduled
 * events folders removed. The final map is then marked with system ownership, allowed operations,
 * action errors and shared projects, and a workspace builder turns it into a rooted tree.
 */
package com.quabevel.pro.catalog.core.service;

import static com.quabevel.pro.catalog.api.representations.AccessLevel.NONE;
import static com.quabevel.pro.catalog.api.representations.AccessLevel.VIEWER;
import static com.quabevel.pro.catalog.api.representations.AccessLevel.highest;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeAssetType.PROJECT_DEPENDENCY;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeEntityType.ASSET;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeEntityType.FOLDER;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeFolderType.PROJECT;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeFolderType.PROJECT_DEPENDENCIES;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.NodeFolderType.SCHEDULED_EVENTS;
import static com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation.noChildrenCopy;
import static com.quabevel.pro.catalog.core.service.Messages.getNodeAbsentMessage;

import com.quabevel.pro.catalog.api.CatalogAdminOwnershipHolder;
import com.quabevel.pro.catalog.api.CatalogTreeWorkspaceBuilder;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.model.CatalogQueryService;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.operation.CatalogSupportedOperationResolver;
import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.permission.api.PermissionService;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupMemberRepresentation;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.group.MemberType;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.script.api.project.ProjectManifest;
import com.google.common.collect.Maps;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class CatalogTreeBuilder {

    private final CatalogQueryService catalogQueryService;
    private final CatalogRepository catalogRepository;
    private final ProjectManifestService manifestService;
    private final EntityMapper entityMapper;
    private final UserClientService userService;
    private final GroupService groupService;
    private final PermissionService permissionService;
    private final CatalogSupportedOperationResolver supportedOperationResolver;
    /**
     * Read on every map build; only when it returns true for an admin is permission filtering
     * skipped.
     */
    private final BooleanSupplier isAdminCatalogOwner;
    /**
     * Handlers are matched to a workspace through canHandle; only a read-only view of the injected
     * set is kept.
     */
    private final Set<CatalogTreeWorkspaceBuilder> workspaceHandlers;

    @Inject
    public CatalogTreeBuilder(final CatalogQueryService catalogQueryService,
                              final CatalogRepository catalogRepository,
                              final ProjectManifestService manifestService,
                              final EntityMapper entityMapper,
                              final UserClientService userService,
                              final GroupService groupService,
                              final PermissionService permissionService,
                              final CatalogSupportedOperationResolver supportedOperationResolver,
                              final Set<CatalogTreeWorkspaceBuilder> workspaceHandlers,
                              final @CatalogAdminOwnershipHolder BooleanSupplier isAdminCatalogOwner) {
        this.catalogQueryService = catalogQueryService;
        this.catalogRepository = catalogRepository;
        this.manifestService = manifestService;
        this.entityMapper = entityMapper;
        this.userService = userService;
        this.groupService = groupService;
        this.permissionService = permissionService;
        this.supportedOperationResolver = supportedOperationResolver;
        this.workspaceHandlers = Collections.unmodifiableSet(workspaceHandlers);
        this.isAdminCatalogOwner = isAdminCatalogOwner;
    }

    /**
     * True when at least one handler accepts the workspace; for any other workspace,
     * listWorkspaceTree throws.
     */
    public boolean canViewWorkspace(CatalogTreeWorkspace workspace) {
        return workspaceHandlers.stream().anyMatch(e -> e.canHandle(workspace));
    }

    /**
     * Rebuilds the current user's node map and lets the first accepting handler assemble the root
     * from it; a null root becomes an IllegalStateException carrying the absent-root message.
     */
    public CatalogNodeRepresentation listWorkspaceTree(CatalogTreeWorkspace workspace) {
        CatalogTreeWorkspaceBuilder workspaceTreeBuilder = workspaceTreeBuilderFor(workspace);
        CatalogNodeRepresentation root = workspaceTreeBuilder.buildWorkspaceTree(allEntitiesAsMap());
        if (Objects.isNull(root)) {
            throw new IllegalStateException(getNodeAbsentMessage("root"));
        }

        return root;
    }

    /**
     * Same map as listWorkspaceTree, but it is passed to the handler's hidden-items variant.
     */
    public CatalogNodeRepresentation listWorkspaceTreeHiddenItemsIncluded(CatalogTreeWorkspace workspace) {
        CatalogTreeWorkspaceBuilder workspaceTreeBuilder = workspaceTreeBuilderFor(workspace);
        CatalogNodeRepresentation root = workspaceTreeBuilder.buildWorkspaceTreeHiddenItemsIncluded(allEntitiesAsMap());
        if (Objects.isNull(root)) {
            throw new IllegalStateException(getNodeAbsentMessage("root"));
        }

        return root;
    }

    /**
     * Rebuilds the whole filtered map just to look up one id, so a node the user cannot reach, or
     * one detached as another user's scheduled events, fails exactly like an unknown id.
     */
    public CatalogNodeRepresentation getNode(final String id) {
        final Map<String, CatalogNodeRepresentation> entitiesMap = allEntitiesAsMap();
        final CatalogNodeRepresentation root = entitiesMap.get(id);

        if (Objects.isNull(root)) {
            throw new IllegalStateException(getNodeAbsentMessage(id));
        }

        return root;
    }

    /**
     * Throws IllegalStateException when no user is authenticated.
     */
    public Map<String, CatalogNodeRepresentation> allEntitiesAsMap() {
        return allEntitiesAsMap(currentUser());
    }

    public Map<String, CatalogNodeRepresentation> allEntitiesAsMap(final UserRepresentation currentUser) {
        Map<String, CatalogNodeRepresentation> nodesByEntityId = allEntitiesAsNodeMap();
        // Both conditions must hold; an admin with the flag off is filtered like any other user.
        if (currentUser.isAdmin() && isAdminCatalogOwner.getAsBoolean()) {
            // Links all nodes and gives every map entry CO_OWNER; nothing is removed.
            populateTree(nodesByEntityId, AccessLevel.CO_OWNER);
        } else {
            // Links with null levels so that only the grants applied in the next step set access
            // levels.
            populateTree(nodesByEntityId, null);
            String currentUserId = currentUser.getUniqueId();
            // Replaces the map, so nodes outside the user's reach are dropped rather than hidden.
            nodesByEntityId = constructNewPermissionsBasedTree(nodesByEntityId, currentUserId);
            detachNotOwnScheduledEventsFolders(nodesByEntityId, currentUserId);
        }

        // Marking runs last, so only nodes kept in the final map are marked, and the repository is
        // queried only for actions that are still present.
        markSystemFolders(nodesByEntityId);
        calculateAllowedOperations(nodesByEntityId, currentUser);
        markInvalidActions(nodesByEntityId);
        markSharedProjects(nodesByEntityId);

        return nodesByEntityId;
    }

    /**
     * Asks the permission service in a single call which PROJECT folders are shared; returned ids
     * that are not in the map are ignored.
     */
    private void markSharedProjects(Map<String, CatalogNodeRepresentation> nodesByEntityId) {
        Set<String> projectIds = nodesByEntityId.values().stream()
                .filter(node -> node.getFolderType() == PROJECT)
                .map(CatalogNodeRepresentation::getId)
                .collect(Collectors.toSet());
        Set<String> sharedProjectInfo = permissionService.checkSharedObjects(projectIds);
        for (String objectId : sharedProjectInfo) {
            CatalogNodeRepresentation node = nodesByEntityId.get(objectId);
            if (node != null) {
                node.setSharedProject(true);
            }
        }
    }

    /**
     * Applies to every node, not only folders: the flag is true exactly when the owner equals
     * "system", so a null owner gives false.
     */
    private static void markSystemFolders(Map<String, CatalogNodeRepresentation> nodes) {
        nodes.values().forEach(node -> node.setSystemOwned("system".equals(node.getOwner())));
    }

    /**
     * Sets four flags per node from the resolver; only the delete check also takes the user.
     */
    private void calculateAllowedOperations(Map<String, CatalogNodeRepresentation> nodesByEntityId, UserRepresentation user) {
        nodesByEntityId.values().forEach(entity -> {
            entity.setEditable(supportedOperationResolver.isEditOperationAllowed(entity));
            entity.setDeletable(supportedOperationResolver.isDeleteOperationAllowed(entity, user));
            entity.setExportable(supportedOperationResolver.isExportOperationAllowed(entity));
            entity.setCopyable(supportedOperationResolver.isCopyOperationAllowed(entity));
        });
    }

    /**
     * For each project action asset, loads the stored action and copies its error text; a null
     * error leaves the node active, and any error makes it inactive. An action missing from the
     * repository aborts the whole build with IllegalStateException.
     */
    private void markInvalidActions(Map<String, CatalogNodeRepresentation> nodesByEntityId) {
        nodesByEntityId.values().stream()
                .filter(entity -> entity.getEntityType().equals(ASSET))
                .filter(entity -> entity.getAssetType().isProjectAction())
                .forEach(projectAction -> {
                    ProjectAction actionEntity = (ProjectAction) catalogRepository.getEntityById(EntityId.fromString(projectAction.getId()))
                            .orElseThrow(() -> new IllegalStateException("Action entity not found, should not happen"));
                    String error = actionEntity.getError();
                    projectAction.setErrorText(error);
                    projectAction.setActive(java.util.Objects.isNull(error));
                });
    }

    /**
     * Removes a scheduled events folder owned by someone else from its parent's children and from
     * the map, together with the map entries of its direct children; deeper descendants keep their
     * entries. A folder whose parent is not in the map is left in place.
     */
    void detachNotOwnScheduledEventsFolders(final Map<String, CatalogNodeRepresentation> nodesById, final String currentUserId) {
        nodesById.values().stream()
                .filter(node -> node.getFolderType() == SCHEDULED_EVENTS)
                .toList() // put all results in query at once to avoid concurrency
                .forEach(scheduledEventsFolder -> {
                    // Compared with Objects.equals, so a folder with a null owner is detached for
                    // any non-null user id.
                    if (!(Objects.equals(scheduledEventsFolder.getOwner(), currentUserId))) {
                        var parent = nodesById.get(scheduledEventsFolder.getParentFolderId());
                        if (parent != null) {
                            parent.getChildren().remove(scheduledEventsFolder);
                            nodesById.remove(scheduledEventsFolder.getId());
                            scheduledEventsFolder.getChildren().forEach(child -> nodesById.remove(child.getId()));
                        }
                    }
                });
    }

    // Keeps only the nodes the user can reach by permission or ownership, plus their ancestors without access.
    private Map<String, CatalogNodeRepresentation> constructNewPermissionsBasedTree(final Map<String, CatalogNodeRepresentation> nodesById,
                                                                                    final String userId) {
        // Ownership entries are put after the permission entries, so an owned node always ends at
        // CO_OWNER, replacing any grant on the same id.
        HashMap<String, AccessLevel> accessLevels = new HashMap<>();
        accessLevels.putAll(accessLevelMapByPermission(userId));
        accessLevels.putAll(accessLevelMapByOwnership(nodesById, userId));
        // Collects every node that ends up in the user's tree; this map is what the method
        // returns.
        HashMap<String, CatalogNodeRepresentation> visitedNodesById = new HashMap<>();
        // A live view that skips grants on ids not in the catalog. The full accessLevels map is
        // still passed down, so that children can apply their own direct grants.
        Map<String, AccessLevel> presentAccessLevels = Maps.filterKeys(accessLevels, nodesById::containsKey);
        // Processing order does not change the result: a visited node is skipped only when its
        // level is stronger, and otherwise it is overwritten and walked again.
        for (Map.Entry<String, AccessLevel> accessLevelEntry : presentAccessLevels.entrySet()) {
            String nodeId = accessLevelEntry.getKey();
            AccessLevel accessLevel = accessLevelEntry.getValue();
            setAccessLevelsToNodeAndChildrenRecursively(nodesById.get(nodeId), accessLevel, accessLevels, visitedNodesById);
        }
        // Linking to ancestors waits until all levels are set, because addSelfToParentRecursively
        // stops at any visited parent that has a real level.
        for (Map.Entry<String, AccessLevel> accessLevelEntry : presentAccessLevels.entrySet()) {
            addSelfToParentRecursively(accessLevelEntry.getKey(), visitedNodesById, nodesById);
        }
        return visitedNodesById;
    }

    /**
     * Only FOLDER objects are queried. User grants form the base, and each group grant is merged
     * in with AccessLevel.highest, so a folder granted to both the user and a group keeps the
     * higher of the two.
     */
    private Map<String, AccessLevel> accessLevelMapByPermission(final String userId) {
        Set<String> objectTypes = Set.of(EntityType.FOLDER.name());
        HashMap<String, AccessLevel> result = new HashMap<>(accessLevelMapByUserPermission(userId, objectTypes));
        accessLevelMapByGroupPermission(userId, objectTypes)
                .forEach((id, accessLevel) -> result.merge(id, accessLevel, AccessLevel::highest));
        return result;
    }

    /**
     * Maps.transformValues converts codes lazily with AccessLevel.fromCode; the caller copies the
     * result into a HashMap.
     */
    private Map<String, AccessLevel> accessLevelMapByUserPermission(final String userId, final Set<String> objectTypes) {
        return Maps.transformValues(
                permissionService.allAccessLevelsOfObjectTypesBySubject(userId, SubjectType.USER, objectTypes),
                AccessLevel::fromCode
        );
    }

    /**
     * Lists every group and keeps those whose members include a USER member with this id, then
     * flattens each kept group's folder grants into one map, with codes converted through
     * AccessLevel.fromCode.
     */
    private Map<String, AccessLevel> accessLevelMapByGroupPermission(final String userId, final Set<String> objectTypes) {
        GroupMemberRepresentation currentUserAsGroupMember = new GroupMemberRepresentation(MemberType.USER, userId);
        return groupService.listGroups().stream()
                .filter(g -> g.getMembers().contains(currentUserAsGroupMember))
                .flatMap(g -> permissionService.allAccessLevelsOfObjectTypesBySubject(g.getId(), SubjectType.GROUP, objectTypes)
                        .entrySet().stream())
                .collect(CollectorsUtil.toHashMap(Map.Entry::getKey, e -> AccessLevel.fromCode(e.getValue())));
    }

    /**
     * Every node owned by the user, of any type, counts as a CO_OWNER grant, so users reach their
     * own content without explicit permissions.
     */
    private static Map<String, AccessLevel> accessLevelMapByOwnership(final Map<String, CatalogNodeRepresentation> nodesById, final String userId) {
        return nodesById.values().stream()
                .filter(node -> Objects.equals(node.getOwner(), userId))
                .collect(CollectorsUtil.toHashMap(CatalogNodeRepresentation::getId, node -> AccessLevel.CO_OWNER));
    }

    // Links the node into its parent, adding missing ancestors as childless copies with NONE access.
    private static void addSelfToParentRecursively(final String nodeId,
                                                   final Map<String, CatalogNodeRepresentation> visitedNodesById,
                                                   final Map<String, CatalogNodeRepresentation> allNodesById) {
        // The id is always already in visitedNodesById: callers pass granted ids, and the
        // recursion passes a parent that is visited or was just added.
        CatalogNodeRepresentation node = visitedNodesById.get(nodeId);
        String parentFolderId = node.getParentFolderId();
        // A node without a parent folder id is a top of the tree, so there is nothing to link.
        if (parentFolderId == null) {
            return;
        }
        CatalogNodeRepresentation parentNode = visitedNodesById.get(parentFolderId);
        // Example: the user has a grant on folder C, while its parent B and the root above B are
        // unreachable. B becomes a childless NONE copy holding only C, the call repeats for B, and
        // the root becomes a NONE copy holding only B.
        if (parentNode == null) {
            parentNode = noChildrenCopy(allNodesById.get(parentFolderId));
            parentNode.getChildren().add(node);
            parentNode.setAccessLevel(NONE);
            visitedNodesById.put(parentNode.getId(), parentNode);
        } else {
            // A NONE placeholder was linked upward when it was created, so only this child needs
            // adding.
            if (Objects.equals(parentNode.getAccessLevel(), NONE)) {
                parentNode.getChildren().add(node);
                return;
            }
            // A parent with a real level was reached by propagation and still carries its full
            // child list from populateTree, which already contains this node.
            if (parentNode.getAccessLevel() != null) {
                return;
            }
        }
        // Reached after a placeholder is created, or when the visited parent's level is null;
        // linking continues one level up.
        addSelfToParentRecursively(parentFolderId, visitedNodesById, allNodesById);
    }

    private static void setAccessLevelsToNodeAndChildrenRecursively(final CatalogNodeRepresentation node,
                                                                    final AccessLevel accessLevel,
                                                                    final Map<String, AccessLevel> directAccessLevels,
                                                                    final Map<String, CatalogNodeRepresentation> visitedNodesById) {
        String nodeId = node.getId();
        CatalogNodeRepresentation visitedNode = visitedNodesById.get(nodeId);
        if (visitedNode != null) {
            AccessLevel visitedAccessLevel = visitedNode.getAccessLevel();
            // A stronger existing level wins; an equal or weaker one is replaced and the subtree
            // walked again, so a child under two granted ancestors ends up with the stronger
            // inherited level.
            if (visitedAccessLevel.isStrongerThan(accessLevel)) {
                return;
            }
        }
        // Changes the original node from the full map, not a copy, so the retained subtree keeps
        // its complete child lists.
        node.setAccessLevel(accessLevel);
        visitedNodesById.put(nodeId, node);
        for (CatalogNodeRepresentation childNode : node.getChildren()) {
            // Each child receives highest of the inherited level and its own direct grant from the
            // full map, so the child's grant still counts when its parent is processed first.
            AccessLevel directChildAccessLevel = directAccessLevels.get(childNode.getId());
            setAccessLevelsToNodeAndChildrenRecursively(childNode, highest(accessLevel, directChildAccessLevel), directAccessLevels, visitedNodesById);
        }
    }

    /**
     * Adds a synthetic root folder node to the query results, plus a Dependencies folder after
     * every project manifest asset, all keyed by id. Dependency nodes are only children of their
     * Dependencies folder and never map entries; all other linking is left to populateTree.
     */
    private Map<String, CatalogNodeRepresentation> allEntitiesAsNodeMap() {
        return Stream.concat(Stream.of(CatalogNodeRepresentation.newRootFolderNode()),
                catalogQueryService.getAllAsNodes().stream()
                        .flatMap(entity -> {
                            CatalogNodeRepresentation node = entityMapper.toNode(entity);
                            if (node.getEntityType() == ASSET && node.getAssetType().isProjectManifest()) {
                                return Stream.of(node, getDependenciesNode(node));
                            } else {
                                return Stream.of(node);
                            }
                        }))
                .collect(CollectorsUtil.toHashMap(
                        CatalogNodeRepresentation::getId,
                        Function.identity()
                ));
    }

    /**
     * Any exception while loading or validating the manifest, including the missing-entity
     * IllegalStateException, is caught. The folder then becomes an inactive "(Error)" node with no
     * children, and the build does not fail.
     */
    private CatalogNodeRepresentation getDependenciesNode(CatalogNodeRepresentation manifest) {
        CatalogNodeRepresentation dependenciesNode = createDependenciesNode(manifest);
        ProjectManifest.DependenciesSection dependencies;
        try {
            var manifestEntity = (com.quabevel.pro.catalog.core.model.ProjectManifest) catalogRepository.getEntityById(EntityId.fromString(manifest.getId()))
                    .orElseThrow(() -> new IllegalStateException("Manifest entity not found, should not happen"));
            dependencies = manifestService.readAndValidateManifestContent(manifestEntity.getContent()).dependencies();
        } catch (Exception e) {
            dependenciesNode.setActive(false);
            dependenciesNode.setExtraText("(Error)");
            dependenciesNode.setErrorText("Error reading dependencies: %s".formatted(e.getMessage()));
            return dependenciesNode;
        }
        // A manifest without a dependencies section yields an empty Dependencies folder with no
        // error set.
        if (dependencies != null) {
            // Adds one child per dependency entry, named by its key.
            dependencies.dependencies().forEach((k, v) -> dependenciesNode.add(createDependencyNode(k, v.path(), v.version(), dependenciesNode)));
        }
        return dependenciesNode;
    }

    /**
     * Sits beside the manifest in its parent folder and takes its id from that folder: a manifest
     * in folder "f1" gives "f1-dependencies". This node is a map entry, so populateTree replaces
     * its NONE level.
     */
    private static CatalogNodeRepresentation createDependenciesNode(CatalogNodeRepresentation manifest) {
        var dependenciesNode = new CatalogNodeRepresentation(
                "%s-dependencies".formatted(manifest.getParentFolderId()),
                manifest.getParentFolderId(),
                "Dependencies",
                FOLDER,
                null,
                PROJECT_DEPENDENCIES,
                manifest.getOwner(),
                new ArrayList<>(),
                manifest.getRevisionId()
        );
        dependenciesNode.setAccessLevel(NONE);
        return dependenciesNode;
    }

    /**
     * A child of "f1-dependencies" named "lib" gets the id "f1-dependencies-dep-lib". These nodes
     * are not map entries, so the VIEWER level set here survives populateTree; in the filtered
     * path it is replaced when propagation reaches the Dependencies folder.
     */
    private static CatalogNodeRepresentation createDependencyNode(final String name, @Nullable String path, @Nullable String version,
                                                                  final CatalogNodeRepresentation parent) {
        var dependency = new CatalogNodeRepresentation(
                "%s-dep-%s".formatted(parent.getId(), name),
                parent.getId(),
                name,
                ASSET,
                PROJECT_DEPENDENCY,
                null,
                parent.getOwner(),
                new ArrayList<>(),
                parent.getRevisionId()
        );
        dependency.setAccessLevel(VIEWER);
        // Shows the path when present, otherwise the version; when both are null the text is null.
        dependency.setExtraText(Objects.requireNonNullElse(path, version));
        return dependency;
    }

    /**
     * Sets the same level on every map entry, replacing levels set at creation, and appends each
     * node to its parent's child list. A node whose parent id is not in the map stays unlinked. A
     * second call on the same map would add every child again.
     */
    private static void populateTree(Map<String, CatalogNodeRepresentation> entitiesMap, final AccessLevel accessLevel) {
        for (CatalogNodeRepresentation node : entitiesMap.values()) {
            node.setAccessLevel(accessLevel);
            String folderId = node.getParentFolderId();
            if (folderId != null) {
                CatalogNodeRepresentation folder = entitiesMap.get(folderId);
                if (folder != null) {
                    folder.getChildren().add(node);
                }
            }
        }
    }

    private UserRepresentation currentUser() {
        return userService.currentUser()
                .orElseThrow(() -> new IllegalStateException("No user authenticated"));
    }

    /**
     * Takes the first accepting handler in the set's iteration order; when none accepts,
     * orElseThrow raises NoSuchElementException.
     */
    private CatalogTreeWorkspaceBuilder workspaceTreeBuilderFor(CatalogTreeWorkspace workspace) {
        return workspaceHandlers.stream()
                .filter(e -> e.canHandle(workspace))
                .findFirst()
                .orElseThrow();
    }
}
