/*
 * Defines three DB2 entity categories and the category tree that places database objects under
 * servers and schemas. The builder opens SERVERS and then SCHEMAS, adds sequences and synonyms as
 * plain children, and attaches each object kind together with its own child categories. It then
 * closes both parents in reverse order before building. The supported category set and the paths
 * grouped by dot level are derived from that finished tree. Because static fields initialize in
 * declaration order, the categories and the tree must stay declared above the fields that read
 * them, or those fields would see null.
 */
package com.quabevel.pro.db2;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.pro.db2.model.entities.Db2Mqt;
import com.quabevel.pro.db2.model.entities.Db2SystemTable;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.Db2View;
import com.quabevel.pro.db2.model.entities.routine.Db2StoredProcedure;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contains configurations for the TreeModels used within the DB2 platform.
 */
public final class Db2EntityCategories {

    /**
     * Unlike the other two DB2 categories, this one has a plural label and passes true for the
     * boolean argument. It is the only one of the three placed in CATEGORY_TREE by name, as a
     * parent of the Db2Mqt child categories next to tables.
     */
    public static final EntityCategory MATERIALIZED_QUERY_TABLES =
            new EntityCategory(
                    "MQTs",
                    "MQT",
                    "MQTs",
                    Db2Platform.DB2,
                    "/assets/common/table.svg",
                    "/assets/common/table_error.svg",
                    true,
                    TreeEntityOption.SHOW_COUNT_SET,
                    null);

    /**
     * This category is not added to CATEGORY_TREE by name. Like ORGANIZE_BY, it passes null for
     * the plural label and false where the MQT category passes true.
     */
    public static final EntityCategory DISTRIBUTE_BY =
            new EntityCategory(
                    "DistributeBy",
                    "Distribute By",
                    null,
                    Db2Platform.DB2,
                    "/assets/common/key/distribute_on.svg",
                    "/assets/common/key/distribute_on_error.svg",
                    false,
                    TreeEntityOption.SHOW_COUNT_SET,
                    null);

    /**
     * Shares the count option and the null final argument with the other two DB2 categories. Only
     * its id, label and icon paths differ from DISTRIBUTE_BY.
     */
    public static final EntityCategory ORGANIZE_BY =
            new EntityCategory(
                    "OrganizeBy",
                    "Organize By",
                    null,
                    Db2Platform.DB2,
                    "/assets/common/organize_on.svg",
                    "/assets/common/organize_on_error.svg",
                    false,
                    TreeEntityOption.SHOW_COUNT_SET,
                    null);

    /**
     * Contains DB2 default category tree configuration.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE =
            new IdInfoTreeBuilder<EntityCategory, String>()
                    .startParent(EntityCategory.SERVERS)
                    .startParent(EntityCategory.SCHEMAS)
                    .addChildren(
                            EntityCategory.SEQUENCES,
                            EntityCategory.SYNONYMS
                    )
                    .addParentWithChildren(EntityCategory.TABLES, Db2Table.CHILD_CATEGORIES)
                    .addParentWithChildren(MATERIALIZED_QUERY_TABLES, Db2Mqt.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.EXTERNAL_TABLES, AbstractExternalTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.VIEWS, Db2View.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_TABLES, Db2SystemTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.STORED_PROCEDURES, Db2StoredProcedure.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                    .finishParent(EntityCategory.SCHEMAS)
                    .finishParent(EntityCategory.SERVERS)
                    .build();

    /**
     * A collection of entities supported.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES =
            CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    /**
     * Paths of the category tree grouped by dot level.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    /**
     * The private constructor blocks instantiation, since the class only exposes static category
     * constants and data derived from the tree.
     */
    private Db2EntityCategories() {
        // do nothing
    }
}
