/*
 * Builds the Oracle-specific tag definitions for the database tree.
 * getOracleCategoryInCategoryTagKeys collects keys that pair child categories or tag ids with the
 * parent categories they may appear under. It does this by calling the shared
 * getCategoryInCategoriesTagKeys helper once per group and concatenating the results.
 * getOracleCustomTags assembles the Tag list in a fixed order: category tags, option and
 * multitenant tags, connected-state tags, icon-only tags, characteristics tags, and finally one
 * menu tag per action held by the given OracleDbTreeNodeActionManager. The class keeps no state,
 * and neither public method relies on the other having been called. Several TAG_ID_* constants
 * appear both as children in the keys and as ids of built tags, which ties the two methods
 * together.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.dbtree.OracleDbTreeNodeActionManager;
import com.quabevel.pro.platform.oracle.core.dbtree.icons.OracleIcons;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.addIndexExpressionTag;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.getCategoryInCategoriesTagKeys;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.getCategoryTags;

/**
 * Static holder for the Oracle tag ids and builders; the ids are plain strings, so any other code
 * that refers to one of these tags must use the same constant or spelling.
 */
public final class OracleViewBuilderTagUtil
{
    /**
     * Ids of the two option tags built by optionTag, whose category is set to the id itself.
     */
    public static final String TAG_ID_COMPONENTS = "Components";
    public static final String TAG_ID_COMPONENT_ANCILLARY_SCHEMAS = "ComponentAncillarySchemas";

    /**
     * Ids of the server-structure and multitenant tags; the two multitenant ids are also listed as
     * children of "Characteristics" in the category-in-category keys.
     */
    public static final String TAG_ID_SERVER_STRUCTURE = "ServerStructure";
    public static final String TAG_ID_MULTITENANT_DATABASE = "MultitenantDatabase";
    public static final String TAG_ID_MULTITENANT_DATABASE_STUB = "MultitenantDatabaseStub";

    /**
     * Id of an icon-only tag that has no label and no category.
     */
    public static final String TAG_ID_PUBLIC = "Public";

    /**
     * Ids of icon-only tags for application states, each paired with its own icon set in
     * getOracleCustomTags.
     */
    public static final String TAG_ID_APPLICATION_UNINSTALLED = "UninstalledApplication";
    public static final String TAG_ID_APPLICATION_IMPLICIT = "ImplicitApplication";
    public static final String TAG_ID_APPLICATION_IMPLICIT_UNINSTALLED = "ImplicitUninstalledApplication";

    /**
     * Ids of icon-only tags, one per object kind, each paired with the matching application or
     * type-table icon set in getOracleCustomTags.
     */
    public static final String TAG_ID_AGGREGATE_FUNCTION_APPLICATION = "AggregateFunctionApplication";
    public static final String TAG_ID_DATABASE_LINK_APPLICATION = "DbLinkApplication";
    public static final String TAG_ID_SCALAR_FUNCTION_APPLICATION = "ScalarFunctionApplication";
    public static final String TAG_ID_TABLE_FUNCTION_APPLICATION = "TableFunctionApplication";
    public static final String TAG_ID_LIBRARY_APPLICATION = "LibraryApplication";
    public static final String TAG_ID_OPERATOR_APPLICATION = "OperatorApplication";
    public static final String TAG_ID_PACKAGE_APPLICATION = "PackageApplication";
    public static final String TAG_ID_SEQUENCE_APPLICATION = "SequenceApplication";
    public static final String TAG_ID_STORED_PROCEDURE_APPLICATION = "Stored_ProcedureApplication";
    public static final String TAG_ID_SYNONYM_APPLICATION = "SynonymApplication";
    public static final String TAG_ID_SYSTEM_TABLE_APPLICATION = "System_TableApplication";
    public static final String TAG_ID_SYSTEM_TYPE_TABLE = "System_TypeTable";
    public static final String TAG_ID_SYSTEM_TYPE_TABLE_APPLICATION = "System_TypeTableApplication";
    public static final String TAG_ID_TABLE_APPLICATION = "TableApplication";
    public static final String TAG_ID_EXTERNAL_TABLE_APPLICATION = "ExternalTableApplication";
    public static final String TAG_ID_TYPE_TABLE = "TypeTable";
    public static final String TAG_ID_TYPE_TABLE_APPLICATION = "TypeTableApplication";
    public static final String TAG_ID_USER_DEFINED_DATA_TYPE_APPLICATION = "User_Defined_Data_TypeApplication";

