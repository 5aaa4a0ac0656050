/*
 * Defines the PostgreSQL metadata category tree, from servers down through databases and schemas
 * to schema objects and their child categories, plus category sets derived from or used with it.
 * SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL are computed from the built tree when the class
 * initializes. The helper methods answer whether a table category may be renamed or updated and
 * map a category to its SQL object keyword.
 */
package com.quabevel.pro.platform.postgres.core;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.Messages;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Provides categories for Postgres metadata tree.
 */
public final class PostgresEntityCategories {

    /**
     * System tables, views and materialized views are left out, so they are not renamable.
     */
    private static final Set<EntityCategory> TABLE_CATEGORIES_RENAMABLE = Set.of(
        EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS);

    private static final Map<EntityCategory, String> CATEGORIES_TO_SQL_ENTITY_TYPE = Map.of(
        EntityCategory.TABLES, "TABLE",
        EntityCategory.VIEWS, "VIEW",
        EntityCategory.MATERIALIZED_VIEWS, "MATERIALIZED VIEW"
    );

    /**
     * The start and finish calls open and close the server, database and schema levels in reverse
     * order. Each addParentWithChildren call lists one schema-level category followed by its child
     * categories, and child categories such as TABLE_COLUMNS or ARGUMENTS repeat under several
     * parents.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
        .startParent(EntityCategory.SERVERS)
        .startParent(EntityCategory.DATABASES)
        .startParent(EntityCategory.SCHEMAS)
        .addParentWithChildren(
            EntityCategory.TABLES,
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.INDEXES,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.CHECK_CONSTRAINTS,
            EntityCategory.EXCLUDE_CONSTRAINTS,
            EntityCategory.TRIGGERS)
        .addParentWithChildren(
            EntityCategory.SYSTEM_TABLES,
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY)
        .addParentWithChildren(
            EntityCategory.VIEWS,
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.TRIGGERS)
        .addParentWithChildren(
            EntityCategory.SYSTEM_VIEWS,
            EntityCategory.TABLE_COLUMNS)
        .addParentWithChildren(
            EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.INDEXES)
        .addParentWithChildren(
            EntityCategory.SYSTEM_MATERIALIZED_VIEWS,
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.INDEXES)
        .addParentWithChildren(
            EntityCategory.STORED_PROCEDURES,
            EntityCategory.ARGUMENTS)
        .addParentWithChildren(
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.ARGUMENTS,
            EntityCategory.SCALAR_FUNCTION_RESULT)
        .addParentWithChildren(
            EntityCategory.TABLE_FUNCTIONS,
            EntityCategory.ARGUMENTS,
            EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS)
        .addParentWithChildren(
            EntityCategory.AGGREGATE_FUNCTIONS,
            EntityCategory.ARGUMENTS,
            EntityCategory.SCALAR_FUNCTION_RESULT)
        .addParentWithChildren(
            EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
            EntityCategory.ARGUMENTS,
            EntityCategory.SCALAR_FUNCTION_RESULT)
        .addParentWithChildren(
            EntityCategory.SYSTEM_TABLE_FUNCTIONS,
            EntityCategory.ARGUMENTS,
            EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS)
        .addParentWithChildren(
            EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS,
            EntityCategory.ARGUMENTS,
            EntityCategory.SCALAR_FUNCTION_RESULT)
        .finishParent(EntityCategory.SCHEMAS)
        .finishParent(EntityCategory.DATABASES)
        .finishParent(EntityCategory.SERVERS)
        .build();

    public static final Set<EntityCategory> CATEGORIES_ROUTINES = Set.of(
        EntityCategory.SCALAR_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS,
        EntityCategory.AGGREGATE_FUNCTIONS,
        EntityCategory.STORED_PROCEDURES,
        EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        EntityCategory.SYSTEM_TABLE_FUNCTIONS,
        EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS);

    /**
     * This is the same set instance as CATEGORIES_ROUTINES, so every routine category counts as
     * overloadable.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_OVERLOADABLE_OBJECTS = CATEGORIES_ROUTINES;

    public static final Set<EntityCategory> CATEGORIES_WITH_COLUMNS = Set.of(
        EntityCategory.TABLES,
        EntityCategory.VIEWS,
        EntityCategory.MATERIALIZED_VIEWS,
        EntityCategory.SYSTEM_TABLES,
        EntityCategory.SYSTEM_VIEWS,
        EntityCategory.SYSTEM_MATERIALIZED_VIEWS);

    /**
     * The array's element order is not fixed, because Set.of does not define iteration order.
     */
    public static final EntityCategory[] CATEGORIES_WITH_COLUMNS_ARRAY = CATEGORIES_WITH_COLUMNS.toArray(new EntityCategory[0]);

    /**
     * These fields must stay below CATEGORY_TREE, because static fields initialize in textual
     * order and an earlier declaration would see a null tree.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private PostgresEntityCategories() {
    }

    /**
     * Example: VIEWS returns true, while SYSTEM_VIEWS returns false.
     */
    public static boolean isRenamableTableCategory(final EntityCategory tableCategory) {
        return TABLE_CATEGORIES_RENAMABLE.contains(tableCategory);
    }

    /**
     * Only user tables qualify; views and all system categories return false.
     */
    public static boolean isUpdatableTableCategory(final EntityCategory tableCategory) {
        return tableCategory == EntityCategory.TABLES;
    }

    public static String getSqlEntityType(final EntityCategory category) {
        // Example: MATERIALIZED_VIEWS gives "MATERIALIZED VIEW". Categories without a keyword,
        // such as SYSTEM_TABLES, throw with an unsupported-category message.
        return Optional.ofNullable(CATEGORIES_TO_SQL_ENTITY_TYPE.get(category))
            .orElseThrow(() -> new QuabevelRuntimeException(
                Messages.getUnsupportedCategoryToGetSqlEntityTypeMessage(category)));
    }
}
