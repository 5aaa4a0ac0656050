/*
 * Answers catalog permission questions and manages each entity's collaborator access levels. It
 * combines entity ownership, stored permissions on an entity and its ancestor folders, group
 * membership and an "everyone" subject. The verify methods resolve a user, load the entity and
 * call isOperationAllowed, which grants access through ownership, admin fallbacks or a strong
 * enough stored permission; otherwise they throw PermissionDeniedException. Collaborator views are
 * built in fixed steps: seed every user, group and "everyone" at NONE, raise levels from stored
 * permissions, pin folder owners to CO_OWNER, then optionally check the caller. Updates run that
 * build under a lock on this instance before passing current and desired levels to
 * EntityPermissionsApplier.
 */
package com.quabevel.pro.catalog.core.service.permission;

import com.quabevel.pro.catalog.api.CatalogAdminOwnershipHolder;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.CatalogErrorMessage;
import com.quabevel.pro.catalog.core.service.CatalogTreeBuilder;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.permission.api.PermissionService;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.permission.api.representations.PermissionRepresentation;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupMemberRepresentation;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.group.MemberType;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.validation.Validations;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.inject.Inject;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only final injected dependencies. The one piece of coordination is the monitor on this
 * instance, which updateCollaboratorsAccessLevels takes.
 */
public class CatalogPermissionServiceImpl implements CatalogPermissionService {
    private static final Logger log = LoggerFactory.getLogger(CatalogPermissionServiceImpl.class);
    private static final String NO_USER_AUTHENTICATED = "No user authenticated";

    private final UserClientService userService;
    private final GroupService groupService;
    private final CatalogRepository catalogRepository;
    private final CatalogEntityService catalogEntityService;
    private final PermissionService permissionService;
    private final CatalogTreeBuilder treeBuilder;
    private final EntityPermissionsApplier entityPermissionsApplier;
    /**
     * Read on every isOwner call, so whether admins count as owners is decided at call time, not
     * at construction.
     */
    private final BooleanSupplier isAdminCatalogOwner;

    @Inject
    public CatalogPermissionServiceImpl(
            final UserClientService userService,
            final GroupService groupService,
            final CatalogRepository catalogRepository,
            final CatalogEntityService catalogEntityService,
            final PermissionService permissionService,
            final CatalogTreeBuilder treeBuilder,
            final EntityPermissionsApplier entityPermissionsApplier,
            @CatalogAdminOwnershipHolder final BooleanSupplier isAdminCatalogOwner) {
        this.userService = userService;
        this.groupService = groupService;
        this.catalogRepository = catalogRepository;
        this.catalogEntityService = catalogEntityService;
        this.permissionService = permissionService;
        this.treeBuilder = treeBuilder;
        this.entityPermissionsApplier = entityPermissionsApplier;
        this.isAdminCatalogOwner = isAdminCatalogOwner;
    }

    /**
     * All three view and edit queries always throw UnsupportedOperationException. Callers must use
     * the cached permission service named in the message.
     */
    @Override
    public Collection<String> canView(Collection<String> entityIds) {
        throw new UnsupportedOperationException("Use cachedCatalogPermissionService for this operation");
    }

    @Override
    public boolean canView(String id) {
        throw new UnsupportedOperationException("Use cachedCatalogPermissionService for this operation");
    }

    @Override
    public boolean canEdit(String id) {
        throw new UnsupportedOperationException("Use cachedCatalogPermissionService for this operation");
    }

    /**
     * Co-own and publish are computed here for the current user. They return false instead of
     * throwing when the user lacks the level.
     */
    @Override
    public boolean canCoOwn(String id) {
        return isOperationAllowed(currentUser(), catalogEntityService.getExistingEntity(EntityId.fromString(id)), AccessLevel.CO_OWNER);
    }

    @Override
    public boolean canPublish(String id) {
        return isOperationAllowed(currentUser(), catalogEntityService.getExistingEntity(EntityId.fromString(id)), AccessLevel.PUBLISHER);
    }

    /**
     * Removes only permissions stored on this id. Permissions on its ancestor folders still reach
     * it, because isOperationAllowed also reads ancestors.
     */
    @Override
    public void clearEntityPermissions(String id) {
        permissionService.removePermissionsOfAnObject(id);
    }

    @Override
    public void clearPermissionsByUserId(String userId) {
        permissionService.removePermissionsForSubject(userId, SubjectType.USER);
    }

