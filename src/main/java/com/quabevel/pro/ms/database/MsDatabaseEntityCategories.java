/*
 * Defines the navigation tree of entity categories for Azure SQL Database, along with two lookups
 * derived from it. The platform info class returns the tree and the dot-level path map.
 */
package com.quabevel.pro.ms.database;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlView;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MsDatabaseEntityCategories {
    /**
     * Servers hold system data types and databases. Databases hold triggers and schemas. Schemas
     * hold synonyms plus table, view, function and other categories, each with the child
     * categories declared by its entity class. Every startParent is matched by a finishParent in
     * reverse order: schemas, then databases, then servers.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)
            .addChildren(EntityCategory.SYSTEM_DATA_TYPES)
            .startParent(EntityCategory.DATABASES)
            .addChildren(EntityCategory.TRIGGERS)
            .startParent(EntityCategory.SCHEMAS)
            .addChildren(EntityCategory.SYNONYMS)
            .addParentWithChildren(EntityCategory.TABLES, MsSqlTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.VIEWS, MsSqlView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.EXTERNAL_TABLES, AbstractExternalTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
            .finishParent(EntityCategory.SCHEMAS)
            .finishParent(EntityCategory.DATABASES)
            .finishParent(EntityCategory.SERVERS)
            .build();

    /**
     * Both derived values read CATEGORY_TREE during static initialization. Static fields
     * initialize in textual order, so the tree must stay declared above them.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);
    /**
     * Groups the tree's FQN paths by number of dots. It has package-private access and is read
     * through MsDatabasePlatformInfo.getPathsByDotLevel.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private MsDatabaseEntityCategories() {}
}
