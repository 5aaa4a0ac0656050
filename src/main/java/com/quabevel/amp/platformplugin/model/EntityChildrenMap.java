/*
 * Keeps an owner entity's children grouped by category in two views that are updated together: an
 * insertion-ordered set per category, and a table keyed by category and name for name lookups.
 * Both views are created on the first add through getEntitySet, so every reader checks for null or
 * emptiness first and returns empty results until then. Adding rejects unsupported categories and
 * equal duplicates, and removing clears the child's parent link and drops its name entry. A
 * per-category forced count can stand in for the real count when no set exists for that category.
 * Most methods synchronize on the instance, but the forced-count methods do not.
 */
package com.quabevel.amp.platformplugin.model;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class EntityChildrenMap implements EntityChildren {

    /**
     * Copied in the constructor, so later changes to the caller's list have no effect here;
     * List.copyOf also rejects null elements.
     */
    private final List<EntityCategory> supportedCategories;
    private final ModelEntity owner;
    /**
     * Null until the first add; each set is a LinkedHashSet, so entities of one category come back
     * in insertion order.
     */
    private Map<EntityCategory, Set<ModelEntity>> entities;
    /**
     * Created at the same moment as entities, so it is non-null whenever entities is non-null.
     */
    private Table<EntityCategory, String, ModelEntity> entityByCategoryAndName;
    /**
     * Null until forceCount is first called with a non-null count.
     */
    private Map<EntityCategory, Integer> forcedCount;

    public EntityChildrenMap(final List<EntityCategory> supportedCategories, final ModelEntity owner) {
        this.supportedCategories = List.copyOf(supportedCategories);
        this.owner = owner;
    }

    @Override
    public List<EntityCategory> getSupportedCategories() {
        return supportedCategories;
    }

    @Override
    public boolean onlyOneCategorySupported() {
        return supportedCategories.size() == 1;
    }

    @Override
    public boolean supports(final EntityCategory category) {
        return supportedCategories.contains(category);
    }

    @Override
    public boolean supportsAny(final EntityCategory... categories) {
        for (var category : categories) {
            if (supports(category)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public synchronized int getCount(final EntityCategory category) {
        var entitySet = entities == null ? null : entities.get(category);
        return entitySet == null ? getForcedCountOrZero(category) : entitySet.size();
    }

    @Override
    public synchronized boolean hasEntities(final EntityCategory category) {
        var entitySet = entities == null ? null : entities.get(category);
        // Unlike getCount, an empty set does not hide the forced count here: with an emptied set
        // and a forced count of 5, getCount gives 0 but this gives true.
        return (entitySet != null && !entitySet.isEmpty()) || getForcedCountOrZero(category) != 0;
    }

    @Override
    public synchronized boolean contains(final ModelEntity entity) {
        if (entities != null) {
            var entitySet = entities.get(entity.getCategory());
            if (entitySet != null) {
                return entitySet.contains(entity);
            }
        }
        return false;
    }

    @Override
    public synchronized Collection<ModelEntity> getEntities() {
        // Categories come out in HashMap order, so only the order within one category is
        // predictable.
        return thereAreChildEntities()
                ? entities.values().stream().flatMap(Collection::stream).toList()
                : List.of();
    }

    @Override
    public synchronized List<ModelEntity> getEntities(final EntityCategory category, final boolean sort) {
        if (thereAreChildEntities()) {
            var set = entities.get(category);
            if (set == null || set.isEmpty()) {
                return List.of();
            }

            // A new list is returned, so the caller may change it without touching the stored set.
            var result = new ArrayList<>(set);
            if (result.size() > 1 && sort) {
                // Sorting needs ModelEntity to be Comparable and is skipped for fewer than two
                // entries.
                result.sort(Comparator.naturalOrder());
            }
            return result;
        }
        return List.of();
    }

    @Override
    public synchronized Collection<ModelEntity> getEntities(final boolean sortInCategory,
            final EntityCategory... categories) {
        if (thereAreChildEntities()) {
            List<ModelEntity> result = new ArrayList<>();
            for (var category : categories) {
                // hasEntities can be true from a forced count alone; that category then adds
                // nothing. Categories are read in argument order, and a category given twice adds
                // its entities twice.
                if (hasEntities(category)) {
                    result.addAll(getEntities(category, sortInCategory));
                }
            }

            return result;
        }
        return List.of();
    }

    @Override
    public synchronized <T extends ModelEntity> T getExistingEntityByNameAndCategory(
            final String entityName, final EntityCategory... entityCategory) {
        //noinspection unchecked
        return (T)getEntityByNameAndCategory(entityName, entityCategory)
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getChildDoesNotExistErrorMessage(entityName,
                        List.of(entityCategory), owner.getName(), owner.getCategory())));
    }

    @Override
    public synchronized <T extends ModelEntity> Optional<T> getEntityByNameAndCategory(
            final String entityName, final EntityCategory... entityCategory) {
        if (thereAreChildEntities()) {
            // Categories are tried in argument order, and the first one with an entry of that name
            // wins.
            for (var category : entityCategory) {
                var modelEntity = entityByCategoryAndName.get(category, entityName);
                if (modelEntity != null) {
                    //noinspection unchecked
                    return Optional.of((T)modelEntity);
                }
            }
        }
        return Optional.empty();
    }

    @Override
    public synchronized <T extends ModelEntity> T getExistingSingleEntityByCategory(
            final EntityCategory entityCategory) {
        //noinspection unchecked
        return (T)getSingleEntityByCategory(entityCategory)
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getSingleChildDoesNotExistErrorMessage(
                        entityCategory, owner.getName(), owner.getCategory())));
    }

    @Override
    public synchronized <T extends ModelEntity> Optional<T> getSingleEntityByCategory(
            final EntityCategory entityCategory) {
        if (thereAreChildEntities()) {
            var modelEntities = entities.get(entityCategory);
            if (modelEntities != null && !modelEntities.isEmpty()) {
                //noinspection unchecked
                return Optional.of((T)modelEntities.iterator().next());
            }
            return Optional.empty();
        }
        return Optional.empty();
    }

    @Override
    public synchronized void addAll(final Collection<ModelEntity> entities) {
        // Grouping first lets every category be checked before anything changes, so an unsupported
        // category leaves the map untouched; a duplicate found later still throws after earlier
        // entities were added.
        var categoryEntities = entities.stream()
                .collect(Collectors.groupingBy(ModelEntity::getCategory));

        for (var category : categoryEntities.keySet()) {
            if (!supports(category)) {
                // Thrown without a message, unlike verifyCategoryIsSupported.
                throw new IllegalArgumentException();
            }
        }

        for (var entry : categoryEntities.entrySet()) {
            var set = getEntitySet(entry.getKey());

            for (var modelEntity : entry.getValue()) {
                putAndVerifyUniqueness(modelEntity, set);
            }
        }
    }

    @Override
    public synchronized void add(final ModelEntity entity) {
        verifyCategoryIsSupported(entity.getCategory());
        putAndVerifyUniqueness(entity, getEntitySet(entity.getCategory()));
    }

    @Override
    public synchronized void removeAll(final Collection<ModelEntity> entities) {
        var categoryEntities = entities.stream()
                .collect(Collectors.groupingBy(ModelEntity::getCategory));

        for (var category : categoryEntities.keySet()) {
            if (!supports(category)) {
                throw new IllegalArgumentException();
            }
        }

        // Nothing is removed if nothing was ever added, though categories are still checked first.
        if (thereAreChildEntities()) {
            for (var entry : categoryEntities.entrySet()) {
                var set = this.entities.get(entry.getKey());
                if (set != null) {
                    set.removeAll(entry.getValue());

                    // Every given entity has its parent cleared and its name entry dropped,
                    // whether or not it was in the set.
                    for (var entity : entry.getValue()) {
                        entity.clearParent();
                        entityByCategoryAndName.remove(entity.getCategory(), entity.getName());
                    }
                }
            }
        }
    }

    @Override
    public synchronized void remove(final ModelEntity entity) {
        if (!supports(entity.getCategory())) {
            throw new IllegalArgumentException();
        }

        if (thereAreChildEntities()) {
            var entitySet = entities.get(entity.getCategory());
            if (entitySet != null) {
                // The category set stays in the map even if it is now empty, so getCount reports 0
                // rather than a forced count.
                entitySet.remove(entity);
                entity.clearParent();
            }
            // The name entry is dropped even when no set exists for the category.
            entityByCategoryAndName.remove(entity.getCategory(), entity.getName());
        }
    }

    @Override
    public synchronized void clear() {
        if (entities != null) {
            // Parents are cleared before the sets go; the emptied maps are kept and reused by
            // later adds. Forced counts are dropped as well.
            entities.forEach((key, value) -> value.forEach(ModelEntity::clearParent));
            entities.clear();
            entityByCategoryAndName.clear();
        }
        if (forcedCount != null) {
            forcedCount.clear();
        }
    }

    @Override
    public synchronized void clear(final EntityCategory category) {
        if (entities != null) {
            Set<ModelEntity> children = entities.get(category);

            if (children != null) {
                children.forEach(c -> {
                    c.clearParent();
                    entityByCategoryAndName.remove(category, c.getName());
                });

                children.clear();
                // The key is removed, not just emptied, and the forced count for the category is
                // dropped below, so getCount then gives 0.
                entities.remove(category);
            }
        }
        if (forcedCount != null) {
            forcedCount.remove(category);
        }
    }

    @Override
    public Integer getForcedCount(final EntityCategory category) {
        return forcedCount != null ? forcedCount.get(category) : null;
    }

    @Override
    public void forceCount(final EntityCategory category, final Integer count) {
        verifyCategoryIsSupported(category);

        // A null count removes the override for the category; the map is created only on the first
        // non-null count.
        if (count == null) {
            if (forcedCount != null) {
                forcedCount.remove(category);
            }
        } else {
            if (forcedCount == null) {
                forcedCount = new HashMap<>();
            }
            forcedCount.put(category, count);
        }
    }

    @Override
    public boolean isForcedCount(final EntityCategory... categories) {
        if (forcedCount == null || forcedCount.isEmpty()) {
            return false;
        }

        for (var category : categories) {
            // A forced count of 0 still counts as forced.
            if (forcedCount.containsKey(category)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void verifyCategoryIsSupported(final EntityCategory category) {
        if (!supports(category)) {
            throw new IllegalArgumentException(Messages.getCategoryIsNotSupportedMessage(category,
                    getOwner().getCategory(), getOwner().getName()));
        }
    }

    public ModelEntity getOwner() {
        return owner;
    }

    private Set<ModelEntity> getEntitySet(final EntityCategory category) {
        // Both views are created here together, which keeps the invariant that the name table
        // exists whenever entities does.
        if (entities == null) {
            entities = new HashMap<>();
            entityByCategoryAndName = HashBasedTable.create();
        }

        return entities.computeIfAbsent(category, k -> new LinkedHashSet<>());
    }

    private boolean thereAreChildEntities() {
        // An empty map left by clear() also counts as having no children.
        return entities != null && !entities.isEmpty();
    }

    private void putAndVerifyUniqueness(final ModelEntity newChild, final Set<ModelEntity> categorySet) {
        // Uniqueness is by equals within one category; the equal member already stored is found so
        // the message can show it. The name table put then replaces any entry with the same
        // category and name.
        if (categorySet.contains(newChild)) {
            var existingChild = categorySet.stream()
                    .filter(newChild::equals)
                    .findAny()
                    .orElse(null);

            throw new IllegalArgumentException(Messages.getChildAlreadyExistsMessage(newChild, existingChild, getOwner()));
        }

        categorySet.add(newChild);
        entityByCategoryAndName.put(newChild.getCategory(), newChild.getName(), newChild);
    }

    private int getForcedCountOrZero(final EntityCategory category) {
        // Returns 0 when no count was forced for the category.
        return forcedCount == null ? 0 : forcedCount.getOrDefault(category, 0);
    }
}