    @Override
    public void verifyReadAllowed(Entity entity) {
        verifyOperationAllowed(currentUser(), entity, AccessLevel.VIEWER);
    }

    @Override
    public void verifyReadAllowed(final String userId, final EntityId entityId) {
        verifyOperationAllowed(this.getUser(userId), catalogEntityService.getExistingEntity(entityId), AccessLevel.VIEWER);
    }

    /**
     * Admins return before the root check, so only non-admins are refused edits on the root folder
     * outright. All other non-admin requests go through the EDITOR check.
     */
    @Override
    public void verifyEditAllowed(EntityId entityId) {
        UserRepresentation currentUser = currentUser();
        if (currentUser.isAdmin()) {
            return;
        }

        if (Folder.ROOT_FOLDER_ENTITY_ID.equals(entityId)) {
            throwPermissionDeniedException();
        }
        verifyOperationAllowed(currentUser, catalogEntityService.getExistingEntity(entityId), AccessLevel.EDITOR);
    }

    /**
     * Resolves the given user id instead of the session user and has no admin shortcut. An admin
     * passes only through isOperationAllowed: admin catalog ownership, or a missing or disabled
     * entity owner.
     */
    @Override
    public void verifyEditAllowed(final String userId, final EntityId entityId) {
        UserRepresentation currentUser = this.getUser(userId);
        if (Folder.ROOT_FOLDER_ENTITY_ID.equals(entityId)) {
            throwPermissionDeniedException();
        }
        verifyOperationAllowed(currentUser, catalogEntityService.getExistingEntity(entityId), AccessLevel.EDITOR);
    }

    @Override
    public void verifyEditAllowed(Entity entity) {
        verifyOperationAllowed(currentUser(), entity, AccessLevel.EDITOR);
    }

    /**
     * Copying needs only VIEWER on the source, checked for the current user.
     */
    @Override
    public void verifyCopyAllowed(Entity entity) {
        verifyReadAllowed(entity);
    }

    /**
     * An asset is rejected only if it is a project manifest, and a PROJECT folder must pass the
     * project rules. Entities that are neither return without any check here. Both checks throw
     * IllegalArgumentException rather than PermissionDeniedException.
     */
    @Override
    public void verifyRemoveAllowed(Entity entity) {
        if (entity instanceof Asset asset) {
            verifyRemoveAssetAllowed(asset);
        }
        if (isFolderOfType(entity, FolderType.PROJECT)) {
            verifyRemoveProjectAllowed((Folder) entity);
        }
    }

    /**
     * Same shape as verifyEditAllowed(EntityId): admins return first and non-admins are refused
     * the root folder. It requires PUBLISHER instead of EDITOR.
     */
    @Override
    public void verifyPublishAllowed(EntityId entityId) {
        UserRepresentation currentUser = currentUser();
        if (currentUser.isAdmin()) {
            return;
        }
        if (Folder.ROOT_FOLDER_ENTITY_ID.equals(entityId)) {
            throwPermissionDeniedException();
        }
        verifyOperationAllowed(currentUser, catalogEntityService.getExistingEntity(entityId), AccessLevel.PUBLISHER);
    }

    /**
     * Deletion is allowed when any folder returned by allParentFolders is a PUBLISHED_PROJECT, or
     * when the current user's id equals the project owner. Access levels are not consulted here at
     * all.
     */
    private void verifyRemoveProjectAllowed(Folder project) {
        UserRepresentation user = currentUser();
        Collection<Entity> hierarchy = catalogRepository.allParentFolders(project.getId());
        if (hierarchy.stream().anyMatch(e -> isFolderOfType(e, FolderType.PUBLISHED_PROJECT))) {
            return;
        }
        if (project.getOwner().equals(user.getUniqueId())) {
            return;
        }
        throw new IllegalArgumentException("User does not have permissions to delete asset.");
    }

    /**
     * Needs EDITOR like editing, but has no special case for the root folder.
     */
    @Override
    public void verifyScheduleAllowed(EntityId entityId) {
        UserRepresentation currentUser = currentUser();
        if (currentUser.isAdmin()) {
            return;
        }
        verifyOperationAllowed(currentUser, catalogEntityService.getExistingEntity(entityId), AccessLevel.EDITOR);
    }

