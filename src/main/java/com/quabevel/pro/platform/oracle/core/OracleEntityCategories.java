/*
 * Defines the Oracle-specific entity categories and groups them, alongside shared generic
 * EntityCategory values, into arrays, unmodifiable lists and sets that callers use to select
 * schema, synonym, database link, package, routine and multitenant database kinds. CATEGORY_TREE
 * fixes the parent and child nesting from servers down to columns, keys, partitions and arguments.
 * SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL are computed from that tree once, when the class is
 * initialized. Two static helpers work from these constants: one maps table-like and view-like
 * categories to an SQL type word, and one checks whether a qualified name passes through a proxy
 * database category. All state is static final and is built in textual order during class
 * initialization.
 */
package com.quabevel.pro.platform.oracle.core;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.oracle.core.dbtree.icons.OracleIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Only static constants and two static helpers live here. Java initializes static fields and
 * static blocks top to bottom, so any constant that reads another one must stay below it. Examples
 * are the static block, the List.of and toArray copies, SUPPORTED_CATEGORIES and
 * PATHS_BY_DOT_LEVEL. Moved above its source, such a constant would receive null, and List.of or
 * CategoryTreeUtil would then fail class initialization.
 */
public final class OracleEntityCategories {

    /**
     * Reuses the name, plural name and icon set of the generic DATABASES category under its own
     * id, "MultitenantDatabase". It therefore displays like DATABASES but stays a separate
     * constant. Every database-level category from here through APPLICATION_PROXY_DATABASES is
     * built with indexableCategory and passes DATABASES as its last argument.
     */
    public static final EntityCategory MULTITENANT_DATABASES = EntityCategory.indexableCategory("MultitenantDatabase",
            EntityCategory.DATABASES.getName(), EntityCategory.DATABASES.getPluralName(),
            OraclePlatform.ORACLE, EntityCategory.DATABASES.getIconSet(), EntityCategory.DATABASES);
    /**
     * The plural name is null here, unlike the neighbouring database categories. The singular-only
     * categories further down, TABLE_SUBPARTITION, INDEX_PARTITION and INDEX_SUBPARTITION, do the
     * same, and each has a separate plural sibling.
     */
    public static final EntityCategory ROOT_CONTAINER = EntityCategory.indexableCategory("RootContainer",
            "Root Container", null, OraclePlatform.ORACLE, OracleIcons.ICON_SET_ROOT_CONTAINERS,
            EntityCategory.DATABASES);
    public static final EntityCategory SEEDS = EntityCategory.indexableCategory("Seeds", "Seed",
            "Seeds", OraclePlatform.ORACLE, OracleIcons.ICON_SET_SEEDS, EntityCategory.DATABASES);
    public static final EntityCategory PLUGGABLE_DATABASES = EntityCategory.indexableCategory("PluggableDatabases",
            "Pluggable Database", "Pluggable Databases", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_PLUGGABLE_DATABASES, EntityCategory.DATABASES);
    public static final EntityCategory PROXY_DATABASES = EntityCategory.indexableCategory("ProxyDatabases",
            "Proxy Database", "Proxy Databases", OraclePlatform.ORACLE,  OracleIcons.ICON_SET_PROXY_DATABASES,
            EntityCategory.DATABASES);
    public static final EntityCategory APPLICATION_ROOTS = EntityCategory.indexableCategory("ApplicationRoots",
            "Application Root", "Application Roots", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATION_ROOTS, EntityCategory.DATABASES);
    public static final EntityCategory APPLICATION_ROOT_CLONES = EntityCategory.indexableCategory("ApplicationRootClones",
            "Application Root Clone", "Application Root Clones", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATION_ROOT_CLONES, EntityCategory.DATABASES);
    public static final EntityCategory APPLICATION_SEEDS = EntityCategory.indexableCategory("ApplicationSeeds",
            "Application Seed", "Application Seeds", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATION_SEEDS, EntityCategory.DATABASES);
    public static final EntityCategory APPLICATION_PLUGGABLE_DATABASES = EntityCategory.indexableCategory("ApplicationPluggableDatabases",
            "Application Pluggable Database", "Application Pluggable Databases", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATION_PLUGGABLE_DATABASES, EntityCategory.DATABASES);
    public static final EntityCategory APPLICATION_PROXY_DATABASES = EntityCategory.indexableCategory("ApplicationProxyDatabases",
            "Application Proxy Database", "Application Proxy Databases", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATION_PROXY_DATABASES, EntityCategory.DATABASES);
    /**
     * From here on, categories are built with notIndexableCategory and take no trailing DATABASES
     * argument. APPLICATIONS, VERSIONS, APPLICATION_PATCHES and the two status categories are not
     * placed in CATEGORY_TREE or in any grouping in this class.
     */
    public static final EntityCategory APPLICATIONS = EntityCategory.notIndexableCategory("Applications",
            "Application", "Applications", OraclePlatform.ORACLE, OracleIcons.ICON_SET_APPLICATIONS);
    public static final EntityCategory VERSIONS = EntityCategory.notIndexableCategory("Versions",
            "Version", "Versions", OraclePlatform.ORACLE, OracleIcons.ICON_SET_VERSION);
    /**
     * The constant name and the id differ: the id is "Patches", not "ApplicationPatches", so
     * anything that matches by id must use "Patches".
     */
    public static final EntityCategory APPLICATION_PATCHES = EntityCategory.notIndexableCategory("Patches",
            "Patch", "Patches", OraclePlatform.ORACLE, OracleIcons.ICON_SET_PATCH);
    /**
     * Borrows the icon set of application pluggable databases instead of having its own.
     * DATABASE_APPLICATION_STATUSES below does the same with the applications icon set.
     */
    public static final EntityCategory APPLICATION_DATABASE_STATUSES = EntityCategory.notIndexableCategory("ApplicationDatabaseStatuses",
            "Status in Databases", "Statuses in Databases", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATION_PLUGGABLE_DATABASES);
    public static final EntityCategory DATABASE_APPLICATION_STATUSES = EntityCategory.notIndexableCategory("DatabaseApplicationStatuses",
            "Status of application", "Statuses of Applications", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_APPLICATIONS);