    /**
     * Id of the icon-only tag for an unusable index partition.
     */
    public static final String TAG_ID_INDEX_PARTITION_UNUSABLE = "IndexPartitionUnusable";

    /**
     * Ids of the two labelled tags that reuse the shared characteristics icon set; the first is
     * also used as a child in many category-in-category keys.
     */
    public static final String TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS = "ObjectApplicationCharacteristics";
    public static final String TAG_ID_IDENTITY_CHARACTERISTICS = "IdentityCharacteristics";

    /**
     * Private and empty so the class cannot be instantiated; all members are static.
     */
    private OracleViewBuilderTagUtil()
    {
    }

    /**
     * Returns a new mutable list that is rebuilt on each call and holds the keys of every group
     * below in call order. The first argument of each helper call is the child (a single id or a
     * List of ids), and the remaining arguments are its parent categories. No de-duplication
     * happens here, so a pair produced by two calls appears twice.
     */
    public static Collection<CategoryInCategoryTagKey> getOracleCategoryInCategoryTagKeys()
    {
        // Plain ArrayList so each group's keys can be appended with addAll.
        var result = new ArrayList<CategoryInCategoryTagKey>();

        // "Characteristics" as a child of the multitenant tags, the application categories, key
        // and constraint categories, view options, and every partition and subpartition category.
        result.addAll(getCategoryInCategoriesTagKeys("Characteristics",
                                                     TAG_ID_MULTITENANT_DATABASE,
                                                     TAG_ID_MULTITENANT_DATABASE_STUB,
                                                     OracleEntityCategories.APPLICATIONS,
                                                     OracleEntityCategories.VERSIONS,
                                                     OracleEntityCategories.APPLICATION_PATCHES,
                                                     EntityCategory.PRIMARY_KEYS,
                                                     EntityCategory.UNIQUE_KEYS,
                                                     EntityCategory.FOREIGN_KEYS,
                                                     EntityCategory.REFERENCED_BY,
                                                     EntityCategory.CHECK_CONSTRAINTS,
                                                     OracleEntityCategories.WITH_CHECK,
                                                     OracleEntityCategories.WITH_READ_ONLY,
                                                     EntityCategory.TABLE_PARTITION,
                                                     OracleEntityCategories.TABLE_SUBPARTITION,
                                                     EntityCategory.TABLE_PARTITIONS,
                                                     OracleEntityCategories.TABLE_SUBPARTITIONS,
                                                     EntityCategory.INDEXES,
                                                     OracleEntityCategories.INDEX_PARTITION,
                                                     OracleEntityCategories.INDEX_SUBPARTITION,
                                                     OracleEntityCategories.INDEX_PARTITIONS,
                                                     OracleEntityCategories.INDEX_SUBPARTITIONS));

        // When the child is a List, the parents are given as an explicit Object[] so that they
        // bind to the varargs parameter rather than being read as one more child.
        result.addAll(getCategoryInCategoriesTagKeys(List.of(EntityCategory.PRIMARY_KEYS,
                                                             EntityCategory.UNIQUE_KEYS),
                                                     new Object[]{EntityCategory.TABLES,
                                                         EntityCategory.SYSTEM_TABLES,
                                                         EntityCategory.EXTERNAL_TABLES,
                                                         EntityCategory.SYSTEM_EXTERNAL_TABLES,
                                                         EntityCategory.VIEWS,
                                                         EntityCategory.SYSTEM_VIEWS,
                                                         EntityCategory.MATERIALIZED_VIEWS,
                                                         EntityCategory.SYSTEM_MATERIALIZED_VIEWS}));

        // Check constraints, referenced-by and indexes go under the same eight table, view and
        // materialized-view parents as the primary and unique keys above; they are grouped
        // separately from them here.
        result.addAll(getCategoryInCategoriesTagKeys(List.of(EntityCategory.CHECK_CONSTRAINTS,
                                                             EntityCategory.REFERENCED_BY,
                                                             EntityCategory.INDEXES),
                                                     new Object[]{EntityCategory.TABLES,
                                                         EntityCategory.SYSTEM_TABLES,
                                                         EntityCategory.EXTERNAL_TABLES,
                                                         EntityCategory.SYSTEM_EXTERNAL_TABLES,
                                                         EntityCategory.VIEWS,
                                                         EntityCategory.SYSTEM_VIEWS,
                                                         EntityCategory.MATERIALIZED_VIEWS,
                                                         EntityCategory.SYSTEM_MATERIALIZED_VIEWS}));

        // A single child followed by its parents as plain varargs, which needs no array.
        result.addAll(getCategoryInCategoriesTagKeys(EntityCategory.FOREIGN_KEYS,
                                                     EntityCategory.TABLES,
                                                     EntityCategory.SYSTEM_TABLES,
                                                     EntityCategory.EXTERNAL_TABLES,
                                                     EntityCategory.SYSTEM_EXTERNAL_TABLES,
                                                     EntityCategory.VIEWS,
                                                     EntityCategory.SYSTEM_VIEWS,
                                                     EntityCategory.MATERIALIZED_VIEWS,
                                                     EntityCategory.SYSTEM_MATERIALIZED_VIEWS));

        // The view-only options WITH_CHECK and WITH_READ_ONLY go only under regular and system
        // views.
        result.addAll(getCategoryInCategoriesTagKeys(List.of(OracleEntityCategories.WITH_CHECK,
                                                             OracleEntityCategories.WITH_READ_ONLY),
                                                     new Object[]{EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS}));

        // The parent arguments here and in the next call are whole category groups from
        // OracleEntityCategories, so "Characteristics" is keyed under each of their members.
        result.addAll(getCategoryInCategoriesTagKeys("Characteristics", OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys("Characteristics", OracleEntityCategories.ORACLE_DATABASE_CATEGORIES));

        // the list is passed as a single child object, not as a collection of children
        result.addAll(getCategoryInCategoriesTagKeys((Object) OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORY_LIST, (Object[]) OracleEntityCategories.ORACLE_DATABASE_CATEGORIES));

        // Objects with columns get three children: the table-columns category, "Characteristics"
        // and the application characteristics tag.
        result.addAll(getCategoryInCategoriesTagKeys(List.of(EntityCategory.TABLE_COLUMNS, "Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     OracleEntityCategories.OBJECT_WITH_COLUMNS_CATEGORIES));

        // The same two children, "Characteristics" and the application characteristics tag, repeat
        // below for routines, sequences, data types, operators, packages, libraries, synonyms and
        // database links, each group with its own parent list.
        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     OracleEntityCategories.ROUTINE_CATEGORIES));

        // Stored procedures, scalar functions and aggregate functions get only an arguments child;
        // table functions also get result columns.
        result.addAll(getCategoryInCategoriesTagKeys(EntityCategory.ARGUMENTS, EntityCategory.STORED_PROCEDURE_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(EntityCategory.ARGUMENTS, EntityCategory.SCALAR_FUNCTION_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of(EntityCategory.ARGUMENTS, EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS),
                                                     EntityCategory.TABLE_FUNCTION_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(EntityCategory.ARGUMENTS, EntityCategory.AGGREGATE_FUNCTION_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     EntityCategory.SEQUENCE_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     EntityCategory.DATA_TYPE_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     EntityCategory.OPERATOR_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     OracleEntityCategories.PACKAGE_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     EntityCategory.LIBRARY_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES));

        result.addAll(getCategoryInCategoriesTagKeys(List.of("Characteristics", TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS),
                                                     OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES));

        // Two parent groups are passed after the child, so "Characteristics" is keyed under both
        // the application-database and database-application statuses.
        result.addAll(getCategoryInCategoriesTagKeys("Characteristics", OracleEntityCategories.APPLICATION_DATABASE_STATUSES, OracleEntityCategories.DATABASE_APPLICATION_STATUSES));

        // The partition category is keyed under the parents that OracleTablePartition declares for
        // it.
        result.addAll(getCategoryInCategoriesTagKeys(EntityCategory.TABLE_PARTITION, OracleTablePartition.TABLE_PARTITION_PARENT_CATEGORIES));

        return result;
    }

    /**
     * Returns a new list built on each call and filled in this order: category tags, the
     * index-expression tag, option and multitenant tags, database-related category tags, connected
     * tags, icon-only tags, characteristics tags, the unusable-partition tag, and finally the menu
     * tags. Ids are not checked for uniqueness, so a menu action key equal to an earlier id yields
     * a second tag with that id. The manager must be non-null, because its actions are read at the
     * end.
     */
    public static Collection<Tag> getOracleCustomTags(OracleDbTreeNodeActionManager oracleNodeActionManager)
    {
        // Copied into a new ArrayList so that the in-place helper and the addAll calls below have
        // a list they can add to.
        ArrayList<Tag> tags = new ArrayList<>(getCategoryTags(OracleEntityCategories.SUPPORTED_CATEGORIES));

        // The list is handed to the shared helper, which adds to it in place; nothing is returned.
        addIndexExpressionTag(tags);

        // Both option tags use the characteristics icon set. The two multitenant database tags
        // take the icon set of the generic DATABASES category, so they look like ordinary database
        // nodes.
        tags.addAll(List.of(optionTag(TAG_ID_COMPONENTS, "Components"),
                            optionTag(TAG_ID_COMPONENT_ANCILLARY_SCHEMAS, "Ancillary schemas"),
                            categoryTagWithLabel(TAG_ID_SERVER_STRUCTURE, "Server structure", OracleIcons.ICON_SET_MULTITENANT),
                            categoryTag(TAG_ID_MULTITENANT_DATABASE, EntityCategory.DATABASES.getIconSet()),
                            categoryTag(TAG_ID_MULTITENANT_DATABASE_STUB, EntityCategory.DATABASES.getIconSet())));

        // Category tags for the container, pluggable and application categories, appended after
        // the supported-category tags built at the start.
        tags.addAll(getCategoryTags(List.of(EntityCategory.DATABASES,
                                            OracleEntityCategories.MULTITENANT_DATABASES,
                                            OracleEntityCategories.ROOT_CONTAINER,
                                            OracleEntityCategories.SEEDS,
                                            OracleEntityCategories.PLUGGABLE_DATABASES,
                                            OracleEntityCategories.PROXY_DATABASES,
                                            OracleEntityCategories.APPLICATION_ROOTS,
                                            OracleEntityCategories.APPLICATION_ROOT_CLONES,
                                            OracleEntityCategories.APPLICATION_SEEDS,
                                            OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES,
                                            OracleEntityCategories.APPLICATION_PROXY_DATABASES,
                                            OracleEntityCategories.APPLICATIONS,
                                            OracleEntityCategories.VERSIONS,
                                            OracleEntityCategories.APPLICATION_PATCHES,
                                            OracleEntityCategories.APPLICATION_DATABASE_STATUSES,
                                            OracleEntityCategories.DATABASE_APPLICATION_STATUSES)
                                   ));

        // Connected tags exist for nine categories, each with its own connected icon set; their
        // ids come from getConnectedTagId, so a lookup by that id finds them.
        // MULTITENANT_DATABASES and APPLICATION_ROOT_CLONES, which are in the list above, get no
        // connected tag here.
        tags.addAll(List.of(getConnectedTag(EntityCategory.DATABASES, OracleIcons.ICON_SET_DATABASE_CONNECTED),
                            getConnectedTag(OracleEntityCategories.ROOT_CONTAINER, OracleIcons.ICON_SET_ROOT_CONTAINERS_CONNECTED),
                            getConnectedTag(OracleEntityCategories.SEEDS, OracleIcons.ICON_SET_SEEDS_CONNECTED),
                            getConnectedTag(OracleEntityCategories.PLUGGABLE_DATABASES, OracleIcons.ICON_SET_PLUGGABLE_DATABASES_CONNECTED),
                            getConnectedTag(OracleEntityCategories.PROXY_DATABASES, OracleIcons.ICON_SET_PROXY_DATABASES_CONNECTED),
                            getConnectedTag(OracleEntityCategories.APPLICATION_ROOTS, OracleIcons.ICON_SET_APPLICATION_ROOTS_CONNECTED),
                            getConnectedTag(OracleEntityCategories.APPLICATION_SEEDS, OracleIcons.ICON_SET_APPLICATION_SEEDS_CONNECTED),
                            getConnectedTag(OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES, OracleIcons.ICON_SET_APPLICATION_PLUGGABLE_DATABASES_CONNECTED),
                            getConnectedTag(OracleEntityCategories.APPLICATION_PROXY_DATABASES, OracleIcons.ICON_SET_APPLICATION_PROXY_DATABASES_CONNECTED)));

        // From here to the unusable-partition tag, most tags carry only an id and an icon set;
        // only the two characteristics tags also get a label.
        tags.add(Tag.builder()
                     .stringId(TAG_ID_PUBLIC)
                     .iconSet(OracleIcons.ICON_SET_PUBLIC)
                     .build());

        tags.add(Tag.builder()
                     .stringId(TAG_ID_APPLICATION_UNINSTALLED)
                     .iconSet(OracleIcons.ICON_SET_APPLICATIONS_UNINSTALLED)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_APPLICATION_IMPLICIT)
                     .iconSet(OracleIcons.ICON_SET_APPLICATIONS_IMPLICIT)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_APPLICATION_IMPLICIT_UNINSTALLED)
                     .iconSet(OracleIcons.ICON_SET_APPLICATIONS_IMPLICIT_UNINSTALLED)
                     .build());

        tags.add(Tag.builder()
                     .stringId(TAG_ID_AGGREGATE_FUNCTION_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_AGGREGATE_FUNCTION_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_DATABASE_LINK_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_DB_LINK_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_SCALAR_FUNCTION_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_SCALAR_FUNCTION_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_TABLE_FUNCTION_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_TABLE_FUNCTION_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_LIBRARY_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_LIBRARY_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_OPERATOR_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_OPERATOR_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_PACKAGE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_PACKAGE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_SEQUENCE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_SEQUENCE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_STORED_PROCEDURE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_STORED_PROCEDURE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_SYNONYM_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_SYNONYM_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_SYSTEM_TABLE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_SYSTEM_TABLE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_SYSTEM_TYPE_TABLE)
                     .iconSet(OracleIcons.ICON_SET_SYSTEM_TYPE_TABLE)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_SYSTEM_TYPE_TABLE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_SYSTEM_TYPE_TABLE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_TABLE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_TABLE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_EXTERNAL_TABLE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_EXTERNAL_TABLE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_TYPE_TABLE)
                     .iconSet(OracleIcons.ICON_SET_TYPE_TABLE)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_TYPE_TABLE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_TYPE_TABLE_APPLICATION)
                     .build());
        tags.add(Tag.builder()
                     .stringId(TAG_ID_USER_DEFINED_DATA_TYPE_APPLICATION)
                     .iconSet(OracleIcons.ICON_SET_USER_DEFINED_DATA_TYPE_APPLICATION)
                     .build());


        // Labelled characteristics tag that shares the generic characteristics icon set, so its
        // label is what sets it apart on screen.
        tags.add(Tag.builder()
                     .stringId(TAG_ID_OBJECT_APPLICATION_CHARACTERISTICS)
                     .label("Application")
                     .iconSet(ICON_SET_CHARACTERISTICS)
                     .build());

        tags.add(Tag.builder()
                     .stringId(TAG_ID_IDENTITY_CHARACTERISTICS)
                     .label("Identity")
                     .iconSet(ICON_SET_CHARACTERISTICS)
                     .build());

        tags.add(Tag.builder()
                     .stringId(TAG_ID_INDEX_PARTITION_UNUSABLE)
                     .iconSet(OracleIcons.ICON_SET_INDEX_PARTITION_UNUSABLE)
                     .build());

        // Menu tags come last, after all icon and category tags.
        tags.addAll(getOracleMenuTags(oracleNodeActionManager));

        return tags;
    }

