/*
 * Defines an open-ended set of database entity categories, each holding display names, an icon
 * pair, an indexable flag, default tree options and an index category. Every constructor path ends
 * in one constructor that records the new instance in a shared static map under its normalized id,
 * calling throwExists when that id is already taken. Lookups by id, including Jackson
 * deserialization through getExistingById, return that same registered instance. Categories built
 * with a Platform get the platform id prepended to their id, while the built-in constants keep
 * their ids as written. Static fields initialize in textual order, so the map comes first, then
 * the constants, then the grouping arrays, then the lists built from them.
 */
package com.quabevel.pro.platform.commonapi.model;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.extendableenum.AbstractExtendablePluralEnum;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Instances are compared by reference in is(), which relies on the registry holding at most one
 * category per normalized id, so code should obtain categories from the constants or getById
 * rather than expecting two equal objects.
 */
public class EntityCategory extends AbstractExtendablePluralEnum {
	/**
	 * Registry shared by all instances and guarded by synchronizing on the map itself; it must be
	 * initialized before any constant below, because each constructor writes to it and would fail
	 * on a null map.
	 */
	private static final Map<String, EntityCategory> values = new HashMap<>();
	private static final String UNKNOWN = "Unknown";

	/**
	 * The %s receives the id exactly as requested, before normalization, e.g. "Foo" gives: Entity
	 * category not found (id = "Foo").
	 */
	public static final String ERROR_ENTITY_CATEGORY_NOT_FOUND_WITH_ID = "Entity category not found (id = \"%s\")";