    /**
     * PACKAGES and SYSTEM_PACKAGES share one icon set and are grouped in PACKAGE_CATEGORIES.
     * Specifications and bodies each have their own icon set. None of the package categories
     * appear in CATEGORY_TREE.
     */
    public static final EntityCategory PACKAGES = EntityCategory.notIndexableCategory("Packages",
            "Package", "Packages", OraclePlatform.ORACLE, OracleIcons.ICON_SET_PACKAGES);
    public static final EntityCategory SYSTEM_PACKAGES = EntityCategory.notIndexableCategory("SystemPackages",
            "System Package", "System Packages", OraclePlatform.ORACLE, OracleIcons.ICON_SET_PACKAGES);
    public static final EntityCategory PACKAGE_SPECIFICATIONS = EntityCategory.notIndexableCategory("PackageSpecifications",
            "Package Specification", "Package Specifications", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_PACKAGE_SPECIFICATIONS);
    public static final EntityCategory PACKAGE_BODIES = EntityCategory.notIndexableCategory("PackageBodies",
            "Package Body", "Package Bodies", OraclePlatform.ORACLE, OracleIcons.ICON_SET_PACKAGE_BODIES);
    /**
     * All three database link categories share one icon set. In CATEGORY_TREE they sit under
     * different parents: the regular one under SCHEMAS, the system one under SYSTEM_SCHEMAS and
     * the public one under PUBLIC.
     */
    public static final EntityCategory DATABASE_LINKS = EntityCategory.notIndexableCategory("DatabaseLinks",
            "Database Link", "Database Links", OraclePlatform.ORACLE, OracleIcons.ICON_SET_DATABASE_LINKS);
    public static final EntityCategory SYSTEM_DATABASE_LINKS = EntityCategory.notIndexableCategory("SystemDatabaseLinks",
            "System Database Link", "System Database Links", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_DATABASE_LINKS);
    public static final EntityCategory PUBLIC_DATABASE_LINKS = EntityCategory.notIndexableCategory("PublicDatabaseLinks",
            "Public Database Link", "Public Database Links", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_DATABASE_LINKS);

