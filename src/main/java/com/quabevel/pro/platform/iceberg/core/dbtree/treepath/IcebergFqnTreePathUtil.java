/*
 * Converts between object FQNs and tree paths in both directions for the Iceberg tree. Going to a
 * path, each database, schema and schema-object component is preceded by a category-only
 * component. Going back, only FQN components are kept, which discards those category entries
 * again. Paths that end in a column are cut down to the database, schema, column-bearing parent
 * and column components, and column components lose any extra object. The generic FqnTreePathUtil
 * does the per-component work, and each method hands it one of the two mappers here as a callback,
 * so any conversion it delegates back follows these same rules.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree.treepath;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

import java.util.ArrayList;
import java.util.List;

public final class IcebergFqnTreePathUtil {

    private IcebergFqnTreePathUtil() {}

    public static TreePath mapFqnToTreePath(DbObjectFqn fqn) {
        // Example: an FQN of database D and schema S becomes four path components: DATABASES, D,
        // SCHEMAS, S. A component whose category is not refreshable maps to its own path component
        // alone, with no category entry in front.
        return new TreePath(fqn.getComponents().stream().flatMap(fqnComponent -> {
            ArrayList<TreePathComponent> treeComponents = new ArrayList<>();
            if (isRefreshableCategory(fqnComponent.getCategory())) {
                treeComponents.add(new TreePathComponent(fqnComponent.getCategory()));
            }
            treeComponents.add(toIcebergTreePathComponent(fqnComponent));
            return treeComponents.stream();
        }).toList());
    }

    public static TreePath appendIcebergTreePath(TreePath parentTreePath, DbObject dbObject) {
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, IcebergFqnTreePathUtil::mapFqnToTreePath);
    }

    /**
     * Same as the two-argument form, but it also passes extraObject through to the generic append.
     */
    public static TreePath appendIcebergTreePath(TreePath parentTreePath, DbObject dbObject, Object extraObject) {
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, extraObject, IcebergFqnTreePathUtil::mapFqnToTreePath);
    }

    public static TreePathComponent toIcebergTreePathComponent(FqnComponent fqnComponent) {
        return FqnTreePathUtil.toTreePathComponent(fqnComponent, IcebergFqnTreePathUtil::mapFqnToTreePath);
    }

    public static DbObjectFqn mapTreePathToFqn(TreePath treePath) {
        // Keeps only TreePathFqnComponent entries, so plain category components such as those
        // mapFqnToTreePath inserts are dropped.
        List<TreePathFqnComponent> fqnComponents = treePath.components.stream()
                                                                      .filter(TreePathFqnComponent.class::isInstance)
                                                                      .map(TreePathFqnComponent.class::cast)
                                                                      .toList();
        // A path with no FQN components, for instance one made only of category entries, maps to
        // EMPTY_FQN.
        if (fqnComponents.isEmpty()) {
            return DbObjectFqn.EMPTY_FQN;
        }
        // The last FQN component decides the route: only a path that ends in a column takes the
        // reduced column form.
        EntityCategory category = fqnComponents.get(fqnComponents.size() - 1).getCategory();
        if (category == EntityCategory.TABLE_COLUMNS) {
            return getColumnFqn(fqnComponents);
        }
        return new DbObjectFqn(fqnComponents.stream().map(comp -> FqnTreePathUtil.toFqnComponent(comp, IcebergFqnTreePathUtil::mapTreePathToFqn)).toList());
    }

    private static DbObjectFqn getColumnFqn(List<TreePathFqnComponent> treeComponents) {
        // Keeps components in path order and drops any whose category is not database, schema, a
        // category with columns, or column. It then strips the extra object from the column
        // component.
        return new DbObjectFqn(treeComponents.stream().filter(IcebergFqnTreePathUtil::isRelevantForColumns)
                                  .map(comp -> FqnTreePathUtil.toFqnComponent(comp, IcebergFqnTreePathUtil::mapTreePathToFqn))
                                  .map(IcebergFqnTreePathUtil::removeColumnExtraObject).toList());
    }

    private static boolean isRelevantForColumns(TreePathFqnComponent component) {
        EntityCategory category = component.getCategory();
        return category == EntityCategory.DATABASES || category == EntityCategory.SCHEMAS ||
               IcebergEntityCategories.CATEGORIES_WITH_COLUMNS.contains(category) ||
               category == EntityCategory.TABLE_COLUMNS;
    }

    /**
     * Decides where mapFqnToTreePath inserts a category component: databases, schemas and every
     * category in SCHEMA_OBJECT_CATEGORIES.
     */
    private static boolean isRefreshableCategory(EntityCategory category) {
        return category == EntityCategory.DATABASES || category == EntityCategory.SCHEMAS || IcebergEntityCategories.SCHEMA_OBJECT_CATEGORIES.contains(category);
    }

    private static FqnComponent removeColumnExtraObject(FqnComponent fqnComponent) {
        // Only column components that carry an extra object are rebuilt, from name and category
        // alone; every other component is returned unchanged.
        if (fqnComponent instanceof FqnComponentWithExtraObject fqnComponentWithExtraObject
                && fqnComponentWithExtraObject.getCategory() == EntityCategory.TABLE_COLUMNS) {
            return new FqnComponent(fqnComponentWithExtraObject.getObjectName(),
                                    fqnComponentWithExtraObject.getCategory());
        }
        return fqnComponent;
    }
}