    /**
     * Maps each entry of the manager's action map to a tag whose id is the entry key and whose
     * actions are the entry value. The order follows the map's iteration order. The stream's
     * toList gives an unmodifiable list, which is fine because the caller only copies its elements
     * with addAll.
     */
    private static List<Tag> getOracleMenuTags(OracleDbTreeNodeActionManager oracleNodeActionManager)
    {
        return oracleNodeActionManager.getActions().entrySet().stream()
                                      .map(e -> Tag.builder().stringId(e.getKey()).actions(e.getValue()).build())
                                      .toList();
    }

    /**
     * Builds a labelled tag with the characteristics icon set whose category is its own id, e.g.
     * optionTag("Components", "Components") gives id, label and category all equal to
     * "Components".
     */
    private static Tag optionTag(String id, String label)
    {
        return Tag.builder().stringId(id)
                  .label(label)
                  .iconSet(ICON_SET_CHARACTERISTICS)
                  .category(id)
                  .build();
    }

    /**
     * Same as optionTag, but the caller chooses the icon set.
     */
    private static Tag categoryTagWithLabel(String id, String label, IconSet eclipseIconSet)
    {
        return Tag.builder().stringId(id)
                  .label(label)
                  .iconSet(eclipseIconSet)
                  .category(id)
                  .build();
    }

    /**
     * Same as categoryTagWithLabel but with no label; used for the multitenant database tags.
     */
    private static Tag categoryTag(String id, IconSet eclipseIconSet)
    {
        return Tag.builder().stringId(id)
                  .iconSet(eclipseIconSet)
                  .category(id)
                  .build();
    }

    /**
     * Public so that other code can build a connected tag for a category with the same id scheme
     * used in getOracleCustomTags.
     */
    public static Tag getConnectedTag(EntityCategory category, IconSet iconSet)
    {
        return Tag.builder().stringId(getConnectedTagId(category)).iconSet(iconSet).build();
    }

    /**
     * Appends "_connected" to the category id, e.g. a category whose getId() returns "Db" gives
     * "Db_connected". The category must be non-null.
     */
    public static String getConnectedTagId(EntityCategory category)
    {
        return category.getId() + "_connected";
    }
}