    /**
     * Loads every user and group, so the map covers all of them and not only subjects that have
     * stored permissions.
     */
    @Override
    public Map<CollaboratorKey, Collaborator> getCollaborators(EntityId entityId, boolean checkPermissions) {
        Entity entity = catalogEntityService.getExistingEntity(entityId);
        Collection<UserRepresentation> users = userService.allUsers();
        Collection<GroupRepresentation> groups = groupService.listGroups();
        return getCollaborators(entity, checkPermissions, users, groups);
    }

    /**
     * Order matters. Seeding must come first, because later steps use computeIfPresent and skip
     * absent keys. Owners are applied after permissions, so narrowing from an inherited permission
     * cannot overwrite the owner's single CO_OWNER option. The caller check reads raw per-subject
     * levels and checks group and everyone entries separately.
     */
    Map<CollaboratorKey, Collaborator> getCollaborators(Entity entity,
                                                        boolean checkPermissions,
                                                        Collection<UserRepresentation> users,
                                                        Collection<GroupRepresentation> groups) {
        Collection<Entity> allFoldersUpToRoot = catalogRepository.allParentFolders(entity.getId());
        Map<CollaboratorKey, Collaborator> collaboratorMap = initCollaboratorMap(allFoldersUpToRoot, users, groups);
        addAccessLevelsForDirectPermissions(entity, allFoldersUpToRoot, collaboratorMap);
        addAccessLevelsForOwners(allFoldersUpToRoot, collaboratorMap);
        if (checkPermissions) {
            // Only VIEWER is needed to read the collaborator list.
            checkPermissions(collaboratorMap, groups, AccessLevel.VIEWER);
        }
        return collaboratorMap;
    }

    /**
     * Every entry starts at NONE with the same possible-level set, derived from the ancestor
     * folders. User names are shown as "first last" and groups by their group name. The "everyone"
     * entry uses CollaboratorKey.all() and has no username.
     */
    public Map<CollaboratorKey, Collaborator> initCollaboratorMap(Collection<Entity> allFoldersUpToRoot,
                                                                  Collection<UserRepresentation> users,
                                                                  Collection<GroupRepresentation> groups) {
        Set<AccessLevel> allAccessLevels = getApplicableAccessLevels(allFoldersUpToRoot);
        HashMap<CollaboratorKey, Collaborator> collaboratorMap = new HashMap<>();
        for (UserRepresentation user : users) {
            String name = String.format("%s %s",
                    user.getPersonalData().getFirstName(),
                    user.getPersonalData().getLastName());
            Collaborator collaborator = new Collaborator(
                    CollaboratorKey.user(user.getUniqueId()),
                    name,
                    user.getUsername(),
                    AccessLevel.NONE,
                    allAccessLevels);
            collaboratorMap.put(collaborator.getKey(), collaborator);
        }
        for (GroupRepresentation group : groups) {
            Collaborator collaborator = new Collaborator(
                    CollaboratorKey.group(group.getId()),
                    group.getName(),
                    null,
                    AccessLevel.NONE,
                    allAccessLevels);
            collaboratorMap.put(collaborator.getKey(), collaborator);
        }
        Collaborator all = new Collaborator(
                CollaboratorKey.all(),
                "Everyone", null,
                AccessLevel.NONE,
                allAccessLevels);
        collaboratorMap.put(all.getKey(), all);
        return collaboratorMap;
    }

    /**
     * When the project hub folder id is among the ancestors, CO_OWNER and EDITOR are dropped;
     * elsewhere PUBLISHER is dropped. For example, a folder under the hub offers PUBLISHER but not
     * EDITOR. EnumSet.allOf builds a fresh mutable set on each call, so the removals never leak
     * between calls.
     */
    private static Set<AccessLevel> getApplicableAccessLevels(Collection<Entity> allFoldersUpToRoot) {
        Set<AccessLevel> allAccessLevels = EnumSet.allOf(AccessLevel.class);
        List<EntityId> folderIds = allFoldersUpToRoot.stream().map(Entity::getId).toList();
        if (folderIds.contains(Folder.PROJECT_HUB_FOLDER_ENTITY_ID)) {
            allAccessLevels.remove(AccessLevel.CO_OWNER);
            allAccessLevels.remove(AccessLevel.EDITOR);
        } else {
            allAccessLevels.remove(AccessLevel.PUBLISHER);
        }

        return allAccessLevels;
    }