    public static final EntityCategory DATA_TYPE_SPECIFICATIONS = EntityCategory.notIndexableCategory("DataTypeSpecifications",
            "Data Type Specification", "Data Type Specifications", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_DATA_TYPE_SPECIFICATIONS);
    public static final EntityCategory DATA_TYPE_BODIES = EntityCategory.notIndexableCategory("DataTypeBodies",
            "Data Type Body", "Data Type Bodies", OraclePlatform.ORACLE, OracleIcons.ICON_SET_DATA_TYPE_BODIES);

    /**
     * Both public synonym categories reuse the icon set of the generic SYNONYMS category rather
     * than an Oracle-specific one.
     */
    public static final EntityCategory PUBLIC_SYNONYMS = EntityCategory.notIndexableCategory("PublicSynonyms",
            "Public Synonym", "Public Synonyms", OraclePlatform.ORACLE, EntityCategory.SYNONYMS.getIconSet());
    public static final EntityCategory PUBLIC_SYSTEM_SYNONYMS = EntityCategory.notIndexableCategory("PublicSystemSynonyms",
            "Public System Synonym", "Public System Synonyms", OraclePlatform.ORACLE,
            EntityCategory.SYNONYMS.getIconSet());
    /**
     * Uses "PUBLIC" as both its singular and its plural name. In CATEGORY_TREE it is a parent at
     * the same level as SCHEMAS and SYSTEM_SCHEMAS. It holds the public synonyms and public
     * database links.
     */
    public static final EntityCategory PUBLIC = EntityCategory.notIndexableCategory("Public",
            "PUBLIC", "PUBLIC", OraclePlatform.ORACLE, OracleIcons.ICON_SET_PUBLIC);

    /**
     * WITH_CHECK borrows the CHECK_CONSTRAINTS icon set. In CATEGORY_TREE, WITH_CHECK and
     * WITH_READ_ONLY are children only of VIEWS and SYSTEM_VIEWS.
     */
    public static final EntityCategory WITH_CHECK = EntityCategory.notIndexableCategory("WithCheck",
            "With Check", "With Check", OraclePlatform.ORACLE, EntityCategory.CHECK_CONSTRAINTS.getIconSet());
    public static final EntityCategory WITH_READ_ONLY = EntityCategory.notIndexableCategory("WithReadOnly",
            "With Read Only", "With Read Only", OraclePlatform.ORACLE, OracleIcons.ICON_SET_READ_ONLY);
    /**
     * The ids "Subpartition" and "Subpartitions" differ only by the trailing s. One constant has a
     * null plural name and the other has one, so the two must not be swapped where the tree lists
     * them.
     */
    public static final EntityCategory TABLE_SUBPARTITION = EntityCategory.notIndexableCategory("Subpartition",
            "Subpartition", null, OraclePlatform.ORACLE, OracleIcons.ICON_SET_SUBPARTITION);
    public static final EntityCategory TABLE_SUBPARTITIONS = EntityCategory.notIndexableCategory("Subpartitions",
            "Subpartition", "Subpartitions", OraclePlatform.ORACLE, OracleIcons.ICON_SET_SUBPARTITION);
    public static final EntityCategory SUBPARTITION_TEMPLATES = EntityCategory.notIndexableCategory("SubpartitionTemplates",
            "Subpartition Template", "Subpartition Templates", OraclePlatform.ORACLE,
            OracleIcons.ICON_SET_SUBPARTITION_TEMPLATE);

    /**
     * The index partition and index subpartition categories come in the same singular and plural
     * pairs as the table subpartitions above. Each pair shares one icon set.
     */
    public static final EntityCategory INDEX_PARTITION = EntityCategory.notIndexableCategory("IndexPartition",
            "Index Partition", null, OraclePlatform.ORACLE, OracleIcons.ICON_SET_INDEX_PARTITION);
    public static final EntityCategory INDEX_PARTITIONS = EntityCategory.notIndexableCategory("IndexPartitions",
            "Index Partition", "Index Partitions", OraclePlatform.ORACLE, OracleIcons.ICON_SET_INDEX_PARTITION);
    public static final EntityCategory INDEX_SUBPARTITION = EntityCategory.notIndexableCategory("IndexSubpartition",
            "Index Subpartition", null, OraclePlatform.ORACLE, OracleIcons.ICON_SET_INDEX_SUBPARTITION);
    public static final EntityCategory INDEX_SUBPARTITIONS = EntityCategory.notIndexableCategory("IndexSubpartitions",
            "Index Subpartition", "Index Subpartitions", OraclePlatform.ORACLE, OracleIcons.ICON_SET_INDEX_SUBPARTITION);

