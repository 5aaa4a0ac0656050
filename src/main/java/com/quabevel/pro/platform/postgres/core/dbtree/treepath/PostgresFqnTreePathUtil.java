/*
 * Converts Postgres object FQNs to database-tree paths and back, handing the per-component work to
 * the shared FqnTreePathUtil. Its own mapping methods are passed back in as callbacks, so any
 * nested FQN is handled by the same Postgres rules. mapFqnToTreePath adds a category-only
 * component before database, schema, column-bearing and routine components. mapTreePathToFqn drops
 * those again by keeping only TreePathFqnComponent entries. Paths ending in a table column get a
 * reduced FQN: only the database, schema, column-bearing parent and column are kept, and the
 * column loses its extra object.
 */
package com.quabevel.pro.platform.postgres.core.dbtree.treepath;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.postgres.core.PostgresEntityCategories;

import java.util.ArrayList;
import java.util.List;

public final class PostgresFqnTreePathUtil {
    private PostgresFqnTreePathUtil() {
    }

    public static TreePath mapFqnToTreePath(DbObjectFqn fqn) {
        return new TreePath(fqn.getComponents().stream()
                .flatMap(fqnComponent -> {
                    var treeComponents = new ArrayList<TreePathComponent>();
                    // For an FQN of database d and schema s, this yields four tree components: the
                    // DATABASES category, d, the SCHEMAS category and s.
                    if (isRefreshableCategory(fqnComponent.getCategory())) {
                        treeComponents.add(new TreePathComponent(fqnComponent.getCategory()));
                    }
                    // Every FQN component contributes its own component, whether or not a category
                    // component was added before it.
                    treeComponents.add(toPostgresTreePathComponent(fqnComponent));
                    return treeComponents.stream();
                }).toList());
    }

    public static TreePath appendPostgresTreePath(TreePath parentTreePath, DbObject dbObject) {
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, PostgresFqnTreePathUtil::mapFqnToTreePath);
    }

    public static TreePath appendPostgresTreePath(TreePath parentTreePath, DbObject dbObject, Object extraObject) {
        // Same as the two-argument overload, except that the extra object is forwarded to the
        // shared helper.
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, extraObject, PostgresFqnTreePathUtil::mapFqnToTreePath);
    }

    public static TreePathComponent toPostgresTreePathComponent(FqnComponent fqnComponent) {
        return FqnTreePathUtil.toTreePathComponent(fqnComponent, PostgresFqnTreePathUtil::mapFqnToTreePath);
    }

    public static DbObjectFqn mapTreePathToFqn(TreePath treePath) {
        // Filtering by type removes the category-only components inserted by mapFqnToTreePath, so
        // the two mappings round-trip.
        List<TreePathFqnComponent> fqnComponents =
                treePath.components.stream().filter(TreePathFqnComponent.class::isInstance)
                        .map(TreePathFqnComponent.class::cast)
                        .toList();
        // A path with no FQN components, such as one holding only category components, maps to
        // EMPTY_FQN instead of a zero-component FQN.
        if (fqnComponents.isEmpty()) {
            return DbObjectFqn.EMPTY_FQN;
        }
        // Only the last FQN component decides the branch, so a path is treated as a column path
        // only when it ends in TABLE_COLUMNS.
        EntityCategory category = fqnComponents.get(fqnComponents.size() - 1).getCategory();
        if (category == EntityCategory.TABLE_COLUMNS) {
            return getColumnFqn(fqnComponents);
        } else {
            return new DbObjectFqn(fqnComponents.stream().map(comp -> FqnTreePathUtil.toFqnComponent(comp, PostgresFqnTreePathUtil::mapTreePathToFqn))
                    .toList());
        }
    }

    private static DbObjectFqn getColumnFqn(List<TreePathFqnComponent> treeComponents) {
        return new DbObjectFqn(treeComponents.stream()
                .filter(PostgresFqnTreePathUtil::isRelevantForColumns)
                .map(comp -> FqnTreePathUtil.toFqnComponent(comp, PostgresFqnTreePathUtil::mapTreePathToFqn))
                .map(PostgresFqnTreePathUtil::removeColumnExtraObject)
                .toList());
    }

    /**
     * Unlike isRefreshableCategory, this keeps TABLE_COLUMNS and drops routine categories and any
     * other category in the path.
     */
    private static boolean isRelevantForColumns(TreePathFqnComponent component) {
        EntityCategory category = component.getCategory();
        return category == EntityCategory.DATABASES
                || category == EntityCategory.SCHEMAS
                || PostgresEntityCategories.CATEGORIES_WITH_COLUMNS.contains(category)
                || category == EntityCategory.TABLE_COLUMNS;
    }

    private static boolean isRefreshableCategory(EntityCategory category) {
        return category == EntityCategory.DATABASES
                || category == EntityCategory.SCHEMAS
                || PostgresEntityCategories.CATEGORIES_WITH_COLUMNS.contains(category)
                || PostgresEntityCategories.CATEGORIES_ROUTINES.contains(category);
    }

    /**
     * Only a TABLE_COLUMNS component carrying an extra object is rebuilt, keeping just its name
     * and category; every other component is returned unchanged.
     */
    private static FqnComponent removeColumnExtraObject(FqnComponent fqnComponent) {
        if (fqnComponent instanceof FqnComponentWithExtraObject fqnComponentWithExtraObject && fqnComponentWithExtraObject.getCategory() ==
                EntityCategory.TABLE_COLUMNS) {
            return new FqnComponent(fqnComponentWithExtraObject.getObjectName(), fqnComponentWithExtraObject.getCategory());
        } else {
            return fqnComponent;
        }
    }
}
