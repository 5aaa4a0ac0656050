/*
 * Defines the category hierarchy of the Greenplum entity tree. At the top, servers hold users,
 * user groups, system data types and system operators. Under servers, databases hold schemas.
 * Schemas hold sequences, several kinds of tables and views, scalar, table and aggregate functions
 * in user and system variants, user-defined data types and user-defined operators. The set of
 * supported categories and the paths grouped by dot level are both derived from this one tree.
 */
package com.quabevel.pro.greenplum;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumMaterializedView;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumSystemTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumSystemView;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getPathsByDotLevel;
import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getSupportedCategories;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.*;

public final class GreenplumEntityCategories {

    /**
     * Each startParent opens a nesting level, and the finishParent calls close the levels in
     * reverse order: SCHEMAS, then DATABASES, then SERVERS. addParentWithChildren adds a category
     * together with the child categories declared on the matching entity class, while addChildren
     * adds plain categories. User-defined and system function categories share the same child
     * lists.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE =
            new IdInfoTreeBuilder<EntityCategory, String>()
                    .startParent(SERVERS)
                    .addChildren(USERS, USER_GROUPS, SYSTEM_DATA_TYPES)
                    .addParentWithChildren(SYSTEM_OPERATORS, AbstractPostgresPlatformOperator.CHILD_CATEGORIES)
                    .startParent(DATABASES)
                    .startParent(SCHEMAS)
                    .addChildren(SEQUENCES)
                    .addParentWithChildren(TABLES, GreenplumTable.CHILD_CATEGORIES)
                    .addParentWithChildren(SYSTEM_TABLES, GreenplumSystemTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EXTERNAL_TABLES, GreenplumExternalTable.CHILD_CATEGORIES)
                    .addParentWithChildren(VIEWS, AbstractView.CHILD_CATEGORIES)
                    .addParentWithChildren(SYSTEM_VIEWS, GreenplumSystemView.CHILD_CATEGORIES)
                    .addParentWithChildren(MATERIALIZED_VIEWS, GreenplumMaterializedView.CHILD_CATEGORIES)
                    .addParentWithChildren(SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(SYSTEM_SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(SYSTEM_TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(SYSTEM_AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                    .addChildren(USER_DEFINED_DATA_TYPES)
                    .addParentWithChildren(USER_DEFINED_OPERATORS, AbstractPostgresPlatformOperator.CHILD_CATEGORIES)
                    .finishParent(SCHEMAS)
                    .finishParent(DATABASES)
                    .finishParent(SERVERS)
                    .build();

    /**
     * Static fields initialize in textual order, so fields derived from CATEGORY_TREE must stay
     * below it, or they would see null.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES =
            getSupportedCategories(CATEGORY_TREE);

    // Hierarchical paths by dot level
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL =
            getPathsByDotLevel(CATEGORY_TREE);

    /**
     * A private constructor prevents instantiation of this constants holder.
     */
    private GreenplumEntityCategories() {
    }
}
