/*
 * Defines Teradata entity categories, the category tree that arranges them under servers and
 * databases, and fixed groupings of categories for membership checks. Four index categories and
 * BASE_TABLES are built here for the Teradata platform; the rest come from shared EntityCategory
 * constants. Static fields initialize in textual order. The categories must therefore precede
 * CATEGORY_TREE, and CATEGORY_TREE must precede SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL, which
 * are computed from it once at class load.
 */
package com.quabevel.pro.platform.teradata.core;

import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.experimental.UtilityClass;

import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.SHOW_COUNT_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getPathsByDotLevel;
import static com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil.getSupportedCategories;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.teradata.core.TeradataPlatform.*;

/**
 * Lombok's UtilityClass makes the class final and gives it a private constructor, so it is used
 * only through its static fields.
 */
@UtilityClass
@SuppressWarnings("LineLength")
public class TeradataEntityCategories {
    // Category tree
    public static final EntityCategory JOIN_INDEXES = new EntityCategory(
        "JoinIndexes",
            "Join Index", "Join Indexes", TERADATA,
        "/assets/common/table.svg", "/assets/common/table_error.svg",
        false, SHOW_COUNT_SET, null);

    /**
     * Mirrors JOIN_INDEXES with the system-table icons and is placed only under SYSTEM_DATABASES
     * and SYSTEM_TABLES in the tree.
     */
    public static final EntityCategory SYSTEM_JOIN_INDEXES = new EntityCategory(
        "SystemJoinIndexes",
        "System Join Index", "System Join Indexes", TERADATA,
        "/assets/common/system_table.svg", "/assets/common/system_table_error.svg",
        false, SHOW_COUNT_SET, null);

    /**
     * Same settings as JOIN_INDEXES apart from its names, placed under DATABASES and TABLES.
     */
    public static final EntityCategory HASH_INDEXES = new EntityCategory(
        "HashIndexes",
        "Hash Index", "Hash Indexes", TERADATA,
        "/assets/common/table.svg", "/assets/common/table_error.svg",
        false, SHOW_COUNT_SET, null);

    /**
     * System counterpart of HASH_INDEXES, using the system-table icons.
     */
    public static final EntityCategory SYSTEM_HASH_INDEXES = new EntityCategory(
        "SystemHashIndexes",
        "System Hash Index", "System Hash Indexes", TERADATA,
        "/assets/common/system_table.svg", "/assets/common/system_table_error.svg",
        false, SHOW_COUNT_SET, null);

    /**
     * The only category here whose last constructor argument is TABLES rather than null. In the
     * tree it appears only as a child of join and hash index nodes, next to TABLE_COLUMNS.
     */
    public static final EntityCategory BASE_TABLES = new EntityCategory(
        "BaseTables",
            "Base Table", "Base Tables", TERADATA,
        "/assets/common/table.svg", "/assets/common/table_error.svg",
        false, SHOW_COUNT_SET, TABLES);

    /**
     * The indentation follows the startParent/finishParent pairs, and addParentWithChildren adds a
     * parent with its leaf children in one call. Join and hash indexes appear twice on each side.
     * For example, a join index is reached both as SERVERS, DATABASES, JOIN_INDEXES and as
     * SERVERS, DATABASES, TABLES, JOIN_INDEXES, so the same category sits on more than one path.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
        .startParent(SERVERS)
            .startParent(DATABASES)
                .startParent(TABLES)
                    .addChildren(TABLE_COLUMNS,
                                 PRIMARY_KEYS,
                                 UNIQUE_KEYS,
                                 FOREIGN_KEYS,
                                 REFERENCED_BY,
                                 INDEXES,
                                 CHECK_CONSTRAINTS)
                    .addParentWithChildren(JOIN_INDEXES, TABLE_COLUMNS, BASE_TABLES)
                    .addParentWithChildren(HASH_INDEXES, TABLE_COLUMNS, BASE_TABLES)
                .finishParent(TABLES)
                .addParentWithChildren(VIEWS, TABLE_COLUMNS)
                .addParentWithChildren(JOIN_INDEXES, TABLE_COLUMNS, BASE_TABLES)
                .addParentWithChildren(HASH_INDEXES, TABLE_COLUMNS, BASE_TABLES)
            .finishParent(DATABASES)
            .startParent(SYSTEM_DATABASES)
                .startParent(SYSTEM_TABLES)
                    .addChildren(TABLE_COLUMNS,
                            PRIMARY_KEYS,
                            UNIQUE_KEYS,
                            FOREIGN_KEYS,
                            REFERENCED_BY,
                            INDEXES,
                            CHECK_CONSTRAINTS)
                        .addParentWithChildren(SYSTEM_JOIN_INDEXES, TABLE_COLUMNS, BASE_TABLES)
                        .addParentWithChildren(SYSTEM_HASH_INDEXES, TABLE_COLUMNS, BASE_TABLES)
                .finishParent(SYSTEM_TABLES)
                .addParentWithChildren(SYSTEM_VIEWS, TABLE_COLUMNS)
                .addParentWithChildren(SYSTEM_JOIN_INDEXES, TABLE_COLUMNS, BASE_TABLES)
                .addParentWithChildren(SYSTEM_HASH_INDEXES, TABLE_COLUMNS, BASE_TABLES)
            .finishParent(SYSTEM_DATABASES)
        .finishParent(SERVERS)
        .build();

    /**
     * Computed only from CATEGORY_TREE, so a category listed in an array below but missing from
     * the tree is not included.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = getSupportedCategories(CATEGORY_TREE);

    /**
     * Also derived from CATEGORY_TREE alone, once at class initialization.
     */
    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = getPathsByDotLevel(CATEGORY_TREE);