    /**
     * Holds nine entries: every indexable database category above except MULTITENANT_DATABASES, in
     * declaration order.
     */
    public static final EntityCategory[] ORACLE_MULTITENANT_DATABASE_CATEGORIES = new EntityCategory[] {
            ROOT_CONTAINER, SEEDS,
            PLUGGABLE_DATABASES, PROXY_DATABASES, APPLICATION_ROOTS, APPLICATION_ROOT_CLONES,
            APPLICATION_SEEDS, APPLICATION_PLUGGABLE_DATABASES, APPLICATION_PROXY_DATABASES
    };
    public static final EntityCategory[] ORACLE_DATABASE_CATEGORIES;
    static {
        // Copies into an ArrayList because the list returned by List.of is unmodifiable, and the
        // add below would throw UnsupportedOperationException on it.
        List<EntityCategory> categories = new ArrayList<>(List.of(ORACLE_MULTITENANT_DATABASE_CATEGORIES));
        // Appends the generic DATABASES category last. The result has ten entries, with
        // ROOT_CONTAINER at index 0 and DATABASES at index 9.
        categories.add(EntityCategory.DATABASES);
        ORACLE_DATABASE_CATEGORIES = categories.toArray(EntityCategory[]::new);
    }
    /**
     * Must stay below the static block. Until the block has run, ORACLE_DATABASE_CATEGORIES is
     * null, and List.of would throw during class initialization.
     */
    public static final List<EntityCategory> ORACLE_DATABASE_CATEGORY_LIST = List.of(ORACLE_DATABASE_CATEGORIES);

    /**
     * Holds the four application-level kinds other than APPLICATION_ROOTS. The application root
     * category is deliberately not a member.
     */
    public static final Set<EntityCategory> APPLICATION_ROOT_DATABASES_SET = Set.of(
            APPLICATION_SEEDS, APPLICATION_PLUGGABLE_DATABASES, APPLICATION_PROXY_DATABASES,
            APPLICATION_ROOT_CLONES);
    /**
     * Private. It is read only by isInProxyDatabase, and it lists both the plain and the
     * application form of proxy database.
     */
    private static final EntityCategory[] PROXY_DATABASE_CATEGORIES = new EntityCategory[] {
      PROXY_DATABASES, APPLICATION_PROXY_DATABASES
    };

    /**
     * Schemas, then PUBLIC, then system schemas. The non-public variant below drops PUBLIC and
     * keeps the other two in the same order.
     */
    public static final EntityCategory[] ORACLE_ALL_SCHEMA_CATEGORIES = new EntityCategory[] {
        EntityCategory.SCHEMAS, OracleEntityCategories.PUBLIC, EntityCategory.SYSTEM_SCHEMAS};
    public static final List<EntityCategory> ORACLE_ALL_SCHEMA_CATEGORY_LIST = List.of(ORACLE_ALL_SCHEMA_CATEGORIES);
    public static final EntityCategory[] ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES = new EntityCategory[] {
            EntityCategory.SCHEMAS, EntityCategory.SYSTEM_SCHEMAS
    };
    public static final List<EntityCategory> ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST = List.of(ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES);
    /**
     * The four synonym kinds. They are the union of the two non-public and the two public synonym
     * categories declared just below.
     */
    public static final EntityCategory[] ALL_ORACLE_SYNONYM_CATEGORIES = new EntityCategory[] {
        EntityCategory.SYNONYMS, EntityCategory.SYSTEM_SYNONYMS, OracleEntityCategories.PUBLIC_SYSTEM_SYNONYMS,
        OracleEntityCategories.PUBLIC_SYNONYMS
    };
    public static final List<EntityCategory> ALL_ORACLE_SYNONYM_CATEGORY_LIST = List.of(ALL_ORACLE_SYNONYM_CATEGORIES);
    public static final EntityCategory[] ORACLE_NON_PUBLIC_SYNONYM_CATEGORIES = new EntityCategory[] {
        EntityCategory.SYNONYMS, EntityCategory.SYSTEM_SYNONYMS
    };
    public static final List<EntityCategory> ORACLE_NON_PUBLIC_SYNONYM_CATEGORY_LIST = List.of(ORACLE_NON_PUBLIC_SYNONYM_CATEGORIES);
    public static final EntityCategory[] ORACLE_PUBLIC_SYNONYM_CATEGORIES = new EntityCategory [] {
        PUBLIC_SYNONYMS, PUBLIC_SYSTEM_SYNONYMS
    };
    public static final List<EntityCategory> ORACLE_PUBLIC_SYNONYM_CATEGORY_LIST = List.of(ORACLE_PUBLIC_SYNONYM_CATEGORIES);