    /**
     * Only project manifests are blocked; any other asset type passes this check.
     */
    private static void verifyRemoveAssetAllowed(Asset asset) {
        if (asset.getAssetType().isProjectManifest()) {
            throw new IllegalArgumentException("Project Manifest cannot be deleted.");
        }
    }

    /**
     * Any one of three routes suffices: the "everyone" entry, the user's own entry, or the entry
     * of any group listing the user. Levels are compared with isStrongerOrEqualThan, and a missing
     * entry counts as not having the level.
     */
    private void checkPermissions(Map<CollaboratorKey, Collaborator> collaborators,
                                  Collection<GroupRepresentation> groups,
                                  AccessLevel accessLevel) {
        String currentUserId = currentUser().getUniqueId();
        if (!hasAccessLevelAsPartOfAll(collaborators, accessLevel)
                && !hasAccessLevelIndividually(collaborators, currentUserId, accessLevel)
                && !hasAccessLevelInGroup(collaborators, groups, currentUserId, accessLevel)) {
            throwPermissionDeniedException();
        }
    }

    private static boolean hasAccessLevelAsPartOfAll(Map<CollaboratorKey, Collaborator> collaborators, AccessLevel accessLevel) {
        return hasAccessLevelStrongerOrEqual(collaborators, CollaboratorKey.all(), accessLevel);
    }

    private static boolean hasAccessLevelIndividually(Map<CollaboratorKey, Collaborator> collaborators,
                                                      String userId,
                                                      AccessLevel accessLevel) {
        return hasAccessLevelStrongerOrEqual(collaborators, CollaboratorKey.user(userId), accessLevel);
    }

    private static boolean hasAccessLevelInGroup(Map<CollaboratorKey, Collaborator> collaborators,
                                                 Collection<GroupRepresentation> groups,
                                                 String userId,
                                                 AccessLevel accessLevel) {
        // Membership is matched by equality with a freshly built member object, so it depends on
        // GroupMemberRepresentation equality by type and id. Only direct USER membership is
        // checked; groups nested in groups are not followed.
        GroupMemberRepresentation currentUserAsGroupMember = new GroupMemberRepresentation(MemberType.USER, userId);
        return groups.stream()
                .filter(g -> g.getMembers().contains(currentUserAsGroupMember))
                .map(g -> CollaboratorKey.group(g.getId()))
                .anyMatch(c -> hasAccessLevelStrongerOrEqual(collaborators, c, accessLevel));
    }

    private static boolean hasAccessLevelStrongerOrEqual(Map<CollaboratorKey, Collaborator> collaborators,
                                                         CollaboratorKey key,
                                                         AccessLevel referenceLevel) {
        // A key absent from the map, such as a user missing from the loaded user list, yields
        // false rather than an error.
        var collaboratorAll = collaborators.get(key);
        return collaboratorAll != null && collaboratorAll.getAccessLevel().isStrongerOrEqualThan(referenceLevel);
    }

    /**
     * Keys are validated against the loaded users and groups before locking, so unknown ids fail
     * before any permission is read or applied.
     */
    @Override
    public void updateCollaboratorsAccessLevels(Entity entity,
                                                Map<CollaboratorKey, AccessLevel> desiredLevels,
                                                boolean checkPermissions) {
        Collection<UserRepresentation> users = userService.allUsers();
        Collection<GroupRepresentation> groups = groupService.listGroups();
        checkCollaboratorsExist(desiredLevels.keySet(), users, groups);
        // Reading current levels and applying the difference happen under one lock on this
        // instance, so two updates through the same instance cannot interleave. The lock does not
        // coordinate other instances or processes.
        synchronized (this) {
            Map<CollaboratorKey, Collaborator> currentCollaborators = getCollaborators(entity, false, users, groups);
            if (checkPermissions) {
                // Changing collaborators requires CO_OWNER, judged on the levels as they stand
                // before the update.
                checkPermissions(currentCollaborators, groups, AccessLevel.CO_OWNER);
            }
            // Guava's transformValues returns a lazy view over currentCollaborators, so the
            // applier reads each level from the collaborator objects at the moment it looks.
            Map<CollaboratorKey, AccessLevel> currentLevels = Maps.transformValues(currentCollaborators, Collaborator::getAccessLevel);
            this.entityPermissionsApplier.applyAccessLevels(entity, currentLevels, desiredLevels);
        }
    }