    // Additional predefined categories
    public static final EntityCategory[] TERADATA_OBJECT_WITH_COLUMNS_CATEGORIES = new EntityCategory[]{
            TABLES,
            VIEWS,
            SYSTEM_TABLES,
            SYSTEM_VIEWS};

    /**
     * Set.of throws on a duplicate or null element, so repeating a category in the source array
     * would fail class initialization.
     */
    public static final Set<EntityCategory> TERADATA_OBJECT_WITH_COLUMNS_CATEGORY_SET =
            Set.of(TERADATA_OBJECT_WITH_COLUMNS_CATEGORIES);

    /**
     * Holds only the non-system categories with columns, with no matching set.
     */
    public static final EntityCategory[] TERADATA_REGULAR_OBJECT_WITH_COLUMNS_CATEGORIES = new EntityCategory[]{
        TABLES,
        VIEWS
    };

    /**
     * Matches the two database-level nodes under SERVERS in the tree.
     */
    public static final EntityCategory[] TERADATA_DATABASE_CATEGORIES = new EntityCategory[]{
        DATABASES,
        SYSTEM_DATABASES
    };

    /**
     * Set.of rejects duplicates, so these arrays must keep distinct entries.
     */
    public static final Set<EntityCategory> TERADATA_DATABASE_CATEGORY_SET =
        Set.of(TERADATA_DATABASE_CATEGORIES);

    /**
     * Pairs each table category with its system counterpart, as the tree does.
     */
    public static final EntityCategory[] TERADATA_TABLE_CATEGORIES = new EntityCategory[]{
        TABLES,
        SYSTEM_TABLES
    };

    /**
     * Set form of the table array for membership checks.
     */
    public static final Set<EntityCategory> TERADATA_TABLE_CATEGORY_SET =
        Set.of(TERADATA_TABLE_CATEGORIES);

    /**
     * Regular and system view categories, each a TABLE_COLUMNS parent in the tree.
     */
    public static final EntityCategory[] TERADATA_VIEW_CATEGORIES = new EntityCategory[]{
        VIEWS,
        SYSTEM_VIEWS
    };

    /**
     * Set form of the view array.
     */
    public static final Set<EntityCategory> TERADATA_VIEW_CATEGORY_SET =
            Set.of(TERADATA_VIEW_CATEGORIES);

    /**
     * Regular and system join index categories.
     */
    public static final EntityCategory[] TERADATA_JOIN_INDEX_CATEGORIES = new EntityCategory[]{
            JOIN_INDEXES,
            SYSTEM_JOIN_INDEXES
    };

    /**
     * Set form of the join index array.
     */
    public static final Set<EntityCategory> TERADATA_JOIN_INDEX_CATEGORY_SET =
            Set.of(TERADATA_JOIN_INDEX_CATEGORIES);

    /**
     * Regular and system hash index categories.
     */
    public static final EntityCategory[] TERADATA_HASH_INDEX_CATEGORIES = new EntityCategory[]{
            HASH_INDEXES,
            SYSTEM_HASH_INDEXES
    };

    /**
     * Set form of the hash index array.
     */
    public static final Set<EntityCategory> TERADATA_HASH_INDEX_CATEGORY_SET =
            Set.of(TERADATA_HASH_INDEX_CATEGORIES);

    /**
     * All four index categories; it equals the join and hash arrays combined.
     */
    public static final EntityCategory[] TERADATA_INDEX_OBJECT_CATEGORIES = new EntityCategory[]{
            JOIN_INDEXES,
            SYSTEM_JOIN_INDEXES,
            HASH_INDEXES,
            SYSTEM_HASH_INDEXES
    };

    /**
     * Set form of the combined index array.
     */
    public static final Set<EntityCategory> TERADATA_INDEX_OBJECT_CATEGORY_SET =
            Set.of(TERADATA_INDEX_OBJECT_CATEGORIES);

    /**
     * Lists exactly the tree nodes that have TABLE_COLUMNS as a child: the four tables and views
     * plus the four index categories. It is written out inline rather than built from the arrays
     * above, so a new column-bearing category must be added here by hand.
     */
    public static final Set<EntityCategory> TERADATA_COLUMN_PARENT_CATEGORY_SET =
        Set.of(
            TABLES,
            VIEWS,
            SYSTEM_TABLES,
            SYSTEM_VIEWS,
            JOIN_INDEXES,
            SYSTEM_JOIN_INDEXES,
            HASH_INDEXES,
            SYSTEM_HASH_INDEXES
        );

    /**
     * Same categories, in the same order, as the direct children of DATABASES in the tree.
     */
    public static final EntityCategory[] TERADATA_REGULAR_DATABASE_CHILD_CATEGORIES = new EntityCategory[]{
        TABLES,
        VIEWS,
        JOIN_INDEXES,
        HASH_INDEXES
    };

    /**
     * System mirror of the regular list, matching the direct children of SYSTEM_DATABASES.
     */
    public static final EntityCategory[] TERADATA_SYSTEM_DATABASE_CHILD_CATEGORIES = new EntityCategory[]{
        SYSTEM_TABLES,
        SYSTEM_VIEWS,
        SYSTEM_JOIN_INDEXES,
        SYSTEM_HASH_INDEXES
    };

    /**
     * The index categories nested under TABLES in the tree.
     */
    public static final EntityCategory[] TERADATA_REGULAR_TABLE_INDEX_CHILD_CATEGORIES = new EntityCategory[]{
        JOIN_INDEXES,
        HASH_INDEXES
    };

    /**
     * The index categories nested under SYSTEM_TABLES in the tree.
     */
    public static final EntityCategory[] TERADATA_SYSTEM_TABLE_INDEX_CHILD_CATEGORIES = new EntityCategory[]{
        SYSTEM_JOIN_INDEXES,
        SYSTEM_HASH_INDEXES
    };
}