    /**
     * The regular and system lists are index-aligned, with eleven entries each. For example, index
     * 0 pairs TABLES with SYSTEM_TABLES, and index 10 pairs DATABASE_LINKS with
     * SYSTEM_DATABASE_LINKS.
     */
    public static final List<EntityCategory> REGULAR_SCHEMA_OBJECT_CATEGORIES =
            List.of(EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS,
                    EntityCategory.STORED_PROCEDURES, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS,
                    EntityCategory.TABLE_FUNCTIONS, EntityCategory.SEQUENCES, EntityCategory.SYNONYMS, DATABASE_LINKS);
    /**
     * toArray with a zero-length array returns a new array sized to the list and in list order.
     */
    public static final EntityCategory[] REGULAR_SCHEMA_OBJECT_CATEGORY_ARRAY = REGULAR_SCHEMA_OBJECT_CATEGORIES.toArray(new EntityCategory[0]);
    public static final List<EntityCategory> SYSTEM_SCHEMA_OBJECT_CATEGORIES =
            List.of(EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_EXTERNAL_TABLES, EntityCategory.SYSTEM_VIEWS,
                    EntityCategory.SYSTEM_MATERIALIZED_VIEWS, EntityCategory.SYSTEM_STORED_PROCEDURES,
                    EntityCategory.SYSTEM_SCALAR_FUNCTIONS, EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS,
                    EntityCategory.SYSTEM_TABLE_FUNCTIONS, EntityCategory.SYSTEM_SEQUENCES, EntityCategory.SYSTEM_SYNONYMS,
                    SYSTEM_DATABASE_LINKS);
    public static final EntityCategory[] SYSTEM_SCHEMA_OBJECT_CATEGORY_ARRAY = SYSTEM_SCHEMA_OBJECT_CATEGORIES.toArray(new EntityCategory[0]);

    /**
     * Matches the three children of PUBLIC in CATEGORY_TREE. The order here differs from the order
     * in the tree.
     */
    public static final List<EntityCategory> PUBLIC_OBJECT_CATEGORIES =
            List.of(PUBLIC_SYSTEM_SYNONYMS, PUBLIC_SYNONYMS, PUBLIC_DATABASE_LINKS);
    public static final EntityCategory[] PUBLIC_OBJECT_CATEGORY_ARRAY = PUBLIC_OBJECT_CATEGORIES.toArray(new EntityCategory[0]);

