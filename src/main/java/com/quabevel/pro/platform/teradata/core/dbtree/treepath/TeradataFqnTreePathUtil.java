package com.quabevel.pro.platform.teradata.core.dbtree.treepath;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;

import java.util.ArrayList;
import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.BASE_TABLES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_OBJECT_WITH_COLUMNS_CATEGORY_SET;

/**
 * The TeradataFqnTreePathUtil class provides methods for mapping between Teradata Fully Qualified Names (FQNs)
 * and TreePath objects, including column FQN handling and appending Teradata TreePath.
 */
public final class TeradataFqnTreePathUtil {
    private TeradataFqnTreePathUtil() {
    }

    /**
     * Maps a Teradata DbObjectFqn to a TreePath by converting each FQN component
     * to its corresponding TreePathComponent.
     *
     * @param fqn The Teradata DbObjectFqn to convert.
     * @return The corresponding TreePath.
     */
    public static TreePath mapFqnToTreePath(DbObjectFqn fqn) {
        // Builds the tree path in FQN order, inserting a plain category level before a component
        // where the tree shows one.
        List<FqnComponent> components = fqn.getComponents();
        ArrayList<TreePathComponent> treeComponentList = new ArrayList<>();
        for (int i = 0; i < components.size(); i++) {
            FqnComponent fqnComponent = components.get(i);
            // The first component has no parent, so a null parent category is passed.
            if (isCategoryLevelInjected(fqnComponent.getCategory(), (i == 0) ? null : components.get(i - 1).getCategory())) {
                // The category level goes before the component so the path matches the
                // folder-then-object layout of the tree.
                treeComponentList.add(new TreePathComponent(fqnComponent.getCategory()));
            }
            treeComponentList.add(toTeradataTreePathComponent(fqnComponent));
        }
        return new TreePath(treeComponentList);
    }

    private static boolean isCategoryLevelInjected(EntityCategory category, EntityCategory parentCategory) {
        // Index objects get their category level only when they sit directly under a database;
        // below a table they follow the table with no extra level.
        if (TERADATA_INDEX_OBJECT_CATEGORY_SET.contains(category)) {
            // Index type category level is injected only directly under databases.
            return parentCategory != null && TERADATA_DATABASE_CATEGORY_SET.contains(parentCategory);
        } else {
            // Databases and objects with columns always get a category level.
            return isRefreshableCategory(category);
        }
    }

    /**
     * Converts a Teradata FQN component to a TreePathComponent.
     *
     * @param fqnComponent FQN component to convert.
     * @return The corresponding TreePathComponent.
     */
    public static TreePathComponent toTeradataTreePathComponent(FqnComponent fqnComponent) {
        // Passing mapFqnToTreePath lets nested FQNs inside the component be mapped with the same
        // Teradata rules.
        return FqnTreePathUtil.toTreePathComponent(fqnComponent, TeradataFqnTreePathUtil::mapFqnToTreePath);
    }

    /**
     * Maps a Teradata TreePath to a DbObjectFqn.
     *
     * @param treePath TreePath to convert.
     * @return The corresponding FQN.
     */
    public static DbObjectFqn mapTreePathToFqn(TreePath treePath) {
        // Plain category levels are dropped, so only object components count toward the FQN.
        List<TreePathFqnComponent> fqnComponents = treePath.components.stream().filter(TreePathFqnComponent.class::isInstance)
                .map(TreePathFqnComponent.class::cast)
                .toList();

        // A path made only of category levels, or with no components, maps to the empty FQN.
        if (fqnComponents.isEmpty()) {
            return DbObjectFqn.EMPTY_FQN;
        }

        // Only the last component decides whether column handling applies.
        EntityCategory category = fqnComponents.getLast().getCategory();
        if (category.is(TABLE_COLUMNS)) {
            return getColumnFqn(fqnComponents);
        } else {
            return new DbObjectFqn(fqnComponents.stream()
                    .map(comp -> FqnTreePathUtil.toFqnComponent(comp, TeradataFqnTreePathUtil::mapTreePathToFqn))
                    .toList());
        }
    }

