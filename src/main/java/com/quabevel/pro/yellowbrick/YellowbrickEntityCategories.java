/*
 * Defines the fixed tree of entity categories for a Yellowbrick server and derives lookup tables
 * from it once, at class load. The builder nests servers, databases and schemas. Under each schema
 * it attaches the category of each user and system object kind, together with that kind's own
 * child categories. The supported-category set and the paths grouped by dot level are both
 * computed from this one tree, so editing the tree changes all three constants together.
 */
package com.quabevel.pro.yellowbrick;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSystemTable;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickTable;
import com.quabevel.pro.yellowbrick.model.entity.routine.YellowbrickStoredProcedure;
import com.quabevel.pro.yellowbrick.model.entity.view.YellowbrickView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getSupportedCategories;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.*;

public final class YellowbrickEntityCategories {
    /**
     * Every startParent must be closed by a finishParent for the same category, in reverse order:
     * SCHEMAS, then DATABASES, then SERVERS. System data types and system operators sit directly
     * under the server, outside any database. Each system variant reuses the child categories of
     * its user counterpart, so system and user stored procedures and functions expose the same
     * children.
     */
    public static final TreeView<EntityCategory, String>
        CATEGORY_TREE =
        new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(SERVERS)
                .addChildren(SYSTEM_DATA_TYPES)
                .addParentWithChildren(SYSTEM_OPERATORS, AbstractPostgresPlatformOperator.CHILD_CATEGORIES)
                .startParent(DATABASES)
                    .startParent(SCHEMAS)
                        .addParentWithChildren(TABLES, YellowbrickTable.CHILD_CATEGORIES)
                        .addParentWithChildren(SYSTEM_TABLES, YellowbrickSystemTable.CHILD_CATEGORIES)
                        .addParentWithChildren(VIEWS, YellowbrickView.CHILD_CATEGORIES)
                        .addParentWithChildren(SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
                        .addParentWithChildren(STORED_PROCEDURES, YellowbrickStoredProcedure.CHILD_CATEGORIES)
                        .addParentWithChildren(SYSTEM_STORED_PROCEDURES, YellowbrickStoredProcedure.CHILD_CATEGORIES)
                        .addParentWithChildren(SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(SYSTEM_SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(SYSTEM_TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(SYSTEM_AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                    .finishParent(SCHEMAS)
                .finishParent(DATABASES)
            .finishParent(SERVERS)
            .build();
    /**
     * These two fields must stay below CATEGORY_TREE. Static fields initialise in textual order,
     * and reading the tree before it is assigned would pass null.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = getSupportedCategories(CATEGORY_TREE);
    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private YellowbrickEntityCategories() {
    }
}
