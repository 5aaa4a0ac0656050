/*
 * Caches, per entity id, a map from user id (or the SubjectType.ALL key) to AccessLevel, and
 * answers the current user's lookups from it. onStartTask registers this class as a distributed
 * start task, and run() fills the cache for every entity in batches. Later calls refresh one
 * entity, a parent with its children, or one user's entries, or evict an entity. Levels come from
 * CatalogPermissionService, run as each entity's creator, keeping only user collaborators.
 * Single-entity writes hold the read side of one named read-write lock plus a per-entity lock,
 * while bulk rebuilds hold its write side, so the two never overlap.
 */
package com.quabevel.pro.catalog.infrastructure.cache;

import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.service.CatalogErrorMessage;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.CatalogPermissionsCache;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.shared.api.CollectionFactory;
import com.quabevel.pro.shared.api.LockFactory;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.fasterxml.jackson.core.type.TypeReference;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogPermissionsCacheTeam implements CatalogPermissionsCache, Lifecycle, Runnable {

    private static final Logger log = LoggerFactory.getLogger(CatalogPermissionsCacheTeam.class);
    /**
     * Number of entities passed to one updateEntityPermissions call during initialization.
     */
    private static final int READ_CATALOG_BATCH_SIZE = 256;
    /**
     * A progress line is logged once more than this many entities have been processed since the
     * last one.
     */
    private static final int LOG_CATALOG_INIT_EACH = 1000;

    /**
     * Outer key is the entity UUID string. Inner key is a user id or SubjectType.ALL.toString().
     */
    private final Map<String, Map<String, AccessLevel>> accessLevels;
    private final CatalogPermissionService catalogPermissionService;
    private final CatalogRepository catalogRepository;
    private final UserClientService userService;
    private final GroupService groupService;
    private final LockFactory lockFactory;

    @Inject
    public CatalogPermissionsCacheTeam(
        final CatalogPermissionService catalogPermissionService,
        final CatalogRepository catalogRepository,
        final UserClientService userService,
        final CollectionFactory collectionFactory,
        final GroupService groupService,
        final LockFactory lockFactory) {
        this.catalogPermissionService = catalogPermissionService;
        this.userService = userService;
        this.catalogRepository = catalogRepository;
        // The map comes from the CollectionFactory under a fixed name, with the inner map's
        // generic type passed through a TypeReference.
        accessLevels = collectionFactory.getConcurrentMap(
            "CatalogPermissionsCache/accessLevels",
            String.class,
            new TypeReference<Map<String, AccessLevel>>() {
            }.getType());
        this.groupService = groupService;
        this.lockFactory = lockFactory;
    }

    @Override
    public Optional<Task> onStartTask() {
        return Optional.of(Task.distributed("CatalogPermissionsCacheImpl/initializeCache", CatalogPermissionsCacheTeam.class));
    }

    @Override
    public void run() {
        initializeCache();
    }

    @Override
    public Optional<AccessLevel> getPermission(final String entityId) {
        final UserRepresentation currentUser = getCurrentUser();
        return getAccessLevelForUser(entityId, currentUser);
    }

    @Override
    public Map<String, Optional<AccessLevel>> getPermissions(final Collection<String> entityIds) {
        // The finally block logs elapsed time on every exit, including the early empty return and
        // a missing current user.
        long startTime = System.currentTimeMillis();
        try {
            if (entityIds.isEmpty()) {
                return Collections.emptyMap();
            }
            final UserRepresentation currentUser = getCurrentUser();
            // Scans every cached entry and keeps the requested entities that have an entry for the
            // user or for ALL. For example, {e1: {ALL: A, u1: B}} gives user u1 level A for e1.
            final Map<String, AccessLevel> userAccessLevels = accessLevels.entrySet().stream()
                .filter(entry -> entityIds.contains(entry.getKey()))
                .filter(entry -> entry.getValue().containsKey(currentUser.getUniqueId()) || entry.getValue().containsKey(SubjectType.ALL.toString()))
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> {
                    if (entry.getValue().containsKey(SubjectType.ALL.toString())) {
                        return entry.getValue().get(SubjectType.ALL.toString());
                    }
                    return entry.getValue().get(currentUser.getUniqueId());
                }));

            // Requested ids with no matching entry map to Optional.empty(). A repeated id in
            // entityIds makes toMap throw IllegalStateException.
            return entityIds.stream().collect(Collectors.toMap(Function.identity(), entityId -> Optional.ofNullable(userAccessLevels.get(entityId))));
        } finally {
            long executionTime = System.currentTimeMillis() - startTime;
            log.info("getPermissions executed in {} ms for {} entities", executionTime, entityIds.size());
        }

    }

    @Override
    public void recalculateEntityWithChildrenAccessLevel(final EntityId entityId) {
        // Users and groups are loaded once and reused for every entity in the subtree, instead of
        // once per entity.
        final Collection<UserRepresentation> users = userService.allUsers();
        final Collection<GroupRepresentation> groups = groupService.listGroups();
        for (final Entity entity : getParentWithChildrenById(entityId)) {
            updateEntityPermissions(entity, users, groups);
        }
    }

    @Override
    @Transactional
    public void updateEntityPermissions(final String id) {
        // If the repository has no entity with this id, nothing is written and the old entry
        // stays. updateAccessLevels(Entity) reloads all users and groups for this single entity.
        updateSingleEntity(() -> catalogRepository.getEntityById(EntityId.fromString(id)).ifPresent(this::updateAccessLevels), id);
    }

    @Transactional
    void updateEntityPermissions(final Entity entity, final Collection<UserRepresentation> users, final Collection<GroupRepresentation> groups) {
        // Locks on the entity's UUID, the same key that accessLevels and evictEntityFromCache use.
        updateSingleEntity(() -> updateAccessLevels(List.of(entity), users, groups), entity.getId().getUuid());
    }

    @Transactional
    void updateEntityPermissions(final Collection<Entity> entities, final Collection<UserRepresentation> users, final Collection<GroupRepresentation> groups) {
        // Takes no lock of its own. initializeCache calls it while holding the bulk write lock.
        updateAccessLevels(entities, users, groups);
    }

    private void updateAccessLevels(final Entity entity) {
        final Collection<UserRepresentation> users = userService.allUsers();
        final Collection<GroupRepresentation> groups = groupService.listGroups();
        updateAccessLevels(List.of(entity), users, groups);
    }

    private void updateAccessLevels(final Collection<Entity> entities, final Collection<UserRepresentation> users, final Collection<GroupRepresentation> groups) {
        // getEntityCreators maps each EntityId to its creator id. System folders are skipped, so
        // they never get a cache entry.
        final Map<String, Map<String, AccessLevel>> accessLevelsForEntities = catalogRepository.getEntityCreators(entities.stream().map(Entity::getId).toList())
            .entrySet()
            .stream()
            .filter(e -> !Folder.SYSTEM_FOLDER_IDS.contains(e.getKey().getUuid()))
            .collect(Collectors.toMap(e -> e.getKey().getUuid(), e -> {
                final EntityId entityId = e.getKey();
                final String creatorId = e.getValue();

                // doAs evaluates the collaborator levels as the entity's creator. Group and other
                // non-USER collaborators are dropped, so only user ids become inner keys.
                return userService.doAs(creatorId, () -> catalogPermissionService.effectiveCollaboratorAccessLevelsForEntity(entityId, users, groups).entrySet()
                    .stream()
                    .filter(cb -> cb.getKey().getType() == CollaboratorType.USER)
                    .collect(CollectorsUtil.toHashMap(cb -> cb.getKey().getId(), Map.Entry::getValue)));
            }));

        // Each returned entity's inner map is replaced whole, not merged. Entities absent from the
        // creator map keep their previous entry.
        accessLevels.putAll(accessLevelsForEntities);
    }

    @Override
    @Transactional
    public void recalculateUserPermissions(final String userId) {
        updateMultipleEntities(() -> {
            // First pass removes the user from every entity's map. The map is put back so the
            // in-place removal is stored through the cache map.
            accessLevels.forEach((entityId, accessLevelMap) -> {
                if (accessLevelMap != null) {
                    accessLevelMap.remove(userId);
                    accessLevels.put(entityId, accessLevelMap);
                }
            });
            // Second pass writes the user's current level into each entity that already has a map.
            catalogPermissionService.entitiesAccessLevelsForUser(userId).forEach(
                (entityId, accessLevel) -> accessLevels.compute(entityId.getUuid(), (id, accessLevelMap) -> {
                    if (accessLevelMap != null) {
                        accessLevelMap.put(userId, accessLevel);
                        return accessLevelMap;
                    }
                    return new HashMap<>();
                })
            );
        });
    }

    @Override
    public void evictEntityFromCache(final String entityId) {
        // Runs under the same locks as an update, so an eviction cannot interleave with a refresh
        // of the same entity or with a bulk rebuild.
        updateSingleEntity(() -> accessLevels.remove(entityId), entityId);
    }

    private void initializeCache() {
        log.info("Catalog Permissions Cache initialization started");
        // The write lock blocks all single-entity updates for the whole rebuild. A
        // RuntimeException in any batch stops the remaining batches, and batches already written
        // stay in the cache.
        updateMultipleEntities(() -> {
            final List<Entity> all = getAll();
            final Collection<UserRepresentation> users = userService.allUsers();
            final Collection<GroupRepresentation> groups = groupService.listGroups();
            int offset = 0;
            int processedToLog = 0;
            final int totalCount = all.size();
            while (offset < totalCount) {
                // With 600 entities, the batches are [0,256), [256,512) and [512,600). The last
                // batch is cut to totalCount.
                final List<Entity> batch = all.subList(offset, Math.min(READ_CATALOG_BATCH_SIZE + offset, totalCount));
                updateEntityPermissions(batch, users, groups);
                offset += batch.size();
                processedToLog += batch.size();
                // With 256-entity batches, processedToLog reaches 1024 after four batches, so the
                // first log reports offset 1024 and the counter resets.
                if (processedToLog > LOG_CATALOG_INIT_EACH) {
                    log.info("initialized {} of {} catalog cache", offset, totalCount);
                    processedToLog = 0;
                }
            }
        });
        log.info("Catalog Permissions Cache initialization finished");
    }

    @Transactional
    List<Entity> getAll() {
        return catalogRepository.getAllWithoutContent();
    }

    @Transactional
    Collection<Entity> getParentWithChildrenById(final EntityId entityId) {
        return catalogRepository.getParentWithChildrenById(entityId).values();
    }

    /**
     * Taking the shared read lock first lets updates to different entities run concurrently while
     * excluding bulk rebuilds. A RuntimeException from the updater is logged and not rethrown, so
     * callers never see the failure.
     */
    private void updateSingleEntity(final Runnable entityUpdater, final String entityId) {
        final Lock multipleEntitiesUpdateReadLock = getMultipleEntitiesUpdateLock().readLock();
        final Lock entityLock = getEntityLock(entityId);
        multipleEntitiesUpdateReadLock.lock();
        try {
            entityLock.lock();
            entityUpdater.run();
        } catch (RuntimeException e) {
            log.error("Error occurred during permission cache update", e);
        } finally {
            entityLock.unlock();
            multipleEntitiesUpdateReadLock.unlock();
        }
    }

    private void updateMultipleEntities(final Runnable multipleEntitiesUpdater) {
        final Lock multipleEntitiesUpdateWriteLock = getMultipleEntitiesUpdateLock().writeLock();
        multipleEntitiesUpdateWriteLock.lock();
        try {
            multipleEntitiesUpdater.run();
        } catch (RuntimeException e) {
            log.error("Error occurred during permission cache update", e);
        } finally {
            multipleEntitiesUpdateWriteLock.unlock();
        }
    }

    private UserRepresentation getCurrentUser() {
        // Throws IllegalStateException when no user is authenticated, so both lookup methods
        // require a current user.
        return userService.currentUser().orElseThrow(() -> new IllegalStateException(CatalogErrorMessage.getNoUserAuthenticated()));
    }

    private Lock getEntityLock(final String entityId) {
        // Locks are looked up by name from the LockFactory, so every caller using the same entity
        // id gets the lock registered under that name.
        return lockFactory.getLock(String.format("CatalogPermissionsCache/%s", entityId));
    }

    private ReadWriteLock getMultipleEntitiesUpdateLock() {
        return lockFactory.getReadWriteLock("CatalogPermissionsCache/multipleEntitiesUpdate");
    }

    /**
     * An ALL entry takes precedence over the user's own entry. An entity that is not cached yields
     * empty, the same as having no access.
     */
    private Optional<AccessLevel> getAccessLevelForUser(final String entityId, final UserRepresentation user) {
        final Map<String, AccessLevel> entityAccessLvls = accessLevels.get(entityId);
        if (entityAccessLvls != null) {
            final AccessLevel allAccessLvl = entityAccessLvls.get(SubjectType.ALL.toString());
            if (allAccessLvl != null) {
                return Optional.of(allAccessLvl);
            }
            return Optional.ofNullable(entityAccessLvls.get(user.getUniqueId()));
        }

        return Optional.empty();
    }
}