    @Override
    public Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevelsForEntity(EntityId entityId) {
        Collection<UserRepresentation> users = userService.allUsers();
        Collection<GroupRepresentation> groups = groupService.listGroups();
        return effectiveCollaboratorAccessLevelsForEntity(entityId, users, groups);
    }

    @Override
    public Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevelsForEntity(EntityId entityId,
                                                                                        Collection<UserRepresentation> users,
                                                                                        Collection<GroupRepresentation> groups) {
        Entity entity = catalogEntityService.getExistingEntity(entityId);
        // Raw per-subject levels come first; effectiveAccessLevels then lifts users by their
        // groups and by "everyone".
        Map<CollaboratorKey, AccessLevel> accessLevels =
                this.getCollaborators(entity, false, users, groups).entrySet().stream()
                        .collect(CollectorsUtil.toHashMap(Map.Entry::getKey, e -> e.getValue().getAccessLevel()));
        return effectiveAccessLevels(accessLevels, groups);
    }

    @Override
    public Map<CollaboratorKey, AccessLevel> effectiveCollaboratorAccessLevels(Map<CollaboratorKey, AccessLevel> accessLevels) {
        return effectiveAccessLevels(accessLevels, groupService.listGroups());
    }

    /**
     * An admin counts as owner of every entity only while the admin-ownership supplier returns
     * true. Otherwise ownership is an exact match of the user id with the entity's owner.
     */
    @Override
    public boolean isOwner(UserRepresentation user, Entity entity) {
        return (user.isAdmin() && isAdminCatalogOwner.getAsBoolean()) || Objects.equals(user.getUniqueId(), entity.getOwner());
    }

    /**
     * An owner id that resolves to no user is treated like a disabled owner, which lets admins in
     * through isOperationAllowed.
     */
    private boolean isOwnerDisabledOrNotFound(final Entity entity) {
        return userService.getUser(entity.getOwner())
                .map(owner -> !owner.isEnabled())
                .orElse(true);
    }

    /**
     * Each user ends with the stronger of its own level, the level of every group that lists it,
     * and the "everyone" level. Groups and "everyone" end at least at the "everyone" level.
     * Example: user U at VIEWER in group G at EDITOR, with everyone at NONE, ends at the stronger
     * of VIEWER and EDITOR. Groups absent from the input map contribute nothing.
     */
    private static Map<CollaboratorKey, AccessLevel> effectiveAccessLevels(
            Map<CollaboratorKey, AccessLevel> accessLevels, Collection<GroupRepresentation> groups) {
        // Copied so the caller's map is left unchanged. The nested loops merge into this copy
        // while iterating it, but every merge targets an existing key, so the key set stays the
        // same as the input's.
        HashMap<CollaboratorKey, AccessLevel> resultMap = new HashMap<>(accessLevels);
        Map<GroupMemberRepresentation, Set<String>> groupMemberToGroupIds = groupMemberToGroupIds(groups);
        resultMap.forEach((collaboratorKey, collaboratorAccessLevel) -> {
            CollaboratorType type = collaboratorKey.getType();

            if (type == CollaboratorType.GROUP) {
                resultMap.forEach((key, accessLevel) -> {
                    if (key.getType() == CollaboratorType.USER) {
                        String userId = key.getId();
                        Set<String> userGroups = groupMemberToGroupIds.get(new GroupMemberRepresentation(MemberType.USER, userId));
                        if ((userGroups != null) && userGroups.contains(collaboratorKey.getId())) {
                            //a group member keeps the stronger of its own level and the group's level
                            resultMap.merge(key, collaboratorAccessLevel, AccessLevel::highest);
                        }
                    }
                });
            } else if (type == CollaboratorType.ALL) {
                // "Everyone" raises every entry, including groups and itself, and merging it with
                // itself leaves it unchanged.
                resultMap.forEach((key, accessLevel) -> resultMap.merge(key, collaboratorAccessLevel, AccessLevel::highest));
            }
        });
        return resultMap;
    }

