/*
 * Declares the Iceberg catalog's own entity categories and arranges them, together with the shared
 * EntityCategory constants, into this platform's category tree. Lookup sets and maps are then
 * derived from that tree and from fixed groupings. The supported categories and the paths by dot
 * level come from CategoryTreeUtil, and the schema-object set joins the column-bearing and
 * overloadable groups with five further categories. Every value is a static final built in
 * declaration order, so each constant must be declared after the ones it uses. getSqlEntityType is
 * the only lookup method and accepts only the four table and view categories in its map.
 */
package com.quabevel.pro.platform.iceberg.core;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ROLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_RESULT;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SEQUENCES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURE_RESULT;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.iceberg.core.IcebergPlatform.ICEBERG;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_EXTERNAL_STAGE;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_FILE_FORMAT;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_ICEBERG_TABLE;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_INTERNAL_STAGE;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_SHARE_INBOUND;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_SHARE_OUTBOUND;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_STORAGE_INTEGRATION;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_TASK;
import static com.quabevel.pro.platform.iceberg.core.model.IcebergIcons.ICON_SET_WAREHOUSE;

public final class IcebergEntityCategories {

    public static final EntityCategory WAREHOUSES = new EntityCategory(
            "Warehouses", "Warehouse", "Warehouses", ICEBERG, ICON_SET_WAREHOUSE, false, null
    );
    /**
     * Unlike the other eight categories declared here, this one passes true and a further
     * category, EXTERNAL_TABLES, as its last two arguments.
     */
    public static final EntityCategory ICEBERG_TABLES = new EntityCategory(
            "IcebergTables", "Iceberg Table", "Iceberg Tables",
            ICEBERG, ICON_SET_ICEBERG_TABLE, true, EntityCategory.EXTERNAL_TABLES
    );

    public static final EntityCategory INTERNAL_STAGES = new EntityCategory(
            "InternalStages", "Internal Stage", "Internal Stages", ICEBERG, ICON_SET_INTERNAL_STAGE, false, null
    );
    public static final EntityCategory EXTERNAL_STAGES = new EntityCategory(
            "ExternalStages", "External Stage", "External Stages", ICEBERG, ICON_SET_EXTERNAL_STAGE, false, null
    );
    public static final EntityCategory STORAGE_INTEGRATIONS = new EntityCategory(
            "StorageIntegrations", "Storage integration", "Storage integrations", ICEBERG,
            ICON_SET_STORAGE_INTEGRATION, false, null
    );

    public static final EntityCategory FILE_FORMATS = new EntityCategory(
            "FileFormats", "File Format", "File Formats", ICEBERG, ICON_SET_FILE_FORMAT, false, null
    );
    public static final EntityCategory TASKS = new EntityCategory(
            "Tasks", "Task", "Tasks", ICEBERG, ICON_SET_TASK, false, null
    );

    public static final EntityCategory OUTBOUND_SHARES = new EntityCategory(
            "OutboundShares", "Outbound Share", "Outbound Shares",
            ICEBERG, ICON_SET_SHARE_OUTBOUND, false, null
    );

    public static final EntityCategory INBOUND_SHARES = new EntityCategory(
            "InboundShares", "Inbound Share", "Inbound Shares",
            ICEBERG, ICON_SET_SHARE_INBOUND, false, null
    );

    /**
     * Three table categories share the SQL word TABLE, so keys map many-to-one. Map.of rejects
     * null and duplicate keys at class initialisation, which is one reason ICEBERG_TABLES must be
     * declared above this line.
     */
    private static final Map<EntityCategory, String> CATEGORIES_TO_SQL_ENTITY_TYPE = Map.of(
            EntityCategory.TABLES, "TABLE",
            EntityCategory.EXTERNAL_TABLES, "TABLE",
            ICEBERG_TABLES, "TABLE",
            EntityCategory.VIEWS, "VIEW"
    );

