package com.quabevel.amp.platformplugin.util;

import static com.quabevel.pro.platform.commonapi.util.Messages.entityNotFoundInPath;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Optional;

/**
 * Util methods to process tree paths.
 */
public final class PathUtils {
    private static final int ENTITY_AND_CATEGORY_COUNT_2 = 2;

    private PathUtils() {
    }

    /**
     * Check if path points to some category inside corresponding model entity.
     *
     * @param path tree path
     * @return true if path points to some category inside corresponding model entity
     */
    public static boolean isPathToCategoryInsideEntity(List<Object> path, Object category, Class entityClass) {
        // At least an entity plus a trailing category is required.
        if (path == null || path.size() < ENTITY_AND_CATEGORY_COUNT_2) {
            return false;
        }

        final Object object = path.get(path.size() - 1);
        if (!object.equals(category)) {
            return false;
        }

        // The entity need not sit directly before the category; any later non-entity elements are
        // skipped.
        ModelEntity parent = ModelEntityUtils.getLastModelEntity(path); //get last entity, ignore parameter categories
        return (parent != null) && entityClass.isInstance(parent);
    }

    /**
     * Check if path points to specified category.
     *
     * @param path tree path
     * @return true if path points to specified category
     */
    public static boolean isPathToCategory(List<Object> path, Object category) {
        return (path != null) && !path.isEmpty() && path.get(path.size() - 1).equals(category);
    }

    /**
     * Get category at the path.
     *
     * @param path tree path
     * @return entity category or null if there is no category
     */
    public static EntityCategory getPathCategory(List<Object> path) {
        return ((path != null) && !path.isEmpty() && (path.get(path.size() - 1) instanceof EntityCategory))
                ? (EntityCategory) path.get(path.size() - 1)
                : null;
    }

    /**
     * Get entity at the path.
     * Returns last element of a path.
     * Returns null if entity is not of specified class.
     *
     * @param path tree path
     * @return entity of specified class
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPathEntity(List<Object> path, Class<T> entityClass) {
        if ((path == null) || path.isEmpty()) {
            return null;
        }
        final Object object = path.get(path.size() - 1);
        if (!entityClass.isInstance(object)) {
            return null;
        }
        return (T) object;
    }

    /**
     * Get entity at the path just above one of the categories.
     * Note, without checking embedded category.
     *
     * @param path       tree path
     * @param entityClass   type of the class to be returned
     * @param categories category
     * @return entity at the path just above the requested category
     */
    public static <T> T getPathEntityAboveCategory(List<Object> path, Class entityClass, Object... categories) {
        // Categories are tried in the order given; the entity returned is the same for any match.
        for (Object category : categories) {
            if (isPathToCategoryInsideEntity(path, category, entityClass)) {
                return (T) ModelEntityUtils.getLastModelEntity(path);
            }
        }

        return null;
    }

    /**
     * Ensure server is included in path.
     *
     * @param path tree path
     * @param tree tree
     * @return path, passed in, with server
     */
    public static List<Object> ensureServerIncluded(final List<Object> path, final TreeView<Object, Long> tree) {
        // The path is modified in place; if no server can be found in the tree the path is
        // returned unchanged.
        if (path.isEmpty() || !(path.get(0) instanceof Server)) {
            final Object server = ModelEntityUtils.getServerEntity(tree);
            if (server != null) {
                path.add(0, server);
            }
        }

        return path;
    }

    /**
     * Find last entity in path which is instance of passed entity class.
     *
     * @param path tree path
     * @param entityClass entity class to be searched
     * @param <T> entity
     * @return found entity
     */
    public static <T> Optional<T> findEntityInPath(List<Object> path, Class entityClass) {
        if ((path == null) || path.isEmpty()) {
            return Optional.empty();
        }

        // Searches from the end, so the deepest matching element is returned.
        for (int i = path.size() - 1; i >= 0; i--) {
            if (entityClass.isInstance(path.get(i))) {
                return Optional.of((T) path.get(i));
            }
        }

        return Optional.empty();
    }

    /**
     * Find existing entity in path.
     *
     * @param path tree path
     * @param entityClass entity class to be searched
     * @param <T> entity
     * @throws QuabevelRuntimeException if entity is not found
     * @return found entity
     */
    public static <T> T findExistingEntityInPath(List<Object> path, Class entityClass) {
        return PathUtils.<T>findEntityInPath(path, entityClass)
                .orElseThrow(() -> new QuabevelRuntimeException(entityNotFoundInPath(path, entityClass)));
    }
}
