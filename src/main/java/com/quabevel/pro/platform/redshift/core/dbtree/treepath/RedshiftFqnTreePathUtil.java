/*
 * Converts between Redshift object FQNs and the tree paths of the database tree, in both
 * directions. mapFqnToTreePath inserts a category component before each database, schema,
 * with-columns or routine component, and mapTreePathToFqn drops those category components again by
 * keeping only TreePathFqnComponent entries. The public helpers hand these two methods to the
 * shared FqnTreePathUtil as callbacks, so nested conversions it performs follow the same Redshift
 * rules. Column paths get extra treatment on the way back: only database, schema, owner and column
 * components survive, and the column loses its extra object.
 */
package com.quabevel.pro.platform.redshift.core.dbtree.treepath;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper between DbObjectFqn and TreePath for AWS Redshift.
 * In the tree path every component of a refreshable category is preceded by a category component
 * (databases and schemas are mapped to DATABASES and SCHEMAS).
 */
public final class RedshiftFqnTreePathUtil {
    private RedshiftFqnTreePathUtil() {
    }

    /**
     * For example, a database component d and a schema component s become [DATABASES, d, SCHEMAS,
     * s], while a component of any category outside the refreshable sets is copied alone, with no
     * category component before it.
     */
    public static TreePath mapFqnToTreePath(DbObjectFqn fqn) {
        return new TreePath(fqn.getComponents().stream()
                        .flatMap(
                                fqnComponent -> {
                                    var treeComponents = new ArrayList<TreePathComponent>();
                                    // The category component comes first so that each object sits
                                    // under its category node; database and schema categories
                                    // collapse to the general DATABASES and SCHEMAS categories.
                                    if (isRefreshableCategory(fqnComponent.getCategory())) {
                                        treeComponents.add(new TreePathComponent(
                                                fqnCategoryToTreePathCategory(fqnComponent.getCategory())));
                                    }
                                    // The component itself is built by the shared util, with this
                                    // mapper passed in as the callback for any nested FQN.
                                    treeComponents.add(toRedshiftTreePathComponent(fqnComponent));
                                    return treeComponents.stream();
                                })
                        .toList());
    }

    public static TreePath appendRedshiftTreePath(TreePath parentTreePath, DbObject dbObject) {
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, RedshiftFqnTreePathUtil::mapFqnToTreePath);
    }

    public static TreePath appendRedshiftTreePath(TreePath parentTreePath, DbObject dbObject, Object extraObject) {
        return FqnTreePathUtil.appendTreePath(
                parentTreePath, dbObject, extraObject, RedshiftFqnTreePathUtil::mapFqnToTreePath);
    }

    public static TreePathComponent toRedshiftTreePathComponent(FqnComponent fqnComponent) {
        return FqnTreePathUtil.toTreePathComponent(fqnComponent, RedshiftFqnTreePathUtil::mapFqnToTreePath);
    }

    public static DbObjectFqn mapTreePathToFqn(TreePath treePath) {
        // Category components are plain TreePathComponent instances, so this filter strips them
        // and leaves only the object components.
        var fqnComponents =
                treePath.components.stream()
                        .filter(TreePathFqnComponent.class::isInstance)
                        .map(TreePathFqnComponent.class::cast)
                        .toList();
        // A path holding only category components, or none at all, yields the empty FQN.
        if (fqnComponents.isEmpty()) {
            return DbObjectFqn.EMPTY_FQN;
        }
        // The category of the last object component decides the mapping, so only a path that ends
        // in a column takes the column branch.
        var category = fqnComponents.get(fqnComponents.size() - 1).getCategory();
        if (category == EntityCategory.TABLE_COLUMNS) {
            return getColumnFqn(fqnComponents);
        } else {
            return new DbObjectFqn(fqnComponents.stream()
                    .map(comp -> FqnTreePathUtil.toFqnComponent(comp, RedshiftFqnTreePathUtil::mapTreePathToFqn))
                    .toList());
        }
    }

    private static DbObjectFqn getColumnFqn(List<TreePathFqnComponent> treeComponents) {
        // Components are filtered before conversion, so a column FQN keeps only the chain from
        // database through schema and owner object to the column itself.
        return new DbObjectFqn(treeComponents.stream()
                .filter(RedshiftFqnTreePathUtil::isRelevantForColumns)
                .map(comp -> FqnTreePathUtil.toFqnComponent(comp, RedshiftFqnTreePathUtil::mapTreePathToFqn))
                .map(RedshiftFqnTreePathUtil::removeColumnExtraObject)
                .toList());
    }

    private static boolean isRelevantForColumns(TreePathFqnComponent component) {
        var category = component.getCategory();
        // Unlike isRefreshableCategory, this accepts TABLE_COLUMNS and rejects routine categories,
        // so routine components are dropped from a column FQN.
        return RedshiftEntityCategories.CATEGORIES_DATABASE.contains(category)
                || RedshiftEntityCategories.CATEGORIES_SCHEMA.contains(category)
                || RedshiftEntityCategories.CATEGORIES_WITH_COLUMNS.contains(category)
                || category == EntityCategory.TABLE_COLUMNS;
    }

    /**
     * Checks whether components of the category are preceded by a category component in the tree path.
     *
     * @param category category to check.
     * @return true if category is a database, schema, object with columns or routine category.
     */
    private static boolean isRefreshableCategory(EntityCategory category) {
        return RedshiftEntityCategories.CATEGORIES_DATABASE.contains(category)
                || RedshiftEntityCategories.CATEGORIES_SCHEMA.contains(category)
                || RedshiftEntityCategories.CATEGORIES_WITH_COLUMNS.contains(category)
                || RedshiftEntityCategories.CATEGORIES_ROUTINES.contains(category);
    }

    private static FqnComponent removeColumnExtraObject(FqnComponent fqnComponent) {
        // Only column components are rebuilt; components of other categories are returned
        // unchanged, even if they carry an extra object.
        if (fqnComponent instanceof FqnComponentWithExtraObject fqnComponentWithExtraObject
                && (fqnComponentWithExtraObject.getCategory() == EntityCategory.TABLE_COLUMNS)) {
            // The new component keeps just the name and category, so the resulting column FQN
            // carries no extra object.
            return new FqnComponent(
                    fqnComponentWithExtraObject.getObjectName(), fqnComponentWithExtraObject.getCategory());
        } else {
            return fqnComponent;
        }
    }

    private static EntityCategory fqnCategoryToTreePathCategory(EntityCategory fqnCategory) {
        // Database categories are checked before schema categories; a category in neither set maps
        // to itself, which keeps its own category as the tree node.
        if (fqnCategory.is(RedshiftEntityCategories.CATEGORIES_DATABASE_ARRAY)) {
            return EntityCategory.DATABASES;
        } else if (fqnCategory.is(RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY)) {
            return EntityCategory.SCHEMAS;
        } else {
            return fqnCategory;
        }
    }
}