    public static final EntityCategory[] PACKAGE_CATEGORIES = new EntityCategory[] {
      PACKAGES, SYSTEM_PACKAGES
    };
    /**
     * Every database link kind. The non-public variant below drops PUBLIC_DATABASE_LINKS.
     */
    public static final EntityCategory[] ALL_DATABASE_LINK_CATEGORIES = new EntityCategory[] {
            DATABASE_LINKS, SYSTEM_DATABASE_LINKS, PUBLIC_DATABASE_LINKS
    };
    public static final List<EntityCategory> ALL_DATABASE_LINK_CATEGORY_LIST = List.of(ALL_DATABASE_LINK_CATEGORIES);
    public static final EntityCategory[] NON_PUBLIC_DATABASE_LINK_CATEGORIES = new EntityCategory[] {
            DATABASE_LINKS, SYSTEM_DATABASE_LINKS
    };
    public static final List<EntityCategory> NON_PUBLIC_DATABASE_LINK_CATEGORY_LIST = List.of(NON_PUBLIC_DATABASE_LINK_CATEGORIES);
    public static final List<EntityCategory> PACKAGE_CATEGORY_LIST = List.of(PACKAGE_CATEGORIES);
    /**
     * Set.of throws IllegalArgumentException on a duplicate element during class initialization.
     * Its iteration order is unspecified, so the order of OBJECT_WITH_COLUMNS_CATEGORIES can
     * differ between runs. ORACLE_OBJECT_WITH_COLUMNS_CATEGORY_LIST gives the same eight members
     * in a fixed order.
     */
    public static final Set<EntityCategory> OBJECT_WITH_COLUMNS_CATEGORY_SET = Set.of(EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES,
        EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS, EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_EXTERNAL_TABLES,
        EntityCategory.SYSTEM_VIEWS, EntityCategory.SYSTEM_MATERIALIZED_VIEWS);
    public static final EntityCategory[] OBJECT_WITH_COLUMNS_CATEGORIES =
        OBJECT_WITH_COLUMNS_CATEGORY_SET.toArray(new EntityCategory[0]);
    /**
     * Holds the same eight routine categories as CATEGORIES_WITH_OVERLOADABLE_OBJECTS. The order
     * of the derived ROUTINE_CATEGORIES array is likewise unspecified.
     */
    public static final Set<EntityCategory> ROUTINE_CATEGORY_SET = Set.of(EntityCategory.STORED_PROCEDURES,
        EntityCategory.SYSTEM_STORED_PROCEDURES, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS, EntityCategory.SYSTEM_TABLE_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS,
        EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS);
    public static final EntityCategory[] ROUTINE_CATEGORIES =
        ROUTINE_CATEGORY_SET.toArray(new EntityCategory[0]);
    /**
     * The same eight members as OBJECT_WITH_COLUMNS_CATEGORY_SET in a fixed order. Each regular
     * category is followed by its system counterpart.
     */
    public static final List<EntityCategory> ORACLE_OBJECT_WITH_COLUMNS_CATEGORY_LIST = List.of(
        EntityCategory.TABLES, EntityCategory.SYSTEM_TABLES, EntityCategory.EXTERNAL_TABLES,
        EntityCategory.SYSTEM_EXTERNAL_TABLES,
        EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS, EntityCategory.MATERIALIZED_VIEWS,
        EntityCategory.SYSTEM_MATERIALIZED_VIEWS);

    /**
     * The keys are exactly the eight members of OBJECT_WITH_COLUMNS_CATEGORY_SET. Materialized
     * views map to "TABLE", not to a word of their own. Map.of accepts at most ten pairs, so
     * growing past ten needs Map.ofEntries, and a duplicate key would throw at class
     * initialization.
     */
    private static final Map<EntityCategory, String> CATEGORIES_TO_SQL_ENTITY_TYPE = Map.of(
        EntityCategory.TABLES, "TABLE",
        EntityCategory.SYSTEM_TABLES, "TABLE",
        EntityCategory.EXTERNAL_TABLES, "TABLE",
        EntityCategory.SYSTEM_EXTERNAL_TABLES, "TABLE",
        EntityCategory.VIEWS, "VIEW",
        EntityCategory.SYSTEM_VIEWS, "VIEW",
        EntityCategory.MATERIALIZED_VIEWS, "TABLE",
        EntityCategory.SYSTEM_MATERIALIZED_VIEWS, "TABLE"
    );

