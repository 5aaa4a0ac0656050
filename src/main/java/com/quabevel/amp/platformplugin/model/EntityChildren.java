package com.quabevel.amp.platformplugin.model;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public interface EntityChildren {

  List<EntityCategory> getSupportedCategories();

  boolean onlyOneCategorySupported();

  /**
   * Only valid when exactly one category is supported; otherwise it throws, and the message
   * reports how many categories are supported.
   */
  default EntityCategory getTheOnlySupportedCategory() {
    if (!onlyOneCategorySupported()) {
      throw new QuabevelRuntimeException(Messages.getOtherThanOneChildCatergorySupportedMessage(getSupportedCategories().size()));
    }

    return getSupportedCategories().get(0);
  }

  boolean supports(EntityCategory category);

  /**
   * Returns {@code true} if this children container supports
   * any of the given {@code categories}.
   *
   * @param categories categories to check
   */
  boolean supportsAny(EntityCategory... categories);

  void verifyCategoryIsSupported(EntityCategory category);

  /**
   * Sums the per-category counts, so listing a category twice counts it twice; with no categories
   * the result is zero.
   */
  default int getCount(final EntityCategory... categories) {
    int result = 0;

    for (final EntityCategory category : categories) {
      result += getCount(category);
    }

    return result;
  }

  int getCount(EntityCategory category);

  boolean hasEntities(EntityCategory category);

  /**
   * Returns {@code true} if this children container contains entities
   * represented by any of the given {@code categories}.
   *
   * @param categories categories to check
   */
  default boolean hasAnyOf(final EntityCategory... categories) {
    // A null array means no categories, so the answer is false; an empty array also gives false.
    if (categories == null) {
      return false;
    }

    // Stops at the first category that has entities.
    for (EntityCategory category : categories) {
      if (hasEntities(category)) {
        return true;
      }
    }

    return false;
  }

  boolean contains(ModelEntity entity);

  /**
   * Returns a collection view of {@link ModelEntity}s without
   * guarantee of any particular order.
   * Use {@link #getEntities(EntityCategory, boolean)}
   * if you need entities sorted by their name.
   */
  Collection<ModelEntity> getEntities();

  /**
   * Returns a list of entities of the given category, optionally sorted by
   * entity names, otherwise unsorted.
   *
   * @param category     the category the entities should be retrieved from
   * @param sort         {@code true} indicates the returned list of entities should be sorted
   *                     by entity name, otherwise not sorted.
   * @param <T>          type of entities
   * @return a list of entities of given category, optionally sorted.
   */
  @SuppressWarnings("unchecked")
  <T extends ModelEntity> List<T> getEntities(EntityCategory category, boolean sort);

  /**
   * Returns all entities, filtered by one or more entities categories,
   * without sorting within the categories.
   *
   * @param category the categories of entities to select
   */
  default Collection<ModelEntity> getEntities(final EntityCategory... category) {
    // Delegates with sorting turned off, so order inside each category is not guaranteed.
    return getEntities(false, category);
  }

  /**
   * Returns all entities, filtered by one ore more entities categories
   * and sorted by full qualified name if the corresponding flag is  set.
   *
   * @param sortInCategory - indicates that entities should be sorted in each category
   *                       before adding to result collection.
   * @param category       the categories of entities to select
   */
  Collection<ModelEntity> getEntities(final boolean sortInCategory, final EntityCategory... category);

  /**
   * Returns an existing entity of the given category,
   * if one with the given name was found. Otherwise {@link QuabevelRuntimeException} is thrown.
   *
   * @param entityName     Entity name which to search for.
   * @param entityCategory Entity category to be searched in and which must be unambiguous.
   * @param <T>            Type of entity.
   * @return Found entity of the given type and name.
   * @throws QuabevelRuntimeException if entity with given name and category does not exist.
   */
  @SuppressWarnings("unchecked")
  <T extends ModelEntity> T getExistingEntityByNameAndCategory(String entityName, EntityCategory... entityCategory);

  /**
   * Returns an optional entity of the given category, if one with the given name was found.
   *
   * @param entityName     Entity name which to search for.
   * @param entityCategory Entity category to be searched in and which must be unambiguous.
   * @param <T>            Type of entity.
   * @return Optional with found entity of the given type and name.
   */
  @SuppressWarnings("unchecked")
  <T extends ModelEntity> Optional<T> getEntityByNameAndCategory(String entityName, EntityCategory... entityCategory);

  /**
   * Returns an entity from the given entity category only if it was the only
   * child within the category. Otherwise, it signals the consumer that there
   * must be more than one child of the requested type or the children container
   * supports more than one of the provided categories.
   *
   * @param entityCategory the ModelEntityCategory of entity.
   * @param <T>            the type of entity.
   * @return entity instance of given class.
   */
  @SuppressWarnings("unchecked")
  <T extends ModelEntity> Optional<T> getSingleEntityByCategory(EntityCategory entityCategory);

  /**
   * Returns an existing entity from the given entity category if it was the
   * only one within the category. Otherwise, it signals the consumer that
   * there must be more than one entity of the requested type or the children
   * container supports more than one of the provided categories.
   *
   * @param entityCategory the ModelEntityCategory of the entity.
   * @param <T>            the type of entity.
   * @return an existing entity instance of the given type.
   * @throws QuabevelRuntimeException if no such entity was found.
   */
  <T extends ModelEntity> T getExistingSingleEntityByCategory(EntityCategory entityCategory);

  /**
   * Add all entities of category to children.
   *
   * @param entities Entities to add
   */
  void addAll(Collection<ModelEntity> entities);

  /**
   * Add one entity to children.
   *
   * @param entity Entity
   */
  void add(ModelEntity entity);

  /**
   * Remove the given entities from children.
   */
  void removeAll(Collection<ModelEntity> entities);

  /**
   * Remove the given entity from children.
   *
   * @param entity Entity
   */
  void remove(ModelEntity entity);

  /**
   * Removes all children.
   */
  void clear();

  /**
   * Removes the children of the given {@link EntityCategory}
   *
   * @param category the category
   */
  void clear(EntityCategory category);

  /**
   * Forces the count of children that belong to {@code category}
   * to be a particular {@code count} regardless of the actual count
   * of children that container currently has.
   *
   * @param count value to force in place of the real count
   */
  void forceCount(final EntityCategory category, final Integer count);

  /**
   * Returns the forced count for the {@code category}.
   *
   * If {@code category} has no forced count returns {@code null}.
   *
   * @param category the category
   */
  Integer getForcedCount(final EntityCategory category);

  /**
   * Returns {@code true} if any of the children categories provided is forced.
   *
   * @param categories the category or categories to check
   */
  boolean isForcedCount(final EntityCategory... categories);

  /**
   * Copies counts of all supported categories to the forced counts from
   * the source list.
   *
   * @param source of the forced counts
   */
  default void copyForceCountFrom(final EntityChildren source) {
    // Copies only this container's supported categories; a category with no forced count in the
    // source passes null, which may clear any forced count set here.
    for (final EntityCategory category : getSupportedCategories()) {
      forceCount(category, source.getForcedCount(category));
    }
  }
}
