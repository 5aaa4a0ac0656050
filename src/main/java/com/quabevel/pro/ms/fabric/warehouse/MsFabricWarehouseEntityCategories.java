/*
 * Declares the category tree for warehouse connections and derives from it the set of supported
 * categories and the FQN paths grouped by dot level. Servers hold system data types and databases,
 * databases hold schemas, and schemas hold tables, views, system views, external tables and three
 * kinds of functions, each with its own child categories. Static fields are initialised in textual
 * order, so CATEGORY_TREE is built before the two fields computed from it.
 */
package com.quabevel.pro.ms.fabric.warehouse;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseView;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;

public final class MsFabricWarehouseEntityCategories {
    public static final TreeView<EntityCategory, String> CATEGORY_TREE =
            new IdInfoTreeBuilder<EntityCategory, String>()
                    .startParent(SERVERS)
                    .addChildren(SYSTEM_DATA_TYPES)
                    .startParent(DATABASES)
                    .startParent(SCHEMAS)
                    .addParentWithChildren(TABLES, AbstractMsPlatformTable.CHILD_CATEGORIES)
                    .addParentWithChildren(VIEWS, MsFabricWarehouseView.CHILD_CATEGORIES)
                    .addParentWithChildren(SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
                    .addParentWithChildren(EXTERNAL_TABLES, AbstractExternalTable.CHILD_CATEGORIES)
                    .addParentWithChildren(SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                    .finishParent(SCHEMAS)
                    .finishParent(DATABASES)
                    .finishParent(SERVERS)
                    .build();
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);
    /**
     * Package-private; MsFabricWarehousePlatformInfo in the same package exposes it through
     * getPathsByDotLevel.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    /**
     * Holds only constants, so construction is blocked.
     */
    private MsFabricWarehouseEntityCategories() {}
}
