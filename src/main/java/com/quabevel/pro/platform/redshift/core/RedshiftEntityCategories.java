/*
 * Defines the Redshift-specific entity categories and arranges them, together with the shared
 * categories, into one fixed category tree rooted at SERVERS. Regular databases hold ordinary and
 * external schemas, while shared databases hold shared schemas with a narrower set of tables,
 * views and scalar functions. The lookup sets, arrays, supported-category set and path index are
 * built from or alongside that tree during class initialization, so their declaration order
 * matters. Static helpers answer which table categories may be renamed or updated, and which SQL
 * keyword names a category.
 */
package com.quabevel.pro.platform.redshift.core;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.redshift.core.dbtree.icons.RedshiftIcons;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.*;

/**
 * Static-only holder. All values are fixed when the class initializes, and the private constructor
 * prevents instances.
 */
public final class RedshiftEntityCategories {

    /**
     * Both data-share categories are built as not indexable and sit directly under SERVERS in
     * CATEGORY_TREE, next to users, groups and libraries.
     */
    public static final EntityCategory OUTBOUND_DATA_SHARES = EntityCategory.notIndexableCategory("OutboundDataShares", "Outbound Data Share", "Outbound Data Shares", RedshiftPlatform.REDSHIFT, IconFiles.ICON_SET_DATA_SHARE_OUTBOUND.getIcon(), IconFiles.ICON_SET_DATA_SHARE_OUTBOUND.getErrorIcon(), TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET);
    public static final EntityCategory INBOUND_DATA_SHARES = EntityCategory.notIndexableCategory("InboundDataShares", "Inbound Data Share", "Inbound Data Shares", RedshiftPlatform.REDSHIFT, IconFiles.ICON_SET_DATA_SHARE_INBOUND.getIcon(), IconFiles.ICON_SET_DATA_SHARE_INBOUND.getErrorIcon(), TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET);

    /**
     * The indexable categories take DATABASES or SCHEMAS as their last argument. They must be
     * declared above CATEGORY_TREE, because a static final field read before its initializer runs
     * is still null.
     */
    public static final EntityCategory SHARED_DATABASES = EntityCategory.indexableCategory("SharedDatabases", "Shared database", "Shared databases", RedshiftPlatform.REDSHIFT, RedshiftIcons.ICON_SET_DATABASE_SHARED, EntityCategory.DATABASES);
    public static final EntityCategory SHARED_SCHEMAS = EntityCategory.indexableCategory("SharedSchemas", "Shared schema", "Shared schemas", RedshiftPlatform.REDSHIFT, RedshiftIcons.ICON_SET_SCHEMA_SHARED, EntityCategory.SCHEMAS);
    public static final EntityCategory EXTERNAL_SCHEMAS = EntityCategory.indexableCategory("ExternalSchemas", "External schema", "External schemas", RedshiftPlatform.REDSHIFT, RedshiftIcons.ICON_SET_SCHEMA_EXTERNAL, EntityCategory.SCHEMAS);