    /**
     * Nests start and finish parent calls: SERVERS holds SCHEMAS, SYSTEM_SCHEMAS and PUBLIC, and
     * each of these holds object categories with their child arrays. Each startParent is closed by
     * a finishParent naming the same category before its enclosing parent is finished. Leaf
     * children such as TABLE_COLUMNS recur under many parents, and an empty array adds an object
     * category with no children. The child lists are not uniform: EXTERNAL_TABLES has no
     * CHECK_CONSTRAINTS or INDEXES, while SYSTEM_EXTERNAL_TABLES has both. SUPPORTED_CATEGORIES
     * and PATHS_BY_DOT_LEVEL are derived from this tree.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)
                .startParent(EntityCategory.SCHEMAS)
                    .addParentWithChildren(EntityCategory.TABLES, new EntityCategory[] {
                            EntityCategory.TABLE_COLUMNS,
                            EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                            EntityCategory.REFERENCED_BY, EntityCategory.CHECK_CONSTRAINTS,
                            EntityCategory.TABLE_PARTITION, TABLE_SUBPARTITION, SUBPARTITION_TEMPLATES,
                            EntityCategory.TABLE_PARTITIONS, TABLE_SUBPARTITIONS,
                            EntityCategory.INDEXES, INDEX_PARTITION, INDEX_SUBPARTITION, INDEX_PARTITIONS, INDEX_SUBPARTITIONS
                        })
                    .addParentWithChildren(EntityCategory.EXTERNAL_TABLES, new EntityCategory[] {
                            EntityCategory.TABLE_COLUMNS,
                            EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                            EntityCategory.REFERENCED_BY,
                            EntityCategory.TABLE_PARTITION, TABLE_SUBPARTITION, SUBPARTITION_TEMPLATES,
                            EntityCategory.TABLE_PARTITIONS, TABLE_SUBPARTITIONS
                        })
                    .addParentWithChildren(EntityCategory.VIEWS, new EntityCategory[] {
                            EntityCategory.TABLE_COLUMNS,
                            EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                            WITH_CHECK, WITH_READ_ONLY
                        })
                    .addParentWithChildren(EntityCategory.MATERIALIZED_VIEWS, new EntityCategory[] {
                            EntityCategory.TABLE_COLUMNS,
                            EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                            EntityCategory.TABLE_PARTITION, TABLE_SUBPARTITIONS, SUBPARTITION_TEMPLATES,
                            EntityCategory.TABLE_PARTITIONS, EntityCategory.INDEXES, INDEX_PARTITION, INDEX_PARTITIONS,
                            INDEX_SUBPARTITIONS,
                        })
                    .addParentWithChildren(EntityCategory.STORED_PROCEDURES, new EntityCategory[] {
                            EntityCategory.ARGUMENTS
                        })
                    .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, new EntityCategory[] {
                            EntityCategory.ARGUMENTS, EntityCategory.SCALAR_FUNCTION_RESULT
                        })
                    .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, new EntityCategory[] {
                            EntityCategory.ARGUMENTS, EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS
                        })
                    .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, new EntityCategory[] {
                            EntityCategory.ARGUMENTS,
                            EntityCategory.SCALAR_FUNCTION_RESULT
                        })
                    .addParentWithChildren(EntityCategory.SEQUENCES, new EntityCategory[] {})
                    .addParentWithChildren(EntityCategory.SYNONYMS, new EntityCategory[] {})
                    .addParentWithChildren(DATABASE_LINKS, new EntityCategory[] {})
                .finishParent(EntityCategory.SCHEMAS)
            .startParent(EntityCategory.SYSTEM_SCHEMAS)
                .addParentWithChildren(EntityCategory.SYSTEM_TABLES, new EntityCategory[] {
                        EntityCategory.TABLE_COLUMNS,
                        EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                        EntityCategory.REFERENCED_BY, EntityCategory.CHECK_CONSTRAINTS,
                        EntityCategory.TABLE_PARTITION, TABLE_SUBPARTITION, SUBPARTITION_TEMPLATES,
                        EntityCategory.TABLE_PARTITIONS, TABLE_SUBPARTITIONS,
                        EntityCategory.INDEXES, INDEX_PARTITION, INDEX_SUBPARTITION, INDEX_PARTITIONS, INDEX_SUBPARTITIONS
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_EXTERNAL_TABLES, new EntityCategory[] {
                        EntityCategory.TABLE_COLUMNS,
                        EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                        EntityCategory.REFERENCED_BY, EntityCategory.CHECK_CONSTRAINTS,
                        EntityCategory.TABLE_PARTITION, TABLE_SUBPARTITION, SUBPARTITION_TEMPLATES,
                        EntityCategory.TABLE_PARTITIONS, TABLE_SUBPARTITIONS,
                        EntityCategory.INDEXES, INDEX_PARTITION, INDEX_SUBPARTITION, INDEX_PARTITIONS, INDEX_SUBPARTITIONS
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, new EntityCategory[] {
                        EntityCategory.TABLE_COLUMNS,
                        EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                        WITH_CHECK, WITH_READ_ONLY
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_MATERIALIZED_VIEWS, new EntityCategory[] {
                        EntityCategory.TABLE_COLUMNS,
                        EntityCategory.PRIMARY_KEYS, EntityCategory.UNIQUE_KEYS, EntityCategory.FOREIGN_KEYS,
                        EntityCategory.TABLE_PARTITION, TABLE_SUBPARTITIONS, SUBPARTITION_TEMPLATES,
                        EntityCategory.TABLE_PARTITIONS, EntityCategory.INDEXES, INDEX_PARTITION, INDEX_PARTITIONS,
                        INDEX_SUBPARTITIONS,
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_STORED_PROCEDURES, new EntityCategory[] {
                        EntityCategory.ARGUMENTS
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, new EntityCategory[] {
                        EntityCategory.ARGUMENTS, EntityCategory.SCALAR_FUNCTION_RESULT
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_TABLE_FUNCTIONS, new EntityCategory[] {
                        EntityCategory.ARGUMENTS, EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS, new EntityCategory[] {
                        EntityCategory.ARGUMENTS,
                        EntityCategory.SCALAR_FUNCTION_RESULT
                    })
                .addParentWithChildren(EntityCategory.SYSTEM_SEQUENCES, new EntityCategory[] {})
                .addParentWithChildren(EntityCategory.SYSTEM_SYNONYMS, new EntityCategory[] {})
                .addParentWithChildren(SYSTEM_DATABASE_LINKS, new EntityCategory[] {})
                .finishParent(EntityCategory.SYSTEM_SCHEMAS)
            .startParent(PUBLIC)
                .addParentWithChildren(PUBLIC_SYNONYMS, new EntityCategory[] {})
                .addParentWithChildren(PUBLIC_DATABASE_LINKS, new EntityCategory[] {})
                .addParentWithChildren(PUBLIC_SYSTEM_SYNONYMS, new EntityCategory[] {})
            .finishParent(PUBLIC)
            .finishParent(EntityCategory.SERVERS)
            .build();

    /**
     * Same membership as ROUTINE_CATEGORY_SET, held as a separate constant. The derived array
     * below has unspecified order.
     */
    public static final Set<EntityCategory> CATEGORIES_WITH_OVERLOADABLE_OBJECTS = Set.of(EntityCategory.STORED_PROCEDURES,
        EntityCategory.SYSTEM_STORED_PROCEDURES, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS, EntityCategory.SYSTEM_TABLE_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS,
        EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS);
    public static final EntityCategory[] CATEGORIES_WITH_OVERLOADABLE_OBJECTS_ARRAY =
            CATEGORIES_WITH_OVERLOADABLE_OBJECTS.toArray(new EntityCategory[0]);
    /**
     * Computed once from CATEGORY_TREE, so it must stay below it. Changing the tree changes this
     * set on the next class load.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);
    /**
     * Package-private and computed once from CATEGORY_TREE by CategoryTreeUtil. It groups FqnPath
     * lists under an Integer key.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    /**
     * The private constructor prevents instances, so members are reached only through the class.
     */
    private OracleEntityCategories() { }

