package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityInfo;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.RevisionDetails;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.jdbi.api.ServiceLookupConfig;
import com.quabevel.pro.jdbi.api.dbms.DbmsJdbiConfig;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import javax.annotation.Nullable;

import org.h2.util.StringUtils;
import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.generic.GenericType;
import org.jdbi.v3.core.statement.PreparedBatch;
import org.jdbi.v3.core.statement.Query;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.KeyColumn;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterRowMapper;
import org.jdbi.v3.sqlobject.config.ValueColumn;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

@RegisterArgumentFactory(EntityIdArgumentFactory.class)
@RegisterColumnMapper(EntityIdColumnMapper.class)
@RegisterRowMapper(CatalogEntityModelRowMapper.class)
@RegisterConstructorMapper(EntityInfo.class)
public interface JdbiCatalogEntityModelRepository extends CatalogRepository, SqlObject {

    EntityId ROOT_FOLDER_ID = Folder.ROOT_FOLDER_ENTITY_ID;
    String FOLDER_ENTITY_TYPE = "folder";

    long INITIAL_ENTITY_VERSION = 1L;

    String MAIN_BRANCH_REFERENCE = "main";
    int IDS_BATCH_SIZE = 1500;

    /**
     * Updates entity data of {@code entity} in its latest revision with {@code entity.getData()}.
     * @param entity an initialized SqlEntity to persist
     */
    @Override
    default void updateEntityData(SqlEntity entity) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);
        CatalogEntityModel model = modelMapper.toStorageModel(entity);
        String jsonbCast = jsonbCast(handle);

        // Only the newest revision row of the entity is overwritten, and no new revision is
        // created. Unlike the overload below, this one runs no stale-revision check.
        handle.createUpdate("""
                        UPDATE catalog_entity
                        SET    data = :data<jsonbCast>
                        WHERE  id = :id AND revision_id = (
                            SELECT MAX(revision_id)
                            FROM   catalog_entity
                            WHERE  id = :id
                        )""")
                .define("jsonbCast", jsonbCast)
                .bind("id", UUID.fromString(model.getId()))
                .bind("data", dataToJSON(model.getData()))
                .execute();
    }

    /**
     * Get an entity info using the entity id
     * @param entityId unique identifier of an entity
     * @return the entity info if an entity with {@code entityId} exists in the catalog.
     */
    @Override
    @SqlQuery("""
            SELECT ce.id, ce.folder_id, ce.name, ce.entity_type, ce.entity_version, ce.owner, ce.revision_id
            FROM catalog_entity_actual_revision ce
            WHERE ce.id = :id""")
    EntityInfo getEntityInfoById(@Bind("id") EntityId entityId);

    /**
     * @return a lightweight list of all persisted entities except the root folder.
     * The entities are loaded without their data.
     */
    @Override
    default List<Entity> getAllWithoutContent() {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle.createQuery("""
                        SELECT ce.id, ce.folder_id, ce.name, ce.entity_type, ce.entity_version, ce.owner, ce.revision_id
                        FROM catalog_entity_actual_revision ce
                        WHERE ce.id <> :rootId""")
                .bind("rootId", ROOT_FOLDER_ID)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * @return unique IDs of all non-folder assets that have a non-deleted revision in the catalog.
     */
    @Override
    @SqlQuery("SELECT DISTINCT id FROM catalog_entity WHERE entity_type <> 'folder' AND is_deleted = false")
    Collection<EntityId> getAllAssetIds();

    /**
     * @return catalog entities that belong to the user with {@code ownerId}.
     */
    @Override
    default Collection<Entity> allEntitiesOwnedByUser(String ownerId) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);
        return handle.createQuery("""
                        SELECT ce.* FROM catalog_entity_actual_revision ce
                        WHERE ce.owner = :userId AND ce.id <> :rootId""")
                .bind("userId", ownerId)
                .bind("rootId", ROOT_FOLDER_ID)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * Number of assets with {@code assetTypes} types.
     * @param assetTypes asset types to look up
     * @return total number of assets with asset type in {@code assetTypes}.
     */
    @Override
    @SqlQuery("SELECT COUNT(ce.id) FROM catalog_entity_actual_revision ce WHERE ce.entity_type in (<types>)")
    long numberOfAssetsByType(@BindList("types") List<String> assetTypes);

    /**
     * All asset ids with types in {@code assetTypes}.
     * @param assetTypes asset types to look up
     * @return a collection of entity ids of entities with type specified in {@code assetTypes}
     */
    @Override
    @SqlQuery("SELECT ce.id FROM catalog_entity_actual_revision ce WHERE ce.entity_type in (<types>)")
    Collection<EntityId> getAllAssetIdsByType(@BindList("types") List<String> assetTypes);

    /**
     * Gets a batch of assets of type {@code assetTypes} and returns them as a collection of catalog entities.
     * @param assetTypes asset types to look up
     * @param maxEntities maximum size of returned collection
     * @param pageOffset number of entities to skip while paginating
     * @return a collection of catalog entities with type in {@code assetTypes}.
     */
    @Override
    default Collection<Entity> getAllAssetsByType(List<String> assetTypes, int maxEntities, int pageOffset) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        // ORDER BY ce.id keeps LIMIT/OFFSET pages stable from one call to the next.
        return handle.createQuery("""
                        SELECT ce.* FROM catalog_entity_actual_revision ce
                        WHERE ce.id <> :rootId AND ce.entity_type IN (<types>)
                        ORDER BY ce.id LIMIT :limit OFFSET :offset""")
                .bindList("types", assetTypes)
                .bind("rootId", ROOT_FOLDER_ID)
                .bind("limit", maxEntities)
                .bind("offset", pageOffset)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * Get entities by their ids.
     * @param entityIds set of ids of entities to look up
     * @return a collection of catalog entities with the specified ids
     */
    @Override
    default Collection<Entity> getEntitiesByIds(Collection<EntityId> entityIds) {
        // An empty list would expand to an invalid "IN ()", so it returns early here.
        if (entityIds.isEmpty()) {
            return List.of();
        }

        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle
                .createQuery("SELECT * FROM catalog_entity_actual_revision ce WHERE id IN (<entityIds>)")
                .registerArgument(new EntityIdArgumentFactory())
                .bindList("entityIds", entityIds)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * @param entityId id of entity to find creator
     * @return id of the user that created the entity with {@code id} in the catalog.
     */
    @Override
    @SqlQuery("""
            SELECT cr.author FROM catalog_revision cr
            WHERE cr.id = (
                SELECT MIN(ce.revision_id) as revision_id FROM catalog_entity ce WHERE ce.id = :id
            )""")
    Optional<String> getEntityCreator(@Bind("id") EntityId entityId);

    /**
     * Batch lookup for entity creators.
     * @param entityIds ids of the entities to find creators
     * @return mapping from entity ids to creators as user ids.
     */
    @Override
    @SqlQuery("""
            SELECT e.id AS id, cr.author AS creator
               FROM catalog_revision cr
               JOIN (
                   SELECT ce.id, MIN(ce.revision_id) as revision_id
                   FROM catalog_entity ce
                   WHERE id in (<ids>)
                   GROUP BY ce.id
               ) e
               ON cr.id = e.revision_id""")
    @KeyColumn("id")
    @ValueColumn("creator")
    Map<EntityId, String> getEntityCreators(@BindList("ids") Collection<EntityId> entityIds);

    /**
     * Tries to return the entity with id {@code entityId} in its actual revision.
     * @param entityId ID of the required entity.
     * @param includeDeleted whether to include deleted entities while looking up
     * @return the entity with the provided id
     */
    @Override
    default <T extends Entity> Optional<T> getEntityById(EntityId entityId, boolean includeDeleted) {
        // includeDeleted switches to the full view, which can return entities whose newest
        // revision marks them deleted.
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle
                .createQuery("SELECT ce.* FROM <catalog_view> ce WHERE ce.id = :id")
                .bind("id", entityId)
                .define("catalog_view", includeDeleted
                        ? "catalog_entity_actual_revision_full"
                        : "catalog_entity_actual_revision")
                .mapTo(CatalogEntityModel.class)
                .map(m -> (T) modelMapper.fromStorageModel(m))
                .findOne();
    }

    /**
     * Tries to return the entity with id {@code entityId} as it was saved in revision {@code revisionId}.
     * @param entityId ID of the required entity.
     * @param revisionId the revision when the entity was saved to the catalog
     * @return the entity with the provided id and revision
     */
    @Override
    default <T extends Entity> Optional<T> getEntityById(EntityId entityId, long revisionId) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle
                .createQuery("""
                        SELECT ce.* FROM catalog_entity ce
                        WHERE ce.id = :id AND ce.revision_id = :rId""")
                .bind("id", entityId)
                .bind("rId", revisionId)
                .mapTo(CatalogEntityModel.class)
                .map(m -> (T) modelMapper.fromStorageModel(m))
                .findOne();
    }

    /**
     * Get Fully Qualified Name of an entity
     * @param entityId id of an entity which FQN to compute
     * @param rootId id of root folder entity
     * @return FQN name of an entity
     */
    @Override
    default Optional<String> getFqnById(EntityId entityId, EntityId rootId) {
        // The walk goes upward from the entity and prepends parent names. When it reaches rootId
        // it adds a leading '/' instead of the root's name, so the answer is only present if the
        // entity sits under rootId; otherwise the result is empty.
        return getHandle().createQuery("""
                        WITH RECURSIVE hierarchy(path, id, folder_id) AS (
                            SELECT CAST(c.name AS TEXT) AS path, c.id, c.folder_id
                            FROM catalog_entity_actual_revision c WHERE id = :id
                            UNION ALL
                            SELECT CAST(
                                CASE
                                    WHEN c.id = :rootId
                                    THEN '/' || h.path
                                    ELSE c.name || '/' || h.path
                                END AS TEXT
                            ) as path, c.id, c.folder_id
                            FROM catalog_entity_actual_revision c INNER JOIN hierarchy h ON h.folder_id = c.id
                        )
                        SELECT path FROM hierarchy WHERE id = :rootId
                        """)
                .bind("id", entityId)
                .bind("rootId", rootId)
                .mapTo(String.class).findOne();
    }

    /**
     * Get Fully Qualified Names of many entities
     *
     * @param entityIds list of entity IDs which FQNs to compute
     * @return FQNs of entities mapped to the entity IDs
     */
    @Override
    default Map<String, String> getFqnsByIds(Collection<EntityId> entityIds) {
        // Same reason as above: an empty IN list cannot be sent to the database.
        if (entityIds.isEmpty()) {
            return Map.of();
        }

        Handle h = getHandle();
        // Here the root is told apart by its name '/', not its id, so it is prefixed without
        // another separator. entity_id carries the starting id up the recursion so each path stays
        // keyed by the entity it began from.
        return h.createQuery("""
                        WITH RECURSIVE hierarchy(path, id, folder_id, entity_id) AS (
                            SELECT CAST(ce.name AS TEXT) AS path, ce.id, ce.folder_id, ce.id
                            FROM catalog_entity_actual_revision ce WHERE id IN (<ids>)
                            UNION ALL
                            SELECT CAST(
                                CASE c.name
                                    WHEN '/'
                                    THEN c.name || h.path
                                    ELSE c.name || '/' || h.path
                                END AS TEXT
                            ) as path, c.id, c.folder_id, h.entity_id
                            FROM catalog_entity_actual_revision c INNER JOIN hierarchy h ON h.folder_id = c.id
                        )
                        SELECT entity_id, path FROM hierarchy WHERE id = :rootId;
                        """)
                .bindList("ids", entityIds)
                .bind("rootId", ROOT_FOLDER_ID)
                .setMapKeyColumn("entity_id")
                .setMapValueColumn("path")
                .collectInto(new GenericType<Map<String, String>>() { });
    }

    /**
     * Get the entity that has type of {@code entityType} type, {@code fqn} as fully qualified name
     * and is stored in the folder that has {@code rootId} as an id.
     * @param fqn fully qualified name
     * @param rootId root folder entity id
     * @param entityType entity type
     * @return the entity that has type of {@code entityType} type, {@code fqn} as fully qualified name
     * and is stored in the folder that has {@code rootId} as an id.
     */
    @Override
    default Optional<Entity> getEntityByFqn(String fqn, EntityId rootId, @Nullable String entityType) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        // Level n matches the child whose name equals parts[n], using SQL arrays that start at 1.
        // Only a node reached at level = the array length counts, so a partial path finds nothing.
        // The walk stops at that depth: H2 rejects an array index past the end.
        String query = """
                WITH RECURSIVE
                fqn(parts) AS (
                    SELECT <fqnArray> AS parts
                ),
                hierarchy(level, id) AS (
                    SELECT
                        0 AS level,
                        id
                    FROM catalog_entity_actual_revision c WHERE c.id = :rootId
                    UNION ALL
                    SELECT
                        h.level + 1,
                        c.id
                    FROM catalog_entity_actual_revision c
                    JOIN hierarchy h ON h.id = c.folder_id AND h.level < :fqnArrayLength
                    JOIN fqn AS f ON c.name = f.parts[h.level + 1]
                    <entityTypeFilter>
                )
                SELECT * FROM catalog_entity_actual_revision
                WHERE id = (
                    SELECT id FROM hierarchy AS h WHERE h.level = :fqnArrayLength
                )
                """;

        // Empty and blank segments are dropped, so "/a//b/" and "a/b" both become [a, b]. The
        // array length is the depth the hierarchy must reach.
        String[] fqnArray = Arrays.stream(fqn.split("/"))
                .filter(s -> !s.isBlank())
                .toArray(String[]::new);

        Query rawQuery = handle.createQuery(query)
                .bind("rootId", rootId)
                .bind("entityType", entityType)
                .define("entityTypeFilter", entityType != null ? "WHERE c.entity_type = :entityType" : "")
                .bind("fqnArrayLength", fqnArray.length);

        // With H2 the names are inlined as a quoted ARRAY literal instead of being bound as an
        // array; StringUtils.quoteStringSQL does the quoting. Other databases get a bound array
        // parameter.
        if (isH2(handle)) {
            rawQuery.define("fqnArray", Arrays.stream(fqnArray)
                    .map(StringUtils::quoteStringSQL)
                    .collect(Collectors.joining(",", "ARRAY [", "]")));
        } else {
            rawQuery.define("fqnArray", ":fqnArrayValue")
                    .bindArray("fqnArrayValue", fqnArray);
        }

        return rawQuery
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .findOne();
    }

    /**
     * Get an entity with a {@code name} and stored in folder with a {@code folderId} parent.
     * @param folderId id of the parent folder of the entity to look up
     * @param name entity name to look up
     * @return the entity with {@code name} and a parent with {@code folderId}.
     */
    @Override
    default Optional<Entity> getEntityByName(EntityId folderId, String name) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        // Names are compared without regard to case, so "Report" and "REPORT" in the same folder
        // count as the same name.
        return handle.createQuery("""
                        SELECT ce.* FROM catalog_entity_actual_revision ce
                        WHERE folder_id = :folderId AND upper(name) = upper(:name)""")
                .bind("name", name)
                .bind("folderId", folderId)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .findOne();
    }

    /**
     * @param entityId entity ID
     * @return entity name for an entity with {@code entityId} ID.
     */
    @Override
    @SqlQuery("SELECT name from catalog_entity_actual_revision ce WHERE ce.id = :entityId")
    Optional<String> getEntityName(@Bind("entityId") EntityId entityId);

    /**
     * @param entityId entity ID
     * @param revisionId revision number to get name of the entity
     * @return entity name for an entity with {@code entityId} ID and this entity
     * was persisted in the revision with {@code revisionId}.
     */
    @Override
    @SqlQuery("SELECT name FROM catalog_entity WHERE id = :entityId AND revision_id = :revisionId")
    Optional<String> getEntityName(@Bind("entityId") EntityId entityId, @Bind("revisionId") long revisionId);

    /**
     * Returns a mapping from entity ids in {@code entityIds} to the entities themselves
     * and all their parents.
     * @param entityIds set of entity ids to return together with their parents
     * @return mapping from entity ids in {@code entityIds} to the entities themselves
     * and all their parents.
     */
    @Override
    default Map<EntityId, Entity> getEntitiesWithParentsByIds(List<EntityId> entityIds) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        // DISTINCT removes parents shared by several starting ids before toMap, which would
        // otherwise throw on duplicate keys.
        return handle.createQuery("""
                        WITH RECURSIVE hierarchy(id,folder_id,name,entity_type,entity_version,owner,data) AS (
                            SELECT ce.* FROM catalog_entity_actual_revision ce WHERE ce.id IN (<entityIds>)
                            UNION ALL
                            SELECT c.*
                            FROM catalog_entity_actual_revision c INNER JOIN hierarchy h ON h.folder_id = c.id
                        )
                        SELECT DISTINCT h.* FROM hierarchy h WHERE h.id <> :rootId""")
                .bindList("entityIds", entityIds)
                .bind("rootId", ROOT_FOLDER_ID)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .collect(Collectors.toMap(Entity::getId, Function.identity()));
    }

    /**
     * Returns a mapping of entity with id {@code parentId} and its children
     * down the hierarchy.
     * @param parentId folder entity id to look up and its children entities
     * @return mapping of entity with id {@code parentId} and its children
     * down the hierarchy.
     */
    @Override
    default Map<EntityId, Entity> getParentWithChildrenById(EntityId parentId) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle.createQuery("""
                        WITH RECURSIVE hierarchy(id,folder_id,name,entity_type,entity_version,owner,data) AS (
                            SELECT ce.*
                            FROM catalog_entity_actual_revision ce WHERE id = :parentId
                            UNION ALL
                            SELECT c.*
                            FROM catalog_entity_actual_revision c INNER JOIN hierarchy h ON h.id = c.folder_id
                        )
                        SELECT * FROM hierarchy""")
                .bind("parentId", parentId)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .collect(Collectors.toMap(Entity::getId, Function.identity()));
    }

    /**
     * Gets all parent folders up the hierarchy of the entity with {@code entityId}.
     * @param entityId entity ID
     * @return all parent folders up the hierarchy of the entity with {@code entityId}
     */
    @Override
    default Collection<Entity> allParentFolders(EntityId entityId) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle.createQuery("""
                        WITH RECURSIVE hierarchy(id,folder_id,name,entity_type,entity_version,owner,data) AS (
                            SELECT ce.* FROM catalog_entity_actual_revision ce WHERE ce.id = :entityId
                            UNION ALL
                            SELECT c.* FROM hierarchy h JOIN catalog_entity_actual_revision c ON h.folder_id = c.id
                        )
                        SELECT h.* FROM hierarchy h
                        WHERE h.id <> :rootId AND h.entity_type = :folderType""")
                .bind("entityId", entityId)
                .bind("rootId", ROOT_FOLDER_ID)
                .bind("folderType", FOLDER_ENTITY_TYPE)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * Gets all entities anywhere down the hierarchy from the
     * entity with {@code entityId}.
     * @param entityId parent entity id
     * @return all entities anywhere down the hierarchy from the
     * entity with {@code entityId}.
     */
    @Override
    default Collection<Entity> allChildEntities(EntityId entityId) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle.createQuery("""
                        WITH RECURSIVE hierarchy(id,folder_id,name,entity_type,entity_version,owner,data) AS (
                            SELECT ce.* FROM catalog_entity_actual_revision ce WHERE id = :parentId
                            UNION ALL
                            SELECT c.* FROM hierarchy JOIN catalog_entity_actual_revision c ON hierarchy.id = c.folder_id
                        )
                        SELECT * FROM hierarchy h WHERE h.id <> :parentId""")
                .bind("parentId", entityId)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * Gets all entity ids of entities with type {@code type} that
     * belong to a folder with id {@code entityId} or any other subfolders
     * of that parent folder.
     * @param entityId entity ID of the parent folder
     * @param type child entity type to look up
     * @return all entity ids of entities with type {@code type} that
     * belong to a folder with id {@code entityId} or any other subfolders
     * of that parent folder.
     */
    @Override
    default Collection<EntityId> allChildEntityIdsOfType(EntityId entityId, String type) {
        Handle handle = getHandle();

        return handle.createQuery("""
                        WITH RECURSIVE hierarchy(id, entity_type) AS (
                            SELECT c.id, c.entity_type
                            FROM catalog_entity_actual_revision c WHERE id = :parentId
                            UNION ALL
                            SELECT c.id, c.entity_type
                            FROM hierarchy JOIN catalog_entity_actual_revision c ON hierarchy.id = c.folder_id
                        )
                        SELECT id FROM hierarchy h WHERE h.id <> :parentId AND h.entity_type = :type""")
                .bind("parentId", entityId)
                .bind("type", type)
                .mapTo(EntityId.class)
                .list();
    }

    /**
     * Gets all direct entity children of type {@code type} of the folder with {@code parentId}.
     * @param parentId parent folder id
     * @param type entity type
     * @return all direct entity children of type {@code type} of the folder with {@code parentId}.
     */
    @Override
    default <T extends Entity> Collection<T> directChildEntitiesOfType(EntityId parentId, String type) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle.createQuery("""
                        SELECT ce.* FROM catalog_entity_actual_revision ce
                        WHERE ce.folder_id = :parentId AND ce.entity_type = :type""")
                .bind("parentId", parentId)
                .bind("type", type)
                .mapTo(CatalogEntityModel.class)
                .map(m -> (T) modelMapper.fromStorageModel(m))
                .list();
    }

    /**
     * Gets all direct entity children of the folder with {@code parentId}.
     * @param parentId parent entity id to look up children
     * @return all direct entity children of the folder with {@code parentId}.
     */
    @Override
    default Collection<Entity> directChildEntities(EntityId parentId) {
        Handle handle = getHandle();
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        return handle.createQuery("""
                        SELECT ce.* FROM catalog_entity_actual_revision ce
                        WHERE ce.folder_id = :parentId""")
                .bind("parentId", parentId)
                .mapTo(CatalogEntityModel.class)
                .map(modelMapper::fromStorageModel)
                .list();
    }

    /**
     * Creates a new revision and then saves {@code entities} in it,
     * together with the revision message {@code message}; user that performed changes
     * is passed with id of {@code userId}.
     * @param userId id of the user that performed changes
     * @param message the revision message
     * @param revisionDetails details of the revision
     * @param entities one or more of entities to save
     */
    @Override
    default void saveEntity(
            String userId, @Nullable String message, @Nullable RevisionDetails revisionDetails, Entity... entities) {
        if (entities.length == 0) {
            return;
        }

        int totalEntities = entities.length;

        List<String> ids = Arrays.stream(entities)
                .map(Entity::getId)
                .map(EntityId::getUuid)
                .toList();

        // Locks are taken before the revision check so that no other transaction can save these
        // ids between the check and the insert below.
        ensureNoConcurrentEdit(ids);

        ensureAllEntitiesHaveActualRevision(List.of(entities));

        // The revision is created only after both checks pass, so a rejected save leaves no empty
        // revision behind.
        long newRevision = incrementRevision(userId, message, revisionDetails);

        Handle handle = getHandle();

        String jsonbCast = jsonbCast(handle);
        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        // Each chunk of at most IDS_BATCH_SIZE rows gets its own prepared batch. With 1501
        // entities the loop runs for i = 0 (rows 0..1499) and i = 1500 (row 1500).
        for (int i = 0; i < totalEntities; i += IDS_BATCH_SIZE) {
            int end = Math.min(i + IDS_BATCH_SIZE, totalEntities);

            PreparedBatch insertionBatch = handle.prepareBatch("""
                    INSERT INTO catalog_entity (
                        id, folder_id, name,
                        entity_type, entity_version, owner,
                        data, revision_id, is_deleted
                    ) VALUES (
                        :entity.id::UUID, :entity.folderId::UUID, :entity.name,
                        :entity.entityType, :entity.entityVersion, :entity.owner,
                        :data<jsonbCast>, :rId, FALSE
                    )""");

            for (int j = i; j < end; j++) {
                Entity entity = entities[j];
                CatalogEntityModel storageEntityModel = modelMapper.toStorageModel(entity);

                // define is repeated for every row because each add() captures the statement state
                // current at that point.
                insertionBatch.define("jsonbCast", jsonbCast)
                        .bind("rId", newRevision)
                        .bindBean("entity", storageEntityModel)
                        .bind("data", dataToJSON(storageEntityModel.getData()))
                        .add();

            }

            insertionBatch.execute();
        }

        // This has to follow the inserts, since it reads the rows that now carry newRevision.
        incrementEntityVersion(newRevision);
    }

    /**
     * Updates the data of {@code entity} in its latest revision and refreshes
     * the timestamp and details of that revision.
     * @param entity entity to update
     * @param revisionDetails details of the revision
     * @return number of rows updated
     */
    @Override
    default int updateEntityData(Entity entity, @Nullable RevisionDetails revisionDetails) {
        ensureAllEntitiesHaveActualRevision(List.of(entity));

        Handle handle = getHandle();

        CatalogEntityModelMapper modelMapper =
                handle.getConfig(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);

        CatalogEntityModel storageEntityModel = modelMapper.toStorageModel(entity);

        String jsonbCast = jsonbCast(handle);
        UUID entityUuid = UUID.fromString(storageEntityModel.getId());

        int affectedRows = handle.createUpdate("""
                        UPDATE catalog_entity
                        SET    data = :data<jsonbCast>
                        WHERE  id = :id AND revision_id = (
                            SELECT MAX(revision_id)
                            FROM   catalog_entity
                            WHERE  id = :id
                        )""")
                .define("jsonbCast", jsonbCast)
                .bind("id", entityUuid)
                .bind("data", dataToJSON(storageEntityModel.getData()))
                .execute();

        // This runs after the data update and touches the revision that the MAX subquery finds,
        // which is the same row that update just changed.
        updateRevision(entityUuid, revisionDetails);

        return affectedRows;
    }

    /**
     * Marks {@code entity} and all entities down its hierarchy as deleted in a new revision.
     * These entities become unavailable to Catalog users.
     * @param entity entity to delete
     * @param userId user that removed the entity
     * @return ids of all entities marked as deleted
     */
    @Override
    default Collection<EntityId> removeEntity(Entity entity, String userId) {
        ensureNoConcurrentEdit(List.of(entity.getId().getUuid()));

        ensureAllEntitiesHaveActualRevision(List.of(entity));

        long newRevision = incrementRevision(userId);

        Handle handle = getHandle();

        // Deletion writes copies of the entity and every descendant into the new revision with
        // is_deleted set, and leaves earlier rows untouched. The revision id is inlined with
        // define, not bound, because it comes from a long the code produced itself. The INSERT
        // comes before the WITH clause, the order H2 accepts.
        handle.createUpdate("""
                        INSERT INTO catalog_entity (id, folder_id, name,
                            entity_type, entity_version, owner,
                            data, revision_id, is_deleted
                        )
                        WITH RECURSIVE
                        hierarchy(id,folder_id,name,entity_type,entity_version,owner,data) AS (
                            SELECT ce.* FROM catalog_entity_actual_revision ce WHERE id = :parentId
                            UNION ALL
                            SELECT c.* FROM hierarchy JOIN catalog_entity_actual_revision c ON hierarchy.id = c.folder_id
                        )
                        SELECT
                            h.id, h.folder_id, h.name,
                            h.entity_type, h.entity_version, h.owner,
                            h.data, <revisionId> as revision_id, true as is_deleted
                        FROM hierarchy h""")
                .define("revisionId", newRevision)
                .bind("parentId", entity.getId())
                .execute();

        incrementEntityVersion(newRevision);

        // Every row in the new revision comes from the insert above, so this returns exactly the
        // ids just marked deleted.
        return handle.createQuery("SELECT id FROM catalog_entity WHERE revision_id = :rId")
                .bind("rId", newRevision)
                .mapTo(EntityId.class)
                .list();
    }

    /**
     * Ensures that all entities have their latest revision id, otherwise
     * throws {@code ConcurrentModificationException}
     * @param entities entities to check
     */
    private void ensureAllEntitiesHaveActualRevision(List<Entity> entities) {
        if (entities.isEmpty()) {
            return;
        }

        Handle handle = getHandle();

        // Ids go in batches of IDS_BATCH_SIZE so the expanded IN list and VALUES clause keep the
        // bind-parameter count bounded; 3200 entities run as batches of 1500, 1500 and 200.
        for (int i = 0; i < entities.size(); i += IDS_BATCH_SIZE) {
            int end = Math.min(i + IDS_BATCH_SIZE, entities.size());
            List<Entity> batchEntities = entities.subList(i, end);

            // The RIGHT JOIN keeps every caller-supplied (id, revisionId) pair. An id with no
            // stored rows compares against 0, so a new entity must arrive with revisionId 0; any
            // other mismatch with the stored MAX(revision_id) means someone saved a newer revision
            // since this copy was read.
            Boolean someEntityHasStaleRevision = handle.createQuery("""
                            SELECT EXISTS (
                                SELECT itr.entity_id
                                FROM (
                                    SELECT ce.id, MAX(ce.revision_id) AS revision_id
                                    FROM catalog_entity ce
                                    WHERE ce.id IN (<entityIds>)
                                    GROUP BY ce.id
                                ) ce
                                RIGHT JOIN (
                                    SELECT * FROM (VALUES <entityIdToRevision>) AS ID_TO_REVISION(entity_id, entity_revision)
                                ) itr
                                ON ce.id = itr.entity_id
                                WHERE itr.entity_revision != (
                                    CASE
                                        WHEN ce.revision_id IS NULL
                                        THEN :initialRevision
                                        ELSE ce.revision_id
                                    END)
                            )
                            """)
                    .bind("initialRevision", 0L)
                    .bindBeanList("entityIds", batchEntities, List.of("id"))
                    .bindBeanList("entityIdToRevision", batchEntities, List.of("id", "revisionId"))
                    .mapTo(Boolean.class)
                    .one();

            if (someEntityHasStaleRevision) {
                throw new ConcurrentModificationException(
                        "Concurrency Violation: Some of the entities are being edited.");
            }
        }
    }

    /**
     * Ensures that all entities can be edited
     * @param ids entity IDs
     */
    private void ensureNoConcurrentEdit(List<String> ids) {
        Handle handle = getHandle();

        // Advisory locks exist only on PostgreSQL, so under H2 this check is skipped and the
        // revision check is the only guard.
        if (isH2(handle)) {
            return;
        }

        List<List<String>> batchedIds = splitListIntoBatches(ids, IDS_BATCH_SIZE);

        for (List<String> batch : batchedIds) {
            // Each id becomes a 64-bit key from three 6-character slices of the UUID string with
            // dashes removed, hex-parsed after the 'x' prefix. pg_try_advisory_xact_lock does not
            // wait, and the lock is released when the surrounding transaction ends. Two ids with
            // the same slices share one lock, which can only give a false conflict, never a missed
            // one.
            Boolean isLockAcquiredForAllAffectedEntities = handle.createQuery("""
                            SELECT DISTINCT pg_try_advisory_xact_lock(
                                translate(
                                    'x' || substr(ce.id, 1, 6) || substr(ce.id, 12, 6) || substr(ce.id, 24, 6), '-', ''
                                )::bit(64)::bigint
                            )
                            FROM (
                                SELECT <ids>
                            ) ce(id)
                            """)
                    .bindList("ids", batch)
                    .mapTo(Boolean.class)
                    .reduce(true, (acc, isAcquired) -> acc && isAcquired);

            if (!isLockAcquiredForAllAffectedEntities) {
                throw new ConcurrentModificationException(
                        "Concurrency Violation: Some of entities are under editing.");
            }
        }
    }

    private static <T> List<List<T>> splitListIntoBatches(List<T> originalList, int batchSize) {
        // The size is divided as a double and rounded up: 3001 ids in batches of 1500 give 3
        // batches, and an empty list gives 0.
        int numberOfBatches = (int) Math.ceil((double) originalList.size() / batchSize);

        return LongStream.range(0, numberOfBatches)
                .mapToObj(i -> originalList.stream().skip(i * batchSize).limit(batchSize).collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * Creates a new revision in revision table and updates revision id
     * in the revision reference table.
     * @param userId author of the revision
     * @param message message of the revision
     * @param details details of the revision
     * @return new revision number
     */
    private long incrementRevision(String userId, @Nullable String message, @Nullable RevisionDetails details) {
        Handle handle = getHandle();

        String jsonbCast = jsonbCast(handle);
        String detailsJson = detailsToJSON(details);

        // The new revision's parent is whatever the main reference points to right now. The
        // reference is then moved to the new id, so revisions form a chain in the order they were
        // written.
        Long revision = handle.createUpdate("""
                        INSERT INTO catalog_revision (author, parent_id, message, details)
                        SELECT :author, revision_id, :message, :details<jsonbCast> FROM catalog_revision_reference
                        WHERE reference = :mainBranchReference""")
                .bind("author", userId)
                .bind("mainBranchReference", MAIN_BRANCH_REFERENCE)
                .bind("message", message)
                .bind("details", detailsJson)
                .define("jsonbCast", jsonbCast)
                .executeAndReturnGeneratedKeys("id")
                .mapTo(Long.class)
                .one();

        handle.createUpdate("""
                        UPDATE catalog_revision_reference
                        SET revision_id = :rId
                        WHERE reference = :mainBranchReference""")
                .bind("rId", revision)
                .bind("mainBranchReference", MAIN_BRANCH_REFERENCE)
                .execute();

        return revision;
    }

    /**
     * Creates a new revision in revision table and updates revision id
     * in the revision reference table.
     * @param userId author of the revision
     * @return new revision number
     */
    private long incrementRevision(String userId) {
        return incrementRevision(userId, null, null);
    }

    /**
     * Updates the timestamp and details of the latest revision of the entity with {@code entityId}.
     * @param entityId id of the entity whose latest revision is updated
     * @param details details of the revision
     */
    private void updateRevision(UUID entityId, @Nullable RevisionDetails details) {
        Handle handle = getHandle();

        String jsonbCast = jsonbCast(handle);
        String detailsJson = detailsToJSON(details);

        handle.createUpdate("""
                        UPDATE catalog_revision
                        SET timestamp = NOW(), details = :details<jsonbCast>
                        WHERE id = (
                            SELECT MAX(revision_id)
                            FROM catalog_entity
                            WHERE id = :entityId
                        )""")
                .define("jsonbCast", jsonbCast)
                .bind("entityId", entityId)
                .bind("details", detailsJson)
                .execute();
    }

    private void incrementEntityVersion(long revision) {
        Handle handle = getHandle();

        // For each row saved in this revision, the next version is the highest recorded version
        // plus one, or INITIAL_ENTITY_VERSION when the entity has none yet. An entity at version 3
        // gets 4; a new one gets 1. The INSERT comes before the WITH clause, the order H2 accepts.
        handle.createUpdate("""
                        INSERT INTO catalog_entity_version_reference (entity_id, revision_id, version)
                        WITH catalogEntitiesAtRevision AS (
                            SELECT * FROM catalog_entity WHERE revision_id = :rId
                        )
                        SELECT
                            ce.id,
                            ce.revision_id,
                            (CASE WHEN cevr.version IS NULL THEN %s ELSE cevr.version + 1 END)
                        FROM catalogEntitiesAtRevision ce
                        LEFT JOIN (
                            SELECT cevr.entity_id, MAX(cevr.version) as version FROM catalog_entity_version_reference cevr
                            WHERE EXISTS (SELECT id FROM catalogEntitiesAtRevision ce WHERE ce.id = cevr.entity_id )
                            GROUP BY cevr.entity_id
                        ) cevr
                        ON cevr.entity_id = ce.id""".formatted(INITIAL_ENTITY_VERSION))
                .bind("rId", revision)
                .execute();
    }

    /**
     * Converts entity data to stringified JSON
     * @param entityData entity data as key-value pairs
     * @return stringified {@code entityData} as JSON
     */
    private static String dataToJSON(Map<String, Object> entityData) {
        try {
            return CatalogObjectMapper.OBJECT_MAPPER.writeValueAsString(entityData);
        } catch (JsonProcessingException ex) {
            // Serialization failures are rethrown unchecked, so the whole save stops before
            // anything else is written.
            throw new IllegalArgumentException("Failed to process entity data during save", ex);
        }
    }

    /**
     * Converts revision details to stringified JSON
     * @param details details of changes introduced in the revision
     * @return revision details as a stringified JSON
     */
    private static String detailsToJSON(@Nullable RevisionDetails details) {
        // A missing details value is stored as SQL NULL, not as the JSON "null".
        if (Objects.isNull(details)) {
            return null;
        }

        try {
            return CatalogObjectMapper.OBJECT_MAPPER.writeValueAsString(details);
        } catch (JsonProcessingException ex) {
            throw new IllegalArgumentException("Failed to process revision details during save", ex);
        }
    }

    private static String jsonbCast(Handle handle) {
        // The backslashes escape the colons so Jdbi does not take "::jsonb" for a named parameter.
        // H2 gets no cast and stores the text as is.
        return isH2(handle) ? "" : "\\:\\:jsonb";
    }

    private static boolean isH2(Handle handle) {
        return handle.getConfig(DbmsJdbiConfig.class).getTargetDatabase() == Dbms.H2;
    }

}