    /**
     * An unknown user yields an empty map. Entries come from the tree builder's view for that
     * user. The entry whose key equals the fixed id in the filter and all project-dependency nodes
     * are dropped, and keys are parsed back into EntityId.
     */
    @Override
    public Map<EntityId, AccessLevel> entitiesAccessLevelsForUser(String userId) {
        return userService.getUser(userId)
                .map(user ->
                        treeBuilder.allEntitiesAsMap(user)
                                .entrySet()
                                .stream().filter(e -> !"bb6de4af-1aad-493e-a9ee-b3e75cf58ed7".equals(e.getKey()))
                                .filter(e -> !isDependency(e.getValue()))
                                .collect(Collectors.toMap(e -> EntityId.fromString(e.getKey()), e -> e.getValue().getAccessLevel())))
                .orElse(Map.of());
    }

    /**
     * A node is a dependency if it is a PROJECT_DEPENDENCIES folder or a PROJECT_DEPENDENCY asset.
     * The constants sit on the left of equals, so null types simply do not match.
     */
    private static boolean isDependency(CatalogNodeRepresentation entity) {
        boolean isDependencyFolder =
                CatalogNodeRepresentation.NodeEntityType.FOLDER.equals(entity.getEntityType()) &&
                        CatalogNodeRepresentation.NodeFolderType.PROJECT_DEPENDENCIES.equals(entity.getFolderType());

        boolean isProjectDependency =
                CatalogNodeRepresentation.NodeEntityType.ASSET.equals(entity.getEntityType()) &&
                        CatalogNodeRepresentation.NodeAssetType.PROJECT_DEPENDENCY.equals(entity.getAssetType());

        return isDependencyFolder || isProjectDependency;
    }

    void checkCollaboratorsExist(Set<CollaboratorKey> collaboratorKeys,
                                 Collection<UserRepresentation> users,
                                 Collection<GroupRepresentation> groups) {
        checkUsersExist(collaboratorKeys, users);
        checkGroupsExist(collaboratorKeys, groups);
    }

    /**
     * Only USER keys are checked; GROUP and ALL keys are ignored. Example: keys user a and user b,
     * with loaded users {a}, leave {b} as the difference, and checkTrue receives a message naming
     * b.
     */
    private static void checkUsersExist(Set<CollaboratorKey> collaboratorKeys,
                                        Collection<UserRepresentation> users) {
        Set<String> allUserIds = users.stream()
                .map(UserRepresentation::getUniqueId)
                .collect(Collectors.toSet());
        Set<String> userIds = collaboratorKeys.stream()
                .filter(c -> c.getType() == CollaboratorType.USER)
                .map(CollaboratorKey::getId)
                .collect(Collectors.toSet());
        Sets.SetView<String> nonExistingUsers = Sets.difference(userIds, allUserIds);
        Validations.checkTrue(nonExistingUsers.isEmpty(),
                () -> CatalogErrorMessage.unknownUsersWithIds(nonExistingUsers));
    }

    /**
     * Mirrors checkUsersExist, checking GROUP keys against the loaded group ids.
     */
    private static void checkGroupsExist(Set<CollaboratorKey> collaboratorKeys,
                                         Collection<GroupRepresentation> groups) {
        Set<String> allGroupIds = groups.stream()
                .map(GroupRepresentation::getId)
                .collect(Collectors.toSet());
        Set<String> groupIds = collaboratorKeys.stream()
                .filter(c -> c.getType() == CollaboratorType.GROUP)
                .map(CollaboratorKey::getId)
                .collect(Collectors.toSet());
        Sets.SetView<String> nonExistingGroups = Sets.difference(groupIds, allGroupIds);
        Validations.checkTrue(nonExistingGroups.isEmpty(),
                () -> CatalogErrorMessage.unknownGroupsWithIds(nonExistingGroups));
    }