    /**
     * Returns the SQL object type word for a table-like or view-like category. The result is
     * "TABLE" for tables, external tables and materialized views, and "VIEW" for views, in both
     * regular and system form. Any other category, including null, fails with
     * QuabevelRuntimeException rather than returning null. Map.of lookups throw
     * NullPointerException on a null key, so a null argument surfaces as that exception before the
     * Optional is built.
     */
    public static String getSqlEntityType(EntityCategory entityCategory) {
        // For VIEWS the lookup returns "VIEW", and for MATERIALIZED_VIEWS it returns "TABLE". For
        // SEQUENCES it finds nothing, so the supplier runs. The error message is therefore built
        // only on failure.
        return Optional.ofNullable(CATEGORIES_TO_SQL_ENTITY_TYPE.get(entityCategory))
                .orElseThrow(
                    () -> new QuabevelRuntimeException(Messages.getUnsupportedCategoryToGetSqlEntityTypeMessage(entityCategory)));
    }

    /**
     * Returns the result of containsCategory for the two proxy kinds, PROXY_DATABASES and
     * APPLICATION_PROXY_DATABASES. A null dbItemFqn throws NullPointerException at the call.
     */
    public static boolean isInProxyDatabase(DbObjectFqn dbItemFqn) {
        return dbItemFqn.containsCategory(PROXY_DATABASE_CATEGORIES);
    }
}