    /**
     * The startParent and finishParent calls come in matching pairs, innermost closed first, as
     * the indentation shows. SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL are computed from this
     * tree, so adding or moving a category here changes both. TABLE_COLUMNS and the key categories
     * appear under several parents, and ARGUMENTS and SCALAR_FUNCTION_RESULT sit under both the
     * server-level and schema-level functions.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(SERVERS)
                    .addChildren(WAREHOUSES, OUTBOUND_SHARES, INBOUND_SHARES, STORAGE_INTEGRATIONS, USERS, ROLES)
                    .addParentWithChildren(SYSTEM_SCALAR_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
                    .startParent(DATABASES)
                        .startParent(SCHEMAS)
                        .addParentWithChildren(TABLES, TABLE_COLUMNS, PRIMARY_KEYS, FOREIGN_KEYS, UNIQUE_KEYS)
                        .addParentWithChildren(ICEBERG_TABLES, TABLE_COLUMNS, PRIMARY_KEYS, FOREIGN_KEYS, UNIQUE_KEYS)
                        .addParentWithChildren(EXTERNAL_TABLES, TABLE_COLUMNS, PRIMARY_KEYS, FOREIGN_KEYS, UNIQUE_KEYS)
                        .addParentWithChildren(VIEWS, TABLE_COLUMNS)
                        .addParentWithChildren(SYSTEM_VIEWS, TABLE_COLUMNS)
                        .addParentWithChildren(STORED_PROCEDURES, ARGUMENTS, STORED_PROCEDURE_RESULT)
                        .addParentWithChildren(SCALAR_FUNCTIONS, ARGUMENTS, SCALAR_FUNCTION_RESULT)
                        .addParentWithChildren(TABLE_FUNCTIONS, ARGUMENTS, TABLE_FUNCTION_RESULT_COLUMNS)
                        .addChildren(INTERNAL_STAGES, EXTERNAL_STAGES, FILE_FORMATS, SEQUENCES, TASKS)
                        .finishParent(SCHEMAS)
                    .finishParent(DATABASES)
                .finishParent(SERVERS)
            .build();

    /**
     * Set.of throws IllegalArgumentException on a repeated element, so listing a category twice
     * here fails class initialisation.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_OVERLOADABLE_OBJECTS = Set.of(
            STORED_PROCEDURES, SCALAR_FUNCTIONS, TABLE_FUNCTIONS, SYSTEM_SCALAR_FUNCTIONS
    );

    /**
     * These five are exactly the tree parents that are given TABLE_COLUMNS as a child.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_COLUMNS = Set.of(
            TABLES, EXTERNAL_TABLES, ICEBERG_TABLES, VIEWS, SYSTEM_VIEWS
    );

    /**
     * Joins 5 column-bearing, 4 overloadable and 5 further categories into 14 distinct entries.
     * Unlike Set.of, toUnmodifiableSet tolerates overlap, so a category placed in two groups is
     * kept once.
     */
    public static final Set<EntityCategory> SCHEMA_OBJECT_CATEGORIES = Stream.of(
                    CATEGORIES_WITH_COLUMNS.stream(),
                    CATEGORIES_WITH_OVERLOADABLE_OBJECTS.stream(),
                    Stream.of(INTERNAL_STAGES, EXTERNAL_STAGES, FILE_FORMATS, SEQUENCES, TASKS)
            )
            .flatMap(s -> s)
            .collect(Collectors.toUnmodifiableSet());

    /**
     * Java forbids a forward reference to CATEGORY_TREE in this initialiser, so the tree must stay
     * declared above this line.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    /**
     * Also derived from CATEGORY_TREE, so it follows any change to the tree.
     */
    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private IcebergEntityCategories() {
    }

    /**
     * Returns the SQL object word for a category: ICEBERG_TABLES gives "TABLE" and VIEWS gives
     * "VIEW". Any category outside the map, such as SCHEMAS or SYSTEM_VIEWS, throws
     * QuabevelRuntimeException with a message built from that category.
     */
    public static String getSqlEntityType(EntityCategory category) {
        return Optional.ofNullable(CATEGORIES_TO_SQL_ENTITY_TYPE.get(category))
                .orElseThrow(() -> new QuabevelRuntimeException(Messages
                        .getUnsupportedCategoryToGetSqlEntityTypeMessage(category)));
    }
}