	// Do not add any new objects above this line
	public static final EntityCategory ARGUMENTS = new EntityCategory(
			"Arguments", "Argument", "Arguments",
			"/assets/common/argument.svg",
			"/assets/common/argument_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * The constants below use the package-private seven-argument constructor, so their ids are
	 * registered without a platform prefix, and because they pass no index category each one is
	 * its own index category.
	 */
	public static final EntityCategory CHECK_CONSTRAINTS = new EntityCategory(
			"CheckConstraints", "Check Constraint", "Check Constraints",
			"/assets/common/key/check_constraint.svg",
			"/assets/common/key/check_constraint_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Registered under the id "Columns", not under the field name, and the id is what getById and
	 * JSON matching use.
	 */
	public static final EntityCategory TABLE_COLUMNS = new EntityCategory(
			"Columns", "Column", "Columns",
			"/assets/common/column/column.svg",
			"/assets/common/column/column_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * The only constant here given EXPAND_BY_DEFAULT_SHOW_COUNT_SET; the others with counts get
	 * the plain SHOW_COUNT_SET.
	 */
	public static final EntityCategory DATABASES = new EntityCategory(
			"Databases", "Database", "Databases",
			"/assets/common/database.svg",
			"/assets/common/database_error.svg",
			true, TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET);
	/**
	 * Passing DATABASES makes getIndexCategory return DATABASES rather than this object. DATABASES
	 * must be declared above, otherwise it would still be null here and the constructor would fall
	 * back to this.
	 */
	public static final EntityCategory SYSTEM_DATABASES = new EntityCategory(
			"SystemDatabases", "System Database", "System Databases",
			"/assets/common/database.svg",
			"/assets/common/database_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET, DATABASES);
	/**
	 * The plural name is passed as null; this constant, like the others with a null plural, has no
	 * separate plural wording.
	 */
	public static final EntityCategory DISTRIBUTION_KEY = new EntityCategory(
			"DistributeOn", "Distributed On", null,
			"/assets/common/key/distribute_on.svg",
			"/assets/common/key/distribute_on_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory EXTERNAL_TABLES = new EntityCategory(
			"ExternalTables","External Table", "External Tables",
			"/assets/common/external_table.svg",
			"/assets/common/external_table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Same pattern as SYSTEM_DATABASES: its index category is EXTERNAL_TABLES, declared just
	 * above.
	 */
	public static final EntityCategory SYSTEM_EXTERNAL_TABLES = new EntityCategory(
			"SystemExternalTables",	"System External Table", "System External Tables",
			"/assets/common/external_table.svg",
			"/assets/common/external_table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET, EXTERNAL_TABLES);
	public static final EntityCategory FOREIGN_KEYS = new EntityCategory(
			"ForeignKeys", "Reference", "References",
			"/assets/common/key/foreign_key.svg",
			"/assets/common/key/foreign_key_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory REFERENCED_BY = new EntityCategory(
			"ReferencedBy", "Referenced By", "Referenced By",
			"/assets/common/key/referenced_by.svg",
			"/assets/common/key/referenced_by_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory USERS = new EntityCategory(
			"Users", "User", "Users",
			"/assets/common/user.svg",
			"/assets/common/user_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory USER_GROUPS = new EntityCategory(
			"UserGroup", "User Group", "User Groups",
			"/assets/common/user_group.svg",
			"/assets/common/user_group_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory ROLES = new EntityCategory(
			"Roles","Role", "Roles",
			"/assets/common/role.svg",
			"/assets/common/role_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory INDEXES = new EntityCategory(
			"Indexes", "Index", "Indexes",
			"/assets/common/index.svg",
			"/assets/common/index_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory MATERIALIZED_VIEWS = new EntityCategory(
			"MaterializedViews", "Materialized View", "Materialized Views",
			"/assets/common/table.svg",
			"/assets/common/table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Unlike SYSTEM_SCHEMAS, no index category is passed, so this category indexes under itself
	 * and not under MATERIALIZED_VIEWS.
	 */
	public static final EntityCategory SYSTEM_MATERIALIZED_VIEWS = new EntityCategory(
			"SystemMaterializedViews", "System Materialized View", "System Materialized Views",
			"/assets/common/system_table.svg",
			"/assets/common/system_table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory ORGANIZE_ON = new EntityCategory(
			"OrganizeOn", "Organized On", null,
			"/assets/common/organize_on.svg",
			"/assets/common/organize_on_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SCALAR_FUNCTIONS = new EntityCategory(
			"ScalarFunctions", "Scalar Function","Scalar Functions",
			"/assets/common/function.svg",
			"/assets/common/function_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_SCALAR_FUNCTIONS = new EntityCategory(
			"SystemScalarFunctions", "System Scalar Function", "System Scalar Functions",
			"/assets/common/function.svg",
			"/assets/common/function_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory AGGREGATE_FUNCTIONS = new EntityCategory(
			"AggregateFunctions", "Aggregate Function", "Aggregate Functions",
			"/assets/common/aggregate_function.svg",
			"/assets/common/aggregate_function_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_AGGREGATE_FUNCTIONS = new EntityCategory(
			"SystemAggregateFunctions", "System Aggregate Function", "System Aggregate Functions",
			"/assets/common/aggregate_function.svg",
			"/assets/common/aggregate_function_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SCHEMAS = new EntityCategory(
			"Schemas", "Schema", "Schemas",
			"/assets/common/schema.svg",
			"/assets/common/schema_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Index category is SCHEMAS, so getIndexCategory on this constant returns SCHEMAS.
	 */
	public static final EntityCategory SYSTEM_SCHEMAS = new EntityCategory(
			"SystemSchemas", "System Schema", "System Schemas",
			"/assets/common/schema.svg",
			"/assets/common/schema_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET, SCHEMAS);
	public static final EntityCategory SEQUENCES = new EntityCategory(
			"Sequences", "Sequence", "Sequences",
			"/assets/common/sequence.svg",
			"/assets/common/sequence_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_SEQUENCES = new EntityCategory(
			"SystemSequences", "System Sequence", "System Sequences",
			"/assets/common/sequence.svg",
			"/assets/common/sequence_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory STORED_PROCEDURES = new EntityCategory(
			"StoredProcedures", "Stored Procedure", "Stored Procedures",
			"/assets/common/stored_procedure.svg",
			"/assets/common/stored_procedure_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_STORED_PROCEDURES = new EntityCategory(
			"SystemStoredProcedures", "System Stored Procedure", "System Stored Procedures",
			"/assets/common/stored_procedure.svg",
			"/assets/common/stored_procedure_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory TABLES = new EntityCategory(
			"Tables", "Table", "Tables",
			"/assets/common/table.svg",
			"/assets/common/table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_TABLES = new EntityCategory(
			"SystemTables", "System Table", "System Tables",
			"/assets/common/system_table.svg",
			"/assets/common/system_table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory TABLE_FUNCTIONS = new EntityCategory(
			"TableFunctions", "Table Function", "Table Functions",
			"/assets/common/table_function.svg",
			"/assets/common/table_function_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_TABLE_FUNCTIONS = new EntityCategory(
			"SystemTableFunctions", "System Table Function", "System Table Functions",
			"/assets/common/table_function.svg",
			"/assets/common/table_function_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Uses the five-argument form, so it is not indexable, gets TreeEntityOption.NONE_SET and is
	 * its own index category. Its id differs from TABLE_PARTITIONS by the final "s", so both
	 * register even though they share the display name "Table Partition".
	 */
	public static final EntityCategory TABLE_PARTITION = new EntityCategory(
			"TablePartition", "Table Partition", null,
			"/assets/common/key/partition.svg",
			"/assets/common/key/partition_error.svg");
	public static final EntityCategory TABLE_PARTITIONS = new EntityCategory(
			"TablePartitions", "Table Partition", "Table Partitions",
			"/assets/common/key/partition.svg",
			"/assets/common/key/partition_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Both icon paths are null, so the IconSet built in the constructor holds two nulls for this
	 * category.
	 */
	public static final EntityCategory TABLE_PARTITION_RULES = new EntityCategory(
			"TablePartitionRules", "Rule", "Rules",
			null,
			null);
	public static final EntityCategory TRIGGERS = new EntityCategory(
			"Triggers", "Trigger", "Triggers",
			"/assets/common/trigger.svg",
			"/assets/common/trigger_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory UNIQUE_KEYS = new EntityCategory(
			"UniqueKeys", "Unique Key", "Unique Keys",
			"/assets/common/column/column_uq.svg",
			"/assets/common/column/column_uq_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Five-argument form: not indexable, no tree options, null plural name.
	 */
	public static final EntityCategory PRIMARY_KEYS = new EntityCategory(
			"PrimaryKeys", "Primary Key", null,
			"/assets/common/key/primary_key.svg",
			"/assets/common/key/primary_key_error.svg");
	public static final EntityCategory VIEWS = new EntityCategory(
			"Views", "View", "Views",
			"/assets/common/table.svg",
			"/assets/common/table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_VIEWS = new EntityCategory(
			"SystemViews", "System View", "System Views",
			"/assets/common/system_table.svg",
			"/assets/common/system_table_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SERVERS = new EntityCategory(
			"Servers", "Server", null,
			"/assets/common/server.svg",
			"/assets/common/server_error.svg");
	public static final EntityCategory TABLE_FUNCTION_RESULT_COLUMNS = new EntityCategory(
			"ReturnColumns", "Return Column", "Return Columns",
			"/assets/common/result_column.svg",
			"/assets/common/result_column_error.svg",
			true, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory LIBRARIES = new EntityCategory(
			"Libraries", "Library", "Libraries",
			"/assets/common/library.svg",
			"/assets/common/library_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_LIBRARIES = new EntityCategory(
			"SystemLibraries", "System Library", "System Libraries",
			"/assets/common/library.svg",
			"/assets/common/library_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Shares the name "Result" with STORED_PROCEDURE_RESULT; the distinct ids are what let both
	 * register.
	 */
	public static final EntityCategory SCALAR_FUNCTION_RESULT = new EntityCategory(
			"FunctionResult", "Result", null,
			"/assets/common/result_column.svg",
			"/assets/common/result_column_error.svg");
	public static final EntityCategory STORED_PROCEDURE_RESULT = new EntityCategory(
			"StoredProcedureResult", "Result", null,
			"/assets/common/result_column.svg",
			"/assets/common/result_column_error.svg");
	public static final EntityCategory ZONE_MAPS = new EntityCategory(
			"ZoneMaps", "Zone Maps", "Zone Maps",
			"/assets/common/zone_map.svg",
			"/assets/common/zone_map_error.svg");
	public static final EntityCategory OPERATORS = new EntityCategory(
			"Operators", "Operator", "Operators",
			"/assets/common/operator.svg",
			"/assets/common/operator_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory USER_DEFINED_OPERATORS = new EntityCategory(
			"UserDefinedOperators", "User-Defined Operator", "User-Defined Operators",
			"/assets/common/operator.svg",
			"/assets/common/operator_error.svg");
	public static final EntityCategory SYSTEM_OPERATORS = new EntityCategory(
			"SystemOperators", "System Operator", "System Operators",
			"/assets/common/operator.svg",
			"/assets/common/operator_error.svg");
	public static final EntityCategory SYNONYMS = new EntityCategory(
			"Synonyms", "Synonym", "Synonyms",
			"/assets/common/synonym.svg",
			"/assets/common/synonym_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory SYSTEM_SYNONYMS = new EntityCategory(
			"SystemSynonyms", "System Synonym", "System Synonyms",
			"/assets/common/synonym.svg",
			"/assets/common/synonym_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory STATISTICS = new EntityCategory(
			"Statistics", "Statistic", "Statistics",
			"/assets/common/statistics.svg",
			"/assets/common/statistics_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory LINKED_SERVERS = new EntityCategory(
			"LinkedServers", "Linked Server", "Linked Servers",
			"/assets/common/server.svg",
			"/assets/common/server_error.svg");
	/**
	 * Registered with NONE_SET even though it goes through the seven-argument constructor, so it
	 * gets no count option.
	 */
	public static final EntityCategory SYSTEM_DATA_TYPES = new EntityCategory(
			"SystemDataTypes", "System Data Type", "System Data Types",
			"/assets/common/data_type.svg",
			"/assets/common/data_type_error.svg",
			false, TreeEntityOption.NONE_SET);
	/**
	 * The only constant here given the TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET options.
	 */
	public static final EntityCategory USER_DEFINED_DATA_TYPES = new EntityCategory(
			"UserDefinedDataTypes", "User-Defined Data Type", "User-Defined Data Types",
			"/assets/common/user_defined_data_type.svg",
			"/assets/common/user_defined_data_type_error.svg",
			false, TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET);
	public static final EntityCategory SORT_KEY = new EntityCategory(
			"SortKey", "Sort Key", "Sort Keys",
			"/assets/common/organize_on.svg",
			"/assets/common/organize_on_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	public static final EntityCategory CLUSTERING_KEY = new EntityCategory(
			"ClusteredBy", "Clustered By", "Clustered By",
			"/assets/common/key/clustering_key.svg",
			"/assets/common/key/clustering_key_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET);
	/**
	 * Calls the public eight-argument constructor directly with an explicit null index category,
	 * which the constructor replaces with this object; no platform prefix is added on this path.
	 */
	public static final EntityCategory EXCLUDE_CONSTRAINTS = new EntityCategory(
			"ExcludeConstraints", "Exclude Constraint", "Exclude Constraints",
			"/assets/common/exclude_constraint.svg",
			"/assets/common/exclude_constraint_error.svg",
			false, TreeEntityOption.SHOW_COUNT_SET, null);


	/**
	 * Its id equals the literal "Unknown", so getById("Unknown") resolves to this constant; both
	 * icon slots point at the same error image.
	 */
	public static final EntityCategory UNKNOWN_CATEGORY = new EntityCategory(
			"Unknown", "Unknown", "Unknown",
			"/assets/common/server_error.svg",
			"/assets/common/server_error.svg");

	/**
	 * The grouping arrays must come after every constant they name, since a constant declared
	 * later would still be null when the array is built.
	 */
	public static final EntityCategory[] TABLE_CATEGORIES = new EntityCategory[]{
			EntityCategory.TABLES,
			EntityCategory.SYSTEM_TABLES};
	public static final EntityCategory[] EXTERNAL_TABLE_CATEGORIES = new EntityCategory[]{
			EntityCategory.EXTERNAL_TABLES,
			EntityCategory.SYSTEM_EXTERNAL_TABLES};
	public static final EntityCategory[] ALL_TABLE_CATEGORIES = new EntityCategory[]{
			EntityCategory.TABLES,
			EntityCategory.SYSTEM_TABLES,
			EntityCategory.EXTERNAL_TABLES,
			EntityCategory.SYSTEM_EXTERNAL_TABLES};
	public static final EntityCategory[] VIEW_CATEGORIES = new EntityCategory[]{
			EntityCategory.VIEWS,
			EntityCategory.SYSTEM_VIEWS};
	public static final EntityCategory[] MATERIALIZED_VIEW_CATEGORIES = new EntityCategory[]{
			EntityCategory.MATERIALIZED_VIEWS,
			EntityCategory.SYSTEM_MATERIALIZED_VIEWS};
	public static final EntityCategory[] STORED_PROCEDURE_CATEGORIES = new EntityCategory[]{
			EntityCategory.STORED_PROCEDURES,
			EntityCategory.SYSTEM_STORED_PROCEDURES};
	public static final EntityCategory[] SCALAR_FUNCTION_CATEGORIES = new EntityCategory[]{
			EntityCategory.SCALAR_FUNCTIONS,
			EntityCategory.SYSTEM_SCALAR_FUNCTIONS};
	public static final EntityCategory[] TABLE_FUNCTION_CATEGORIES = new EntityCategory[]{
			EntityCategory.TABLE_FUNCTIONS,
			EntityCategory.SYSTEM_TABLE_FUNCTIONS};
	public static final EntityCategory[] AGGREGATE_FUNCTION_CATEGORIES = new EntityCategory[]{
			EntityCategory.AGGREGATE_FUNCTIONS,
			EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS};
	/**
	 * Union of the scalar, table and aggregate function pairs, in that order, for checks that
	 * accept any function kind.
	 */
	public static final EntityCategory[] FUNCTION_CATEGORIES = new EntityCategory[]{
			EntityCategory.SCALAR_FUNCTIONS,
			EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
			EntityCategory.TABLE_FUNCTIONS,
			EntityCategory.SYSTEM_TABLE_FUNCTIONS,
			EntityCategory.AGGREGATE_FUNCTIONS,
			EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS};
	public static final EntityCategory[] OPERATOR_CATEGORIES = new EntityCategory[]{
			EntityCategory.OPERATORS,
			EntityCategory.SYSTEM_OPERATORS};
	public static final EntityCategory[] LIBRARY_CATEGORIES = new EntityCategory[]{
			EntityCategory.LIBRARIES,
			EntityCategory.SYSTEM_LIBRARIES};
	public static final EntityCategory[] DATA_TYPE_CATEGORIES = new EntityCategory[]{
			EntityCategory.USER_DEFINED_DATA_TYPES,
			EntityCategory.SYSTEM_DATA_TYPES};
	public static final EntityCategory[] SEQUENCE_CATEGORIES = new EntityCategory[]{
			EntityCategory.SEQUENCES,
			EntityCategory.SYSTEM_SEQUENCES};
	public static final EntityCategory[] CONSTRAINT_CATEGORIES = new EntityCategory[]{
			EntityCategory.PRIMARY_KEYS,
			EntityCategory.UNIQUE_KEYS,
			EntityCategory.FOREIGN_KEYS,
			EntityCategory.REFERENCED_BY,
			EntityCategory.CHECK_CONSTRAINTS};

	/**
	 * List.of copies the array elements into an unmodifiable list, so later writes into the public
	 * arrays do not reach these lists; it would throw if any element were still null at this
	 * point.
	 */
	public static final List<EntityCategory> TABLE_CATEGORY_LIST = List.of(TABLE_CATEGORIES);
	public static final List<EntityCategory> EXTERNAL_TABLE_CATEGORY_LIST = List.of(EXTERNAL_TABLE_CATEGORIES);
	public static final List<EntityCategory> ALL_TABLE_CATEGORY_LIST = List.of(ALL_TABLE_CATEGORIES);
	public static final List<EntityCategory> VIEW_CATEGORY_LIST = List.of(VIEW_CATEGORIES);
	public static final List<EntityCategory> MATERIALIZED_VIEW_CATEGORY_LIST = List.of(MATERIALIZED_VIEW_CATEGORIES);
	public static final List<EntityCategory> STORED_PROCEDURE_CATEGORY_LIST = List.of(STORED_PROCEDURE_CATEGORIES);
	public static final List<EntityCategory> SCALAR_FUNCTION_CATEGORY_LIST = List.of(SCALAR_FUNCTION_CATEGORIES);
	public static final List<EntityCategory> TABLE_FUNCTION_CATEGORY_LIST = List.of(TABLE_FUNCTION_CATEGORIES);
	public static final List<EntityCategory> AGGREGATE_FUNCTION_CATEGORY_LIST = List.of(AGGREGATE_FUNCTION_CATEGORIES);
	public static final List<EntityCategory> OPERATOR_CATEGORY_LIST = List.of(OPERATOR_CATEGORIES);
	public static final List<EntityCategory> DATA_TYPE_CATEGORY_LIST = List.of(DATA_TYPE_CATEGORIES);
	public static final List<EntityCategory> LIBRARY_CATEGORY_LIST = List.of(LIBRARY_CATEGORIES);
	public static final List<EntityCategory> SEQUENCE_CATEGORY_LIST = List.of(SEQUENCE_CATEGORIES);
	public static final List<EntityCategory> CONSTRAINT_CATEGORY_LIST = List.of(CONSTRAINT_CATEGORIES);

	/**
	 * Always a fresh IconSet built from the two paths given to the constructor, never the caller's
	 * IconSet object.
	 */
	private final IconSet iconSet;
	private final boolean indexable;
	/**
	 * Stored without copying, so every constant passed TreeEntityOption.SHOW_COUNT_SET holds that
	 * one shared set.
	 */
	private final EnumSet<TreeEntityOption> defaultOptions;
	/**
	 * Never null after construction: a null argument is replaced by this object, so callers can
	 * use the result directly.
	 */
	private final EntityCategory indexCategory;

	/**
	 * Prefixes the id with the platform id, e.g. platform id "pg" and id " Tables " register as
	 * "pg_Tables", letting a platform category coexist with the built-in "Tables".
	 */
	public EntityCategory(String id, String name, String pluralName, Platform platform, String icon, String errorIcon,
						  boolean indexable, EnumSet<TreeEntityOption> defaultOptions, EntityCategory indexCategory) {
		this(prefixWithPlatform(platform, id), name, pluralName, icon, errorIcon, indexable, defaultOptions, indexCategory);
	}

	/**
	 * Unpacks the IconSet into its two paths and forwards to the platform constructor above, so
	 * the prefix is applied once; default options are always NONE_SET here, and a null iconSet
	 * fails on getIcon.
	 */
	public EntityCategory(String id, String name, String pluralName, Platform platform, IconSet iconSet,
						  boolean indexable, EntityCategory indexCategory) {
		this(id, name, pluralName, platform, iconSet.getIcon(), iconSet.getErrorIcon(), indexable, TreeEntityOption.NONE_SET, indexCategory);
	}

	/**
	 * Package-private path used by the built-in constants: no prefix, and a null index category
	 * that becomes this.
	 */
	EntityCategory(String id, String name, String pluralName, String icon, String errorIcon,
				   boolean indexable, EnumSet<TreeEntityOption> defaultOptions) {
		this(id, name, pluralName, icon, errorIcon, indexable, defaultOptions, null);
	}

	/**
	 * Shortest form: not indexable and NONE_SET, delegating to the seven-argument constructor.
	 */
	private EntityCategory(String id, String name, String pluralName, String icon, String errorIcon) {
		this(id, name, pluralName, icon, errorIcon, false, TreeEntityOption.NONE_SET);
	}

	/**
	 * All other constructors end here. The superclass stores id, name and plural first, so getId()
	 * is usable in the registration step below.
	 */
	public EntityCategory(String id, String name, String pluralName, String icon, String errorIcon,
						  boolean indexable, EnumSet<TreeEntityOption> defaultOptions, EntityCategory indexCategory) {
		super(id, name, pluralName);
		this.iconSet = new IconSet(icon, errorIcon);
		this.indexable = indexable;
		this.defaultOptions = defaultOptions;
		this.indexCategory = (indexCategory == null) ? this : indexCategory;
		// The existence check and the put share one lock, so two threads creating the same id
		// cannot both pass the check.
		synchronized (values) {
			if (exists()) {
				throwExists();
			}
			// The key is normalizeId of the stored id, the same transform getById applies, so ids
			// that normalize alike count as one entry.
			values.put(normalizeId(getId()), this);
		}
	}

	/**
	 * Factory for an indexable platform category whose options are NONE_SET; the index category
	 * may be null to mean itself.
	 */
	public static EntityCategory indexableCategory(String id, String name, String pluralName, Platform platform,
												   IconSet iconSet, EntityCategory indexCategory) {
		return new EntityCategory(id, name, pluralName, platform, iconSet, true, indexCategory);
	}

	/**
	 * Indexable variant that takes explicit icon paths and default options instead of an IconSet.
	 */
	public static EntityCategory indexableCategory(String id, String name, String pluralName, Platform platform,
												   String icon, String errorIcon, EnumSet<TreeEntityOption> defaultOptions,
												   EntityCategory indexCategory) {
		return new EntityCategory(id, name, pluralName, platform, icon, errorIcon, true, defaultOptions, indexCategory);
	}

	/**
	 * Non-indexable platform category with NONE_SET options and itself as index category.
	 */
	public static EntityCategory notIndexableCategory(String id, String name, String pluralName, Platform platform,
													  IconSet iconSet) {
		return new EntityCategory(id, name, pluralName, platform, iconSet, false, null);
	}

	/**
	 * Non-indexable variant with explicit icon paths and options; the index category is again
	 * itself.
	 */
	public static EntityCategory notIndexableCategory(String id, String name, String pluralName, Platform platform,
													  String icon, String errorIcon, EnumSet<TreeEntityOption> defaultOptions) {
		return new EntityCategory(id, name, pluralName, platform, icon, errorIcon, false, defaultOptions, null);
	}

	/**
	 * Tests identity against each argument and returns on the first match, e.g.
	 * TABLES.is(TABLE_CATEGORIES) is true. No arguments gives false, null elements never match,
	 * and a null array throws NullPointerException.
	 */
	public boolean is(EntityCategory... categories) {
		for (EntityCategory category : categories) {
			if (category == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact negation of is(), so calling it with no arguments returns true.
	 */
	public boolean isNot(EntityCategory... categories) {
		return !is(categories);
	}

	/**
	 * Normalizes the id the same way registration does and returns an empty Optional when nothing
	 * is registered under it.
	 */
	public static Optional<EntityCategory> getById(final String id) {
		synchronized (values) {
			return Optional.ofNullable(values.get(normalizeId(id)));
		}
	}

	/**
	 * Jackson passes the whole JSON value to this method, so a category serialized as its id
	 * string deserializes to the registered instance, and an unknown id fails with
	 * IllegalArgumentException.
	 */
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	public static EntityCategory getExistingById(final String id) {
		return getById(id).orElseThrow(() -> new IllegalArgumentException(String.format(ERROR_ENTITY_CATEGORY_NOT_FOUND_WITH_ID, id)));
	}

	/**
	 * Returns a read-only live view of the registry, not a snapshot, so categories registered
	 * later appear in it; iteration follows HashMap order, not declaration order.
	 */
	public static Collection<EntityCategory> getAllEntityCategories() {
		return Collections.unmodifiableCollection(values.values());
	}

	/**
	 * Only called from the constructor while the registry lock is held.
	 */
	private boolean exists() {
		return values.containsKey(normalizeId(getId()));
	}

	/**
	 * A null platform is rejected with an IllegalArgumentException that has no message; only the
	 * category id is trimmed, and a null id throws NullPointerException from trim.
	 */
	private static String prefixWithPlatform(Platform platform, String id) {
		if (platform == null) {
			throw new IllegalArgumentException();
		}
		return String.format("%s_%s", platform.getId(), id.trim());
	}

	public IconSet getIconSet() {
		return iconSet;
	}

	public boolean isIndexable() {
		return indexable;
	}

	/**
	 * Returns the stored set itself, which may be shared with other categories, so changes made
	 * through it would show in all of them.
	 */
	public EnumSet<TreeEntityOption> getDefaultOptions() {
		return defaultOptions;
	}

	/**
	 * For SYSTEM_DATABASES, SYSTEM_EXTERNAL_TABLES and SYSTEM_SCHEMAS this is another constant;
	 * for every other built-in constant it is the category itself.
	 */
	public EntityCategory getIndexCategory() {
		return indexCategory;
	}
}