    /**
     * Reads the stored permissions of all ancestor folders in one call, keyed by UUID. Subjects
     * not already in the map are skipped by computeIfPresent. A level is only ever raised, so the
     * strongest permission a subject holds across the ancestors wins.
     */
    private void addAccessLevelsForDirectPermissions(Entity entity,
                                                     Collection<Entity> folders,
                                                     Map<CollaboratorKey, Collaborator> accessLevelMap) {
        Set<String> folderIds = folders.stream()
                .map(folder -> folder.getId().getUuid())
                .collect(Collectors.toSet());
        for (PermissionRepresentation permission : permissionService.allPermissionsOfObjects(folderIds)) {
            SubjectType subjectType = permission.getSubjectType();
            String subjectId = permission.getSubjectId();
            CollaboratorKey key = CollaboratorKey.forSubject(subjectType, subjectId);
            accessLevelMap.computeIfPresent(key, (currentKey, currentCollaborator) -> {
                AccessLevel currentAccessLevel = currentCollaborator.getAccessLevel();
                AccessLevel permissionAccessLevel = AccessLevel.fromCode(permission.getAccessLevel());
                if (currentAccessLevel.isWeakerThan(permissionAccessLevel)) {
                    currentCollaborator.setAccessLevel(permissionAccessLevel);
                }
                // a permission inherited from a parent folder limits the possible levels to those at least as strong
                if (!permission.getObjectId().equals(entity.getId().getUuid())) {
                    // Each inherited permission replaces the whole possible set, so for a subject
                    // with several, the one processed last decides. Example: an inherited EDITOR
                    // outside the hub leaves EDITOR and every stronger level. Inside the hub,
                    // EDITOR is removed, and so is CO_OWNER unless the permission itself is
                    // CO_OWNER.
                    currentCollaborator.setPossibleAccessLevels(
                            AccessLevel.allAccessLevels().stream()
                                    .filter(al -> al == permissionAccessLevel || al.isStrongerThan(permissionAccessLevel))
                                    .filter(al -> !inappropriateAccessLevelInProjectHub(folders, al, permissionAccessLevel))
                                    .collect(Collectors.toUnmodifiableSet()));
                }
                return currentCollaborator;
            });
        }
    }

    /**
     * Every ancestor folder owner except the "system" owner becomes CO_OWNER, with CO_OWNER as its
     * only possible level. Owners absent from the user list are skipped by computeIfPresent.
     */
    private static void addAccessLevelsForOwners(Collection<Entity> folders,
                                                 Map<CollaboratorKey, Collaborator> collaboratorMap) {
        for (Entity folder : folders) {
            if (!folder.getOwner().equals("system")) {
                collaboratorMap.computeIfPresent(
                        CollaboratorKey.user(folder.getOwner()),
                        (key, collaborator) -> collaborator
                                .setAccessLevel(AccessLevel.CO_OWNER)
                                .setPossibleAccessLevels(EnumSet.of(AccessLevel.CO_OWNER)));
            }
        }
    }

    /**
     * Non-folders always give false, so callers can pass any entity.
     */
    private static boolean isFolderOfType(Entity entity, FolderType folderType) {
        if (entity instanceof Folder folder) {
            return folder.getFolderType().equals(folderType);
        } else {
            return false;
        }
    }

    /**
     * Turns a false decision into PermissionDeniedException, whose message asks the user to
     * refresh.
     */
    private void verifyOperationAllowed(UserRepresentation userRepresentation, Entity entity, AccessLevel accessLevel) {
        if (!isOperationAllowed(userRepresentation, entity, accessLevel)) {
            throwPermissionDeniedException();
        }
    }