    // @formatter:off
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(SERVERS)
                .addChildren(USERS, USER_GROUPS, LIBRARIES, OUTBOUND_DATA_SHARES, INBOUND_DATA_SHARES)
                .startParent(DATABASES)
                    .startParent(SCHEMAS)
                        .addParentWithChildren(TABLES, TABLE_COLUMNS, PRIMARY_KEYS, FOREIGN_KEYS, REFERENCED_BY, UNIQUE_KEYS, DISTRIBUTION_KEY, SORT_KEY)
                        .addParentWithChildren(SYSTEM_TABLES, TABLE_COLUMNS, FOREIGN_KEYS, REFERENCED_BY)
                        .addParentWithChildren(VIEWS, TABLE_COLUMNS)
                        .addParentWithChildren(SYSTEM_VIEWS, TABLE_COLUMNS)
                        .addParentWithChildren(MATERIALIZED_VIEWS, TABLE_COLUMNS, DISTRIBUTION_KEY, SORT_KEY)
                        .addParentWithChildren(SYSTEM_MATERIALIZED_VIEWS, TABLE_COLUMNS)
                        .addParentWithChildren(STORED_PROCEDURES, ARGUMENTS)
                        .addParentWithChildren(SCALAR_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
                        .addParentWithChildren(SYSTEM_SCALAR_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
                        .addParentWithChildren(SYSTEM_TABLE_FUNCTIONS, ARGUMENTS, TABLE_FUNCTION_RESULT_COLUMNS)
                        .addParentWithChildren(SYSTEM_AGGREGATE_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
                    .finishParent(SCHEMAS)
                    .startParent(EXTERNAL_SCHEMAS)
                        .addParentWithChildren(EXTERNAL_TABLES, TABLE_COLUMNS, TABLE_PARTITION, TABLE_PARTITIONS)
                    .finishParent(EXTERNAL_SCHEMAS)
                .finishParent(DATABASES)

                .startParent(SHARED_DATABASES)
                    .startParent(SHARED_SCHEMAS)
                        .addParentWithChildren(TABLES, TABLE_COLUMNS, SORT_KEY, DISTRIBUTION_KEY)
                        .addParentWithChildren(VIEWS, TABLE_COLUMNS, SORT_KEY, DISTRIBUTION_KEY)
                        .addParentWithChildren(SCALAR_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
                    .finishParent(SHARED_SCHEMAS)
                .finishParent(SHARED_DATABASES)
            .finishParent(SERVERS)
            .build();
    // @formatter:on

    public static final EntityCategory[] CATEGORIES_DATABASE_ARRAY = {DATABASES, SHARED_DATABASES};
    /**
     * Set.of throws on duplicate or null elements, so the array must keep distinct, non-null
     * categories. Regular and shared databases both count as database-level categories.
     */
    public static final Set<EntityCategory> CATEGORIES_DATABASE = Set.of(CATEGORIES_DATABASE_ARRAY);

    /**
     * External and shared schemas count as schema-level categories here, alongside SCHEMAS, even
     * though the tree gives each a different set of children.
     */
    public static final EntityCategory[] CATEGORIES_SCHEMA_ARRAY = {SCHEMAS, EXTERNAL_SCHEMAS, SHARED_SCHEMAS};
    public static final Set<EntityCategory> CATEGORIES_SCHEMA = Set.of(CATEGORIES_SCHEMA_ARRAY);

    /**
     * Only plain tables, views and materialized views can be renamed. System, external and shared
     * variants are excluded.
     */
    private static final Set<EntityCategory> TABLE_CATEGORIES_RENAMABLE = Set.of(TABLES, VIEWS, MATERIALIZED_VIEWS);

    /**
     * Maps each renamable category to the keyword used in generated SQL. For example,
     * MATERIALIZED_VIEWS yields "MATERIALIZED VIEW".
     */
    private static final Map<EntityCategory, String> CATEGORIES_TO_SQL_ENTITY_TYPE = Map.of(TABLES, "TABLE", VIEWS, "VIEW", MATERIALIZED_VIEWS, "MATERIALIZED VIEW");

    /**
     * Derived from CATEGORY_TREE, so this field must stay below the tree's declaration.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(RedshiftEntityCategories.CATEGORY_TREE);

    public static final Set<EntityCategory> CATEGORIES_ROUTINES = Set.of(SCALAR_FUNCTIONS, STORED_PROCEDURES,
                                                                         SYSTEM_SCALAR_FUNCTIONS, SYSTEM_TABLE_FUNCTIONS, SYSTEM_AGGREGATE_FUNCTIONS);

    /**
     * The same set instance as CATEGORIES_ROUTINES: every routine category is treated as possibly
     * overloaded.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_OVERLOADABLE_OBJECTS = CATEGORIES_ROUTINES;

    /**
     * Lists the categories whose tree nodes carry TABLE_COLUMNS children, except the
     * shared-database TABLES and VIEWS, which reuse the same constants anyway.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_COLUMNS = Set.of(TABLES, VIEWS, MATERIALIZED_VIEWS, EXTERNAL_TABLES, SYSTEM_TABLES, SYSTEM_VIEWS);
    /**
     * The element order of this array follows Set.of iteration order, which is unspecified, so
     * callers should not rely on position.
     */
    public static final EntityCategory[] CATEGORIES_WITH_COLUMNS_ARRAY = CATEGORIES_WITH_COLUMNS.toArray(new EntityCategory[0]);

    /**
     * Package-private. RedshiftPlatformInfo.getPathsByDotLevel returns it, and it must be built
     * after CATEGORY_TREE.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private RedshiftEntityCategories() {
    }

    public static boolean isRenamableTableCategory(EntityCategory tableCategory) {
        return TABLE_CATEGORIES_RENAMABLE.contains(tableCategory);
    }

    public static boolean isUpdatableTableCategory(EntityCategory tableCategory) {
        // Only plain tables qualify. Views and materialized views can be renamed but are not
        // updatable.
        return tableCategory == TABLES;
    }

    /**
     * Throws QuabevelRuntimeException for any category missing from the map, including null, rather
     * than returning null.
     */
    public static String getSqlEntityType(EntityCategory category) {
        // For example, VIEWS yields "VIEW", while SYSTEM_VIEWS is absent from the map and ends in
        // the exception.
        return Optional.ofNullable(CATEGORIES_TO_SQL_ENTITY_TYPE.get(category))
                       .orElseThrow(() -> new QuabevelRuntimeException(Messages.getUnsupportedCategoryToGetSqlEntityTypeMessage(category)));
    }

}
