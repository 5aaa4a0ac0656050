/*
 * Declares the BigQuery-specific tree categories (projects, datasets, models) and the category
 * hierarchy of the BigQuery database tree, plus lookup sets derived from it. The tree nests
 * servers, then projects, then datasets, then each object kind with its child categories.
 * SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL are computed from CATEGORY_TREE during class
 * initialization. Static fields initialize in textual order, so the tree must stay declared after
 * the categories it uses and before the fields derived from it.
 */
package com.quabevel.pro.platform.bigquery.core;

import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.bigquery.core.BigQueryPlatform.BIGQUERY;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.SHOW_COUNT_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getPathsByDotLevel;
import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getSupportedCategories;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_RESULT;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITION;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;

public final class BigQueryEntityCategories {
    /**
     * The project level is indexable, is tied to the generic DATABASES category by the last
     * argument, and uses the expand-by-default, show-count option set.
     */
    public static final EntityCategory PROJECTS =
            EntityCategory.indexableCategory("Projects",
                    "Project", "Projects",
                    BIGQUERY,
                    "/assets/common/database.svg",
                    "/assets/common/database_error.svg",
                    EXPAND_BY_DEFAULT_SHOW_COUNT_SET, EntityCategory.DATABASES);

    /**
     * The dataset level is set up the same way as projects but tied to the generic SCHEMAS
     * category, and it reuses the schema icons.
     */
    public static final EntityCategory DATASETS =
            EntityCategory.indexableCategory("Datasets",
                    "Dataset", "Datasets",
                    BIGQUERY,
                    "/assets/common/schema.svg", "/assets/common/schema_error.svg",
                    EXPAND_BY_DEFAULT_SHOW_COUNT_SET, EntityCategory.SCHEMAS);

    /**
     * Models are not indexable and use only the show-count option set. They sit as a leaf directly
     * under datasets in the tree.
     */
    public static final EntityCategory MODELS =
            EntityCategory.notIndexableCategory("Models",
                    "Model", "Models",
                    BIGQUERY,
                    "/assets/common/schema.svg", "/assets/common/schema_error.svg",
                    SHOW_COUNT_SET);

    /**
     * startParent opens a nesting level and must be matched by the finishParent of the same
     * category. addParentWithChildren adds a parent and its leaf children in one step.
     * TABLE_COLUMNS appears under tables, views, materialized views and external tables. The
     * TABLE_PARTITION group appears under both tables and materialized views.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(SERVERS)
            .startParent(PROJECTS)
            .startParent(DATASETS)
            .startParent(TABLES)
            .addChildren(TABLE_COLUMNS, PRIMARY_KEYS, FOREIGN_KEYS, REFERENCED_BY)
            .addParentWithChildren(TABLE_PARTITION, TABLE_PARTITIONS)
            .finishParent(TABLES)
            .addParentWithChildren(VIEWS, TABLE_COLUMNS)
            .startParent(MATERIALIZED_VIEWS)
            .addChildren(TABLE_COLUMNS)
            .addParentWithChildren(TABLE_PARTITION, TABLE_PARTITIONS)
            .finishParent(MATERIALIZED_VIEWS)
            .addParentWithChildren(EXTERNAL_TABLES, TABLE_COLUMNS)
            .addParentWithChildren(STORED_PROCEDURES, ARGUMENTS)
            .addParentWithChildren(SCALAR_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
            .addParentWithChildren(TABLE_FUNCTIONS, ARGUMENTS, TABLE_FUNCTION_RESULT_COLUMNS)
            .addChildren(MODELS)
            .finishParent(DATASETS)
            .finishParent(PROJECTS)
            .finishParent(SERVERS).build();

    /**
     * These are the routine categories whose objects are treated as overloadable.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_OVERLOADABLE_OBJECTS = Set.of(
            STORED_PROCEDURES,
            SCALAR_FUNCTIONS,
            TABLE_FUNCTIONS);

    /**
     * This set lists every category in the tree whose objects carry a TABLE_COLUMNS child.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_COLUMNS = Set.of(
            TABLES,
            VIEWS,
            MATERIALIZED_VIEWS,
            EXTERNAL_TABLES);

    /**
     * These are the two categories that have a TABLE_PARTITION child in the tree.
     * isPartitionedCategory repeats this check, so the two must be changed together.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_PARTITIONS = Set.of(
            TABLES,
            MATERIALIZED_VIEWS);

    /**
     * This array is copied from a Set.of set, whose iteration order is unspecified, so callers
     * must not rely on element order.
     */
    public static final EntityCategory[] CATEGORIES_WITH_COLUMNS_ARRAY = CATEGORIES_WITH_COLUMNS.toArray(EntityCategory[]::new);

    /**
     * The set is derived from CATEGORY_TREE at class initialization, so it only reflects changes
     * made to the tree above.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = getSupportedCategories(CATEGORY_TREE);

    /**
     * This map is package-private and reaches other code through
     * BigQueryPlatformInfo.getPathsByDotLevel.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = getPathsByDotLevel(CATEGORY_TREE);

    private BigQueryEntityCategories() {
    }


    /**
     * The check uses identity comparison against the same two categories held in
     * CATEGORIES_WITH_PARTITIONS.
     */
    public static boolean isPartitionedCategory(EntityCategory category) {
        return category == TABLES || category == MATERIALIZED_VIEWS;
    }


}
