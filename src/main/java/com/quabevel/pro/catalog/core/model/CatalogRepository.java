/*
 * Defines catalog persistence: reads of entities by id, revision, name, fully qualified name, type
 * and folder hierarchy, plus saves, data updates and removal. Several overloads are defaults that
 * fill in a fixed argument and delegate, so an implementation supplies only the fullest form of
 * each. Lookups default to no content and to the root folder, and saves default to no message and
 * no revision details.
 */
package com.quabevel.pro.catalog.core.model;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public interface CatalogRepository {

  /**
   * Updates the entity data.
   *
   * @param entity the entity to update
   */
  @Deprecated
  void updateEntityData(SqlEntity entity);

  List<Entity> getAllWithoutContent();

  EntityInfo getEntityInfoById(EntityId id);

  Collection<EntityId> getAllAssetIds();

  Collection<Entity> allEntitiesOwnedByUser(String userId);

  long numberOfAssetsByType(List<String> types);

  Collection<EntityId> getAllAssetIdsByType(List<String> types);

  Collection<Entity> getAllAssetsByType(List<String> types, int offset, int limit);

  Collection<Entity> getEntitiesByIds(Collection<EntityId> ids);

  Optional<String> getEntityCreator(EntityId folderId);

  Map<EntityId, String> getEntityCreators(Collection<EntityId> folderId);

  /**
   * Loads the entity without its content by passing false to the two-argument overload.
   */
  default <T extends Entity> Optional<T> getEntityById(EntityId id) {
    return getEntityById(id, false);
  }

  <T extends Entity> Optional<T> getEntityById(EntityId id, boolean withContent);

  /**
   * Returns the entity at the given revision.
   *
   * @param id the entity id
   * @param revision the entity revision
   * @return the entity
   * @param <T> the type of the entity
   */
  <T extends Entity> Optional<T> getEntityById(EntityId id, long revision);

  /**
   * Resolves the name path relative to the root folder.
   */
  default Optional<String> getFqnById(EntityId id) {
    return getFqnById(id, Folder.ROOT_FOLDER_ENTITY_ID);
  }

  Optional<String> getFqnById(EntityId id, EntityId rootFolderId);

  Map<String, String> getFqnsByIds(Collection<EntityId> ids);

  /**
   * Starts from the root folder and, through the next overload, passes a null entity type, so both
   * defaults end at the three-argument lookup.
   */
  default Optional<Entity> getEntityByFqn(String fqn) {
    return getEntityByFqn(fqn, Folder.ROOT_FOLDER_ENTITY_ID);
  }

  default Optional<Entity> getEntityByFqn(String fqn, EntityId rootId) {
    return getEntityByFqn(fqn, rootId, null);
  }

  Optional<Entity> getEntityByFqn(String fqn, EntityId rootId, @Nullable String entityType);

  Optional<Entity> getEntityByName(EntityId folderId, String name);

  Optional<String> getEntityName(EntityId id);

  Optional<String> getEntityName(EntityId id, long revision);

  Map<EntityId, Entity> getEntitiesWithParentsByIds(List<EntityId> ids);

  Map<EntityId, Entity> getParentWithChildrenById(EntityId id);

  Collection<Entity> allParentFolders(EntityId folderId);

  Collection<Entity> allChildEntities(EntityId folderId);

  Collection<EntityId> allChildEntityIdsOfType(EntityId parentId, String type);

  <T extends Entity> Collection<T> directChildEntitiesOfType(EntityId parentId, String type);

  Collection<Entity> directChildEntities(EntityId parentId);

  /**
   * Saves one or more entities in a single call, with no message and no revision details.
   */
  default void saveEntity(String author, Entity... entity) {
    saveEntity(author, null, null, entity);
  }

  void saveEntity(
      String author,
      @Nullable String message,
      @Nullable RevisionDetails details,
      Entity... entity);

  int updateEntityData(Entity entity, @Nullable RevisionDetails details);

  Collection<EntityId> removeEntity(Entity entity, String by);
}