    /**
     * Appends a Teradata TreePath to the parent TreePath.
     *
     * @param parentTreePath Parent TreePath.
     * @param dbObject       DbObject to convert to a TreePath.
     * @return The combined TreePath.
     */
    public static TreePath appendTeradataTreePath(TreePath parentTreePath, DbObject dbObject) {
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, TeradataFqnTreePathUtil::mapFqnToTreePath);
    }

    /**
     * Appends a Teradata TreePath to the parent TreePath.
     *
     * @param parentTreePath Parent TreePath.
     * @param dbObject       DbObject to convert to a TreePath.
     * @param extraObject    Extra object to attach to the FQN component.
     * @return The combined TreePath.
     */
    public static TreePath appendTeradataTreePath(TreePath parentTreePath, DbObject dbObject, Object extraObject) {
        return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, extraObject, TeradataFqnTreePathUtil::mapFqnToTreePath);
    }

    /**
     * Column paths need special handling because a column can be reached through an index rather
     * than its owning object.
     */
    private static DbObjectFqn getColumnFqn(List<TreePathFqnComponent> treeComponents) {
        DbObjectFqn baseTableFqn = getBaseTableFqn(treeComponents);
        // A base table component whose extra object is an FQN takes priority over every other
        // ancestor in the path.
        if (baseTableFqn != null) {
            // Columns under a base table are appended to the base table FQN.
            return baseTableFqn.append(removeColumnExtraObject(
                    FqnTreePathUtil.toFqnComponent(treeComponents.getLast(), TeradataFqnTreePathUtil::mapTreePathToFqn)));
        }

        // Index levels are dropped from the column FQN when the path contains an object with columns.
        boolean underObjectWithColumns = treeComponents.stream()
                .anyMatch(component  -> TERADATA_OBJECT_WITH_COLUMNS_CATEGORY_SET.contains(component.getCategory()));
        // Example: database, index, column keeps all three; database, table, index, column drops
        // the index and keeps database, table, column.
        return new DbObjectFqn(treeComponents.stream()
                .filter(component -> isRelevantForColumns(component.getCategory(), underObjectWithColumns))
                .map(component -> FqnTreePathUtil.toFqnComponent(component, TeradataFqnTreePathUtil::mapTreePathToFqn))
                .map(TeradataFqnTreePathUtil::removeColumnExtraObject)
                .toList());
    }

    /**
     * Returns the first base table FQN found in path order, or null when no base table component
     * holds a DbObjectFqn.
     */
    private static DbObjectFqn getBaseTableFqn(List<TreePathFqnComponent> treeComponents) {
        return treeComponents.stream()
                .filter(component -> component.getCategory().is(BASE_TABLES))
                .map(component -> FqnTreePathUtil.toFqnComponent(component, TeradataFqnTreePathUtil::mapTreePathToFqn))
                .filter(FqnComponentWithExtraObject.class::isInstance)
                .map(FqnComponentWithExtraObject.class::cast)
                .map(FqnComponentWithExtraObject::getExtraObject)
                .filter(DbObjectFqn.class::isInstance)
                .findFirst()
                .map(DbObjectFqn.class::cast)
                .orElse(null);
    }

    /**
     * Only column components lose their extra object; every other component is returned unchanged.
     */
    private static FqnComponent removeColumnExtraObject(FqnComponent fqnComponent) {
        if ((fqnComponent instanceof FqnComponentWithExtraObject fqnComponentWithExtraObject)
                && fqnComponentWithExtraObject.getCategory().is(TABLE_COLUMNS)) {
            // The copy keeps only the name and category.
            return new FqnComponent(fqnComponentWithExtraObject.getObjectName(), fqnComponentWithExtraObject.getCategory());
        } else {
            return fqnComponent;
        }
    }

    /**
     * Apart from indexes, only database, object-with-columns and column components survive in a
     * column FQN.
     */
    private static boolean isRelevantForColumns(EntityCategory category, boolean underObjectWithColumns) {
        if (TERADATA_INDEX_OBJECT_CATEGORY_SET.contains(category)) {
            // Index components are kept only when the path contains no object with columns.
            return !underObjectWithColumns;
        } else {
            return TERADATA_DATABASE_CATEGORY_SET.contains(category)
                    || TERADATA_OBJECT_WITH_COLUMNS_CATEGORY_SET.contains(category)
                    || category.is(TABLE_COLUMNS);
        }
    }

    /**
     * These are the categories that get a category level in the tree path, with the index
     * exception handled by the caller.
     */
    private static boolean isRefreshableCategory(EntityCategory category) {
        return TERADATA_DATABASE_CATEGORY_SET.contains(category)
                || TERADATA_OBJECT_WITH_COLUMNS_CATEGORY_SET.contains(category)
                || TERADATA_INDEX_OBJECT_CATEGORY_SET.contains(category);
    }
}