    /**
     * Checks run in a fixed order: ownership of the entity, then an admin on an entity whose owner
     * is missing or disabled, then ownership of any ancestor folder, then stored permissions. The
     * permission lookup covers the entity's own id plus every ancestor id.
     */
    private boolean isOperationAllowed(UserRepresentation userRepresentation, Entity entity, AccessLevel accessLevel) {
        if (isOwner(userRepresentation, entity)) {
            return true;
        }
        if (isOwnerDisabledOrNotFound(entity)) {
            if (userRepresentation.isAdmin()) {
                return true;
            }
        }
        String userId = userRepresentation.getUniqueId();
        EntityId entityId = entity.getId();
        // first, check current object and its parents
        Collection<Entity> pathToRoot = catalogRepository.allParentFolders(entityId);
        Set<String> pathToRootIds = new HashSet<>();
        // The entity's own id is added explicitly, so permissions stored directly on it are read
        // together with its ancestors' permissions.
        pathToRootIds.add(entityId.getUuid());
        for (Entity parent : pathToRoot) {
            pathToRootIds.add(parent.getId().getUuid());
            if (Objects.equals(parent.getOwner(), userId)) {
                return true;
            }
        }
        Collection<PermissionRepresentation> pathToRootPermissions = permissionService.allPermissionsOfObjects(pathToRootIds);

        // then check permissions for group and user for current entity and its parents
        Map<GroupMemberRepresentation, Set<String>> groupMemberToGroupIds = groupMemberToGroupIds(groupService.listGroups());
        // Group memberships are loaded fresh on every check.
        GroupMemberRepresentation userAsGroupMember = new GroupMemberRepresentation(MemberType.USER, userId);
        // A single permission must satisfy both conditions on its own: its stored code must be at
        // least the required level's code, and its subject must match. Levels from separate
        // permissions are never combined.
        for (PermissionRepresentation permission : pathToRootPermissions) {
            // first, check access level needs here
            boolean accessLevelIsSufficient = permission.getAccessLevel() >= accessLevel.getCode();
            // then we can check user, group or all permissions
            if (accessLevelIsSufficient && permitted(permission, userId, groupMemberToGroupIds, userAsGroupMember)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Short-circuits in order: everyone, then the user, then the user's groups.
     */
    private static boolean permitted(PermissionRepresentation permission,
                                     String userId,
                                     Map<GroupMemberRepresentation, Set<String>> groupMemberToGroupIds,
                                     GroupMemberRepresentation userAsGroupMember) {
        return permittedToAll(permission) ||
                permittedToUser(userId, permission) ||
                permittedToGroup(groupMemberToGroupIds, userAsGroupMember, permission);
    }

    private static boolean permittedToAll(PermissionRepresentation permission) {
        return permission.getSubjectType().equals(SubjectType.ALL);
    }

    private static boolean permittedToUser(String userId, PermissionRepresentation permission) {
        return permission.getSubjectType() == SubjectType.USER &&
                Objects.equals(permission.getSubjectId(), userId);
    }

    /**
     * A user who belongs to no group has no entry in the map, so this returns false.
     */
    private static boolean permittedToGroup(Map<GroupMemberRepresentation, Set<String>> groupMemberToGroupIds,
                                            GroupMemberRepresentation userAsGroupMember,
                                            PermissionRepresentation permission) {
        if (permission.getSubjectType().equals(SubjectType.GROUP)) {
            Set<String> userGroups = groupMemberToGroupIds.get(userAsGroupMember);
            return (userGroups != null) && userGroups.contains(permission.getSubjectId());
        } else {
            return false;
        }
    }

    /**
     * Inverts groups into a map from member to group ids; a member listed in groups g1 and g2 maps
     * to {g1, g2}. Members of every MemberType become keys, though callers look up only USER
     * members.
     */
    private static Map<GroupMemberRepresentation, Set<String>> groupMemberToGroupIds(Collection<GroupRepresentation> groups) {
        return groups.stream()
                .flatMap(g -> g.getMembers().stream().map(gm -> Tuple.of(g, gm)))
                .collect(Collectors.groupingBy(Tuple2::_2, Collectors.mapping(t -> t._1().getId(), Collectors.toSet())));
    }

    /**
     * Inside the project hub, EDITOR is never offered, and CO_OWNER is offered only when the
     * inherited permission is already CO_OWNER. Outside the hub nothing is removed.
     */
    private static boolean inappropriateAccessLevelInProjectHub(Collection<Entity> folders,
                                                                AccessLevel possibleLevel,
                                                                AccessLevel currentPermission) {
        boolean isEditorLevel = possibleLevel.equals(AccessLevel.EDITOR);
        boolean isCoOwnerLevelNotAppliedAlready = possibleLevel.equals(AccessLevel.CO_OWNER)
                && !currentPermission.equals(AccessLevel.CO_OWNER);
        return (isEditorLevel || isCoOwnerLevelNotAppliedAlready) && inProjectHub(folders);
    }

    private static boolean inProjectHub(Collection<Entity> folders) {
        return folders.stream().anyMatch(f -> f.getId().equals(Folder.PROJECT_HUB_FOLDER_ENTITY_ID));
    }

    /**
     * Throws IllegalStateException when no session user is present, before any permission lookup.
     */
    private UserRepresentation currentUser() {
        return userService.currentUser().orElseThrow(() -> new IllegalStateException(NO_USER_AUTHENTICATED));
    }

    /**
     * An unknown id throws IllegalStateException with the same message used for a missing session
     * user.
     */
    private UserRepresentation getUser(final String userId) {
        return userService.getUser(userId).orElseThrow(() -> new IllegalStateException(NO_USER_AUTHENTICATED));
    }

    /**
     * Shared by the verify paths, so access-level denials all carry one message.
     */
    private static void throwPermissionDeniedException() {
        throw new PermissionDeniedException("User doesn't have required permissions for asset. Please refresh catalog tree.");
    }


}
