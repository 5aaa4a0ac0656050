/*
 * Turns rows from PostgreSQL catalog queries into primary key, foreign key, unique, check, exclude
 * and referenced-by info objects, grouped by the table they belong to. Each public entry point
 * first runs a query for the column names of tables outside the requested set, keyed by table and
 * schema with position to name, and then streams the main constraint query. Every row goes through
 * readConstraint, which emits a plain constraint when the row's owning table is the target and a
 * referenced-by entry when the row's referenced table is the target. Column positions become names
 * through getColumnByPositionSupplier, which uses the caller's resolver for requested tables and
 * the prefetched map for any other table. All state is local to one call, and each result is
 * sorted only after every row has been consumed.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.ColumnUtil.GetColumnNameForPosition;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKeyColumn;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ReferencedByColumn;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformCheckConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformExcludeConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformCheckConstraintInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformExcludeConstraintInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformForeignKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformPrimaryKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformReferencedByInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformTableConstraintInfos;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformUniqueKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.index.PostgresPlatformIndexDefinitionParser;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.platform.api.model.DbObjectComparator.DB_OBJECT_COMPARATOR;
import static com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch.FULL;
import static com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch.SIMPLE;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXCLUDE_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.commonapi.model.ForeignKeyAction.CASCADE;
import static com.quabevel.pro.platform.commonapi.model.ForeignKeyAction.NO_ACTION;
import static com.quabevel.pro.platform.commonapi.model.ForeignKeyAction.RESTRICT;
import static com.quabevel.pro.platform.commonapi.model.ForeignKeyAction.SET_DEFAULT;
import static com.quabevel.pro.platform.commonapi.model.ForeignKeyAction.SET_NULL;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintIndexProperties.EMPTY_CONSTRAINT_INDEX_PROPERTIES;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.CHECK;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.EXCLUDE;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.FOREIGN_KEY;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.PRIMARY_KEY;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.UNIQUE_KEY;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil.readDeferrable;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.Messages.getCurrentAndReferencedByColumnListsAreOfDifferentSizeMessage;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.Messages.getCurrentAndReferencedColumnListsAreOfDifferentSizeMessage;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.Messages.getNoColumnsFoundForTableMessage;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.PostgresPlatformConstraintReaderSql.getOtherTableColumnForTablesWithReferencedByQuery;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.PostgresPlatformConstraintReaderSql.getOtherTableColumnForTablesWithoutReferencedByQuery;
import static java.util.stream.Collectors.collectingAndThen;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;
import static java.util.stream.Collectors.toSet;

/**
 * Holds only static methods and has a private constructor, so nothing is instantiated and no state
 * is shared between calls.
 */
public final class PostgresPlatformConstraintReader {
    /**
     * Used only when a JDBC array of column positions cannot be read, just before that failure is
     * rethrown.
     */
    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformConstraintReader.class);
    /**
     * Labels passed into the unknown-enum messages so the error names which kind of code could not
     * be mapped.
     */
    private static final String TABLE_CATEGORY = "Table category";
    private static final String FOREIGN_KEY_ACTION = "Foreign key action";
    private static final String ENUM_CONSTRAINT_KIND = "constraint type";
    /**
     * One-letter contype codes from the PostgreSQL pg_constraint catalog, mapped to constraint
     * types by toType.
     */
    private static final String TYPE_PRIMARY = "p";
    private static final String TYPE_FOREIGN_KEY = "f";
    private static final String TYPE_UNIQUE = "u";
    private static final String TYPE_CHECK = "c";
    private static final String TYPE_EXCLUDE = "x";
    /**
     * Prefixes removed from the definition text by normalizeDefinition; the trailing space is part
     * of each prefix, so it is removed too.
     */
    private static final String PREFIX_CHECK = "CHECK ";
    private static final String PREFIX_EXCLUDE = "EXCLUDE ";
    /**
     * Operation labels handed to getFqnListForObjects, which needs them when it builds a list for
     * several tables.
     */
    private static final String OPERATION_READING_FOREIGN_KEYS = "reading foreign keys for table list";
    private static final String OPERATION_READING_CONSTRAINTS_FOR_TABLE_LIST = "reading constraints for table list";

    private PostgresPlatformConstraintReader() {
    }

    /**
     * Reads every constraint of one table, including referenced-by entries from other tables'
     * foreign keys that point at it. Rows from the query are kept only if readConstraint finds the
     * table as either the owning or the referenced table. The caller supplies column names for
     * this table; for every other table the names come from a query run before the main one.
     */
    public static PostgresPlatformTableConstraintInfos readTableConstraintsWithReferencedBy(DbObjectFqn tableFqn,
                                                                                    GetColumnNameForPosition getColumnByPosition,
                                                                                    Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                                                                    Predicate<DbObjectName> isSystemSchema,
                                                                                    Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                                                                    MetadataReaderContext context) {
        // The key is (object name, schema name) in that order, and it must match the keys that
        // readForeignKeyColumns, readReferencedByColumns and readConstraintColumnNames build, or
        // the resolver lookup falls through to the prefetched map.
        PostgresPlatformObjectAndSchema currentTable = new PostgresPlatformObjectAndSchema(tableFqn.getObjectNameOrThrow(), tableFqn.getObjectNameOrThrow(SCHEMAS));
        // This must be filled before the main query runs, because the per-row supplier lambda
        // reads it while rows are being processed.
        Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> otherColumnNames = getFkOtherColumnNamesByPositionForTablesWithReferencedBy(PostgresPlatformFqnList.getFqnListForObject(tableFqn), context);
        PostgresPlatformTableConstraintInfos tableConstraints = new PostgresPlatformTableConstraintInfos();
        // Only this one table uses the caller's getColumnByPosition. Any other table named by a
        // foreign key or referenced-by row must be present in otherColumnNames, or
        // getColumnByPositionSupplier throws.
        Set<PostgresPlatformObjectAndSchema> currentTables = Set.of(currentTable);
        // The callback runs once per row, and readConstraint pushes zero, one or two objects into
        // tableConstraints through the add method reference.
        context.getProvider().processSingleResultSetRows(
                PostgresPlatformConstraintReaderSql.getAllTableConstraintsWithReferencedByQuery(PostgresPlatformFqnList.getFqnListForObject(tableFqn), context.getEscapeValue(), supportedFeatures),
                row -> readConstraint(row, tableFqn, (objectAndSchema) -> getColumnByPositionSupplier(currentTables, objectAndSchema, getColumnByPosition, otherColumnNames), indexesByName, context.getQuoter(), isSystemSchema, supportedFeatures, tableConstraints::add),
                context.getAbortedSource());
        // Rows arrive in query order and may mix constraint kinds, so the container is sorted once
        // after the last row.
        tableConstraints.sort();
        return tableConstraints;
    }

    /**
     * Reads only foreign keys for several tables that share one schema, keyed by owning table FQN.
     * A table with no foreign key rows gets no entry rather than an empty list. An empty index map
     * is passed because foreign keys never look up index properties.
     */
    public static Map<DbObjectFqn, List<PostgresPlatformForeignKeyInfo>> readForeignKeysForTableList(List<DbObjectFqn> entities,
                                                                                               GetColumnNameForPosition getColumnByPosition,
                                                                                               Predicate<DbObjectName> isSystemSchema,
                                                                                               Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                                                                               MetadataReaderContext context) {

        // The whole list shares the schema FQN taken from here; every table FQN and every
        // current-table key below is built against it.
        PostgresPlatformFqnList fqnList = PostgresPlatformFqnList.getFqnListForObjects(entities, OPERATION_READING_FOREIGN_KEYS);
        Map<DbObjectFqn, List<PostgresPlatformForeignKeyInfo>> foreignKeys = new HashMap<>();
        // Uses the query variant without referenced-by, since only the owning table's foreign keys
        // are needed here.
        Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> otherColumnNames = getFkOtherColumnNamesByPositionForTableListWithoutReferencedBy(fqnList, context);
        // Each requested table is keyed by its own name plus the list's single schema name,
        // matching the (object, schema) order used elsewhere.
        Set<PostgresPlatformObjectAndSchema> currentTables = entities.stream().map(e -> new PostgresPlatformObjectAndSchema(e.getObjectNameOrThrow(), fqnList.getSchemaFqn().getObjectNameOrThrow())).collect(toSet());
        // Tested once, because every table read from a row is placed under the same schema.
        boolean isSystemSch = isSystemSchema.test(fqnList.getSchemaFqn().getObjectNameOrThrow());
        context.getProvider().processSingleResultSetRows(
                PostgresPlatformConstraintReaderSql.getTableListForeignKeysQuery(fqnList, context.getEscapeValue(), supportedFeatures),
                row -> {
                    // The table FQN is rebuilt from the row's relname and relkind, so its category
                    // (table, view, materialized view, system or not) comes from the catalog row,
                    // not from the caller's FQN.
                    DbObjectFqn currentTableFqn = readConstraintTableFqn(row, fqnList.getSchemaFqn(), isSystemSch, context.getQuoter());
                    // readConstraint can emit any constraint kind as well as referenced-by
                    // entries, so the consumer keeps only foreign key infos and drops everything
                    // else.
                    readConstraint(row, currentTableFqn, objectAndSchema -> getColumnByPositionSupplier(currentTables, objectAndSchema, getColumnByPosition, otherColumnNames), Map.of(), context.getQuoter(), isSystemSchema, supportedFeatures, constraint -> {
                        if (constraint instanceof PostgresPlatformForeignKeyInfo foreignKey) {
                            // The foreign key FQN is the table FQN with one component appended, so
                            // its parent is the owning table FQN; the list is created on the first
                            // foreign key of each table.
                            foreignKeys.computeIfAbsent(foreignKey.getFqn().getParentFqnOrThrow(), constraintName -> new ArrayList<>()).add(foreignKey);
                        }
                    });
                },
                context.getAbortedSource());
        // Lists are sorted in place with the shared comparator after all rows have been added.
        foreignKeys.forEach((key, value) -> value.sort(DB_OBJECT_COMPARATOR));
        return foreignKeys;
    }

    /**
     * Reads all constraints for several tables in one schema, without referenced-by entries. The
     * LinkedHashMap keeps tables in the order their first row appears, and a requested table that
     * has no rows gets no entry.
     */
    public static Map<DbObjectFqn, PostgresPlatformTableConstraintInfos> readConstraintsForTableListWithoutReferencedBy(List<DbObjectFqn> entities,
                                                                                                                  GetColumnNameForPosition getColumnByPosition,
                                                                                                                  Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                                                                                                  Predicate<DbObjectName> isSystemSchema,
                                                                                                                  Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                                                                                                  MetadataReaderContext context) {

        PostgresPlatformFqnList fqnList = PostgresPlatformFqnList.getFqnListForObjects(entities, OPERATION_READING_CONSTRAINTS_FOR_TABLE_LIST);
        Map<DbObjectFqn, PostgresPlatformTableConstraintInfos> constraintsByFqn = new LinkedHashMap<>();
        // Column names for other tables are needed here only for foreign keys that point outside
        // the requested set.
        Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> otherColumnNames = getFkOtherColumnNamesByPositionForTableListWithoutReferencedBy(fqnList, context);
        Set<PostgresPlatformObjectAndSchema> currentTables = entities.stream().map(e -> new PostgresPlatformObjectAndSchema(e.getObjectNameOrThrow(), fqnList.getSchemaFqn().getObjectNameOrThrow())).collect(toSet());
        boolean isSystemSch = isSystemSchema.test(fqnList.getSchemaFqn().getObjectNameOrThrow());
        context.getProvider().processSingleResultSetRows(
                PostgresPlatformConstraintReaderSql.getAllTableConstraintsWithoutReferencedByQuery(fqnList, context.getEscapeValue(), supportedFeatures),
                row -> {
                    DbObjectFqn currentTableFqn = readConstraintTableFqn(row, fqnList.getSchemaFqn(), isSystemSch, context.getQuoter());
                    // The container is created on the first row for a table, so a table can appear
                    // with an empty container if readConstraint emits nothing for its rows.
                    PostgresPlatformTableConstraintInfos tableConstraints = constraintsByFqn.computeIfAbsent(currentTableFqn, fqn -> new PostgresPlatformTableConstraintInfos());
                    // The target passed is the row's own table, so readConstraint emits the plain
                    // constraint and skips referenced-by unless the referenced table is that same
                    // table.
                    readConstraint(row, currentTableFqn, objectAndSchema -> getColumnByPositionSupplier(currentTables, objectAndSchema, getColumnByPosition, otherColumnNames), indexesByName, context.getQuoter(), isSystemSchema, supportedFeatures, tableConstraints::add);
                },
                context.getAbortedSource());
        // Every per-table container is sorted after the whole result set has been read.
        constraintsByFqn.values().forEach(PostgresPlatformTableConstraintInfos::sort);
        return constraintsByFqn;
    }

    /**
     * Reads all constraints for several tables in one schema, including referenced-by entries. A
     * single foreign key row can add to two containers: the owning table's, and the referenced
     * table's when that table is also in the requested list and schema.
     */
    public static Map<DbObjectFqn, PostgresPlatformTableConstraintInfos> readConstraintsForTableListWithReferencedBy(List<DbObjectFqn> entities,
                                                                                                              GetColumnNameForPosition getColumnByPosition,
                                                                                                              Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                                                                                              Predicate<DbObjectName> isSystemSchema,
                                                                                                              Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                                                                                              MetadataReaderContext context) {
        PostgresPlatformFqnList fqnList = PostgresPlatformFqnList.getFqnListForObjects(entities, OPERATION_READING_CONSTRAINTS_FOR_TABLE_LIST);
        Map<DbObjectFqn, PostgresPlatformTableConstraintInfos> constraintsByFqn = new LinkedHashMap<>();
        // Uses the referenced-by query variant, so columns of referencing tables outside the list
        // can also be resolved.
        Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> otherColumnNames = getFkOtherColumnNamesByPositionForTablesWithReferencedBy(fqnList, context);
        Set<PostgresPlatformObjectAndSchema> currentTables = entities.stream().map(e -> new PostgresPlatformObjectAndSchema(e.getObjectNameOrThrow(), fqnList.getSchemaFqn().getObjectNameOrThrow())).collect(toSet());
        boolean isSystemSch = isSystemSchema.test(fqnList.getSchemaFqn().getObjectNameOrThrow());
        context.getProvider().processSingleResultSetRows(
                PostgresPlatformConstraintReaderSql.getAllTableConstraintsWithReferencedByQuery(fqnList, context.getEscapeValue(), supportedFeatures),
                row -> {
                    // Built from the row's relname and relkind under the list's schema, as in the
                    // other list readers.
                    DbObjectFqn currentTableFqn = readConstraintTableFqn(row, fqnList.getSchemaFqn(), isSystemSch, context.getQuoter());
                    PostgresPlatformTableConstraintInfos tableConstraints = constraintsByFqn.computeIfAbsent(currentTableFqn, fqn -> new PostgresPlatformTableConstraintInfos());
                    readConstraint(row, currentTableFqn, objectAndSchema -> getColumnByPositionSupplier(currentTables, objectAndSchema, getColumnByPosition, otherColumnNames), indexesByName, context.getQuoter(), isSystemSchema, supportedFeatures, tableConstraints::add);
                    // the same row is also registered as "referenced by" for a referenced table from the requested list
                    readFkReferencedTableFqn(row, fqnList.getSchemaFqn(), isSystemSch, context.getQuoter()).ifPresent(refTableFk -> {
                        // Relies on DbObjectFqn equality with the caller's entities, so the
                        // category built from refrelkind must match the category in the caller's
                        // FQN for the entry to be recorded.
                        if (entities.contains(refTableFk)) {
                            // The referenced table may have no rows of its own yet, so its
                            // container can first be created here.
                            PostgresPlatformTableConstraintInfos refTableConstraints = constraintsByFqn.computeIfAbsent(refTableFk, fqn -> new PostgresPlatformTableConstraintInfos());
                            // Passing the referenced table as the target means the
                            // plain-constraint test fails whenever the owning table differs, while
                            // the referenced-by test matches, so a referenced-by entry is added.
                            readConstraint(row, refTableFk, objectAndSchema -> getColumnByPositionSupplier(currentTables, objectAndSchema, getColumnByPosition, otherColumnNames), indexesByName, context.getQuoter(),
                                    isSystemSchema, supportedFeatures, refTableConstraints::add);
                        }
                    });

                },
                context.getAbortedSource());

        // Sorting waits until now because referenced-by entries can be added to any table's
        // container while any row is processed.
        constraintsByFqn.values().forEach(PostgresPlatformTableConstraintInfos::sort);
        return constraintsByFqn;
    }

    /**
     * Decides what a row means for one target table. The row yields a plain constraint when the
     * target owns it and a referenced-by entry when the target is the row's referenced table, so
     * it can yield none, one or both.
     */
    private static void readConstraint(final Row row,
                                final DbObjectFqn tableFqn,
                                final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnSupplier,
                                final Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                final SqlQuoter quoter,
                                final Predicate<DbObjectName> isSystemSchema,
                                final Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                final Consumer<DbObject> tableConstraintConsumer) {
        // The plain constraint is built only for the owning table; toConstraint dispatches on the
        // row's contype.
        if (isRelevantPlainConstraint(row, tableFqn)) {
            tableConstraintConsumer.accept(toConstraint(row, tableFqn, tableColumnSupplier, indexesByName, isSystemSchema, supportedFeatures, quoter));
        }
        // Checked independently of the first test, so a row can yield both objects when both tests
        // match.
        if (isRelevantRefByConstraint(row, tableFqn)) {
            tableConstraintConsumer.accept(readReferencedBy(row, tableFqn, tableColumnSupplier, isSystemSchema, quoter));
        }
    }

    /**
     * Compares the row's raw schema and table names with the unquoted names of the target FQN;
     * String.equals is case-sensitive, so names must match exactly as stored in the catalog.
     */
    private static boolean isRelevantPlainConstraint(Row row, DbObjectFqn tableFqn) {
        String unquotedConstraintSchema = row.getByName("nspname");
        if (!unquotedConstraintSchema.equals(tableFqn.getObjectNameOrThrow(SCHEMAS).getUnquotedName())) {
            return false;
        }
        String unquotedConstraintTable = row.getByName("relname");
        return unquotedConstraintTable.equals(tableFqn.getUnquotedNameOrThrow());
    }

    private static boolean isRelevantRefByConstraint(Row row, DbObjectFqn tableFqn) {
        String unquotedRefBySchema = row.getByName("refrelschema");
        // A blank referenced schema means the row names no referenced table, so it can never
        // become a referenced-by entry.
        if (CommonStringUtils.isBlank(unquotedRefBySchema)) {
            return false;
        }
        // Both the schema and the table of the referenced side must equal the target's unquoted
        // names.
        if (!unquotedRefBySchema.equals(tableFqn.getObjectNameOrThrow(SCHEMAS).getUnquotedName())) {
            return false;
        }
        String unquotedRefByTable = row.getByName("refrelname");
        return unquotedRefByTable.equals(tableFqn.getUnquotedNameOrThrow());
    }

    /**
     * Builds the plain constraint for the owning table by mapping contype to a type and calling
     * the matching reader. Only foreign keys use isSystemSchema, which they need to categorise the
     * referenced table; the key-like kinds use the index map and features.
     */
    private static DbObject toConstraint(final Row row,
                                  final DbObjectFqn tableFqn,
                                  final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnNameSupplier,
                                  final Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                  final Predicate<DbObjectName> isSystemSchema,
                                  Set<PostgresPlatformMetadataFeature> supportedFeatures, final SqlQuoter quoter) {
        // toType already throws for any code outside the five known ones, before the switch is
        // reached.
        PostgresPlatformConstraintType constraintType = toType((String) row.getByName("contype"));
        switch (constraintType) {
            case PRIMARY_KEY:
                return readPrimaryKey(row, tableFqn, tableColumnNameSupplier, indexesByName, supportedFeatures, quoter);
            case FOREIGN_KEY:
                return readForeignKey(row, tableFqn, tableColumnNameSupplier, isSystemSchema, quoter);
            case UNIQUE_KEY:
                return readUniqueKey(row, tableFqn, tableColumnNameSupplier, indexesByName, supportedFeatures, quoter);
            case CHECK:
                return readCheckConstraint(row, tableFqn, tableColumnNameSupplier, quoter);
            case EXCLUDE:
                return readExcludeConstraint(row, tableFqn, tableColumnNameSupplier, indexesByName, supportedFeatures, quoter);
            default:
                throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(constraintType.toString(), "Constraint type"));
        }
    }

    /**
     * The primary key FQN is the table FQN plus the constraint name under PRIMARY_KEYS. Its
     * columns come from conkey positions, and its index properties come from the row or from a
     * default-named index in indexesByName.
     */
    private static PostgresPlatformPrimaryKeyInfo readPrimaryKey(final Row row,
                                                                 final DbObjectFqn tableFqn,
                                                                 final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnsSupplier,
                                                                 final Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                                                 final Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                                                 final SqlQuoter quoter) {
        DbObjectName constraintName = readDbObjectName(row, "name", quoter);
        DbObjectFqn constraintFqn = tableFqn.append(new FqnComponent(constraintName, PRIMARY_KEYS));
        List<DbObjectName> columns = readConstraintColumnNames(row, "conkey", constraintFqn, tableColumnsSupplier);
        return new PostgresPlatformPrimaryKeyInfo(constraintFqn, columns, readIndexedConstraintProperties(row, tableFqn, indexesByName, PRIMARY_KEYS, columns, quoter, supportedFeatures));
    }

    /**
     * Builds a foreign key whose referenced table can sit in any schema of the same database. The
     * referenced table's category comes from refrelkind and from whether its schema is a system
     * schema.
     */
    private static PostgresPlatformForeignKeyInfo readForeignKey(final Row row, final DbObjectFqn tableFqn, final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnSupplier, final Predicate<DbObjectName> isSystemSchema, SqlQuoter quoter) {
        DbObjectName constraintName = readDbObjectName(row, "name", quoter);
        DbObjectName referencedSchemaName = readDbObjectName(row, "refrelschema", quoter);
        FqnComponent referencedTableComponent = readTableComponent(row, "refrelname", "refrelkind", isSystemSchema.test(referencedSchemaName), quoter);

        // Only the database part of the owning table's FQN is kept; the referenced schema and
        // table are then appended from the row.
        DbObjectFqn referencedTableFqn = tableFqn.getFragment(DATABASES)
                .append(new FqnComponent(referencedSchemaName, SCHEMAS))
                .append(referencedTableComponent);

        // This receives the table FQN, not the foreign key FQN, because readForeignKeyColumns
        // derives the owning table's name and schema straight from it.
        List<ForeignKeyColumn> foreignKeyColumns = readForeignKeyColumns(row, tableColumnSupplier, tableFqn, referencedTableFqn);
        DbObjectFqn fkFqn = tableFqn.append(new FqnComponent(constraintName, FOREIGN_KEYS));
        // Splits the column pairs into two parallel lists of equal length, where index i of one
        // list corresponds to index i of the other.
        return new PostgresPlatformForeignKeyInfo(fkFqn, referencedTableFqn,
                foreignKeyColumns.stream().map(ForeignKeyColumn::columnObjectName).toList(),
                foreignKeyColumns.stream().map(ForeignKeyColumn::referencedColumnObjectName).toList(),
                readFkProperties(row));
    }

    /**
     * Builds the mirror image of a foreign key as seen from the referenced table. Here nspname and
     * relname describe the referencing table, and confkey and conkey play the reverse of their
     * foreign key roles. Foreign key properties are read exactly as for the foreign key itself.
     */
    private static PostgresPlatformReferencedByInfo readReferencedBy(Row row, DbObjectFqn tableFqn,
                                                          Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnSupplier,
                                                          Predicate<DbObjectName> isSystemSchema, SqlQuoter quoter) {
        DbObjectName constraintName = readDbObjectName(row, "name", quoter);
        DbObjectName referencedBySchemaName = readDbObjectName(row, "nspname", quoter);
        FqnComponent referencedByTableComponent = readTableComponent(row, "relname", "relkind", isSystemSchema.test(referencedBySchemaName), quoter);

        DbObjectFqn referencedByTableFqn = tableFqn.getFragment(DATABASES)
                .append(new FqnComponent(referencedBySchemaName, SCHEMAS))
                .append(referencedByTableComponent);

        // The component carries the referencing table's FQN next to the constraint name, so the
        // entry identifies both the constraint and the table it is declared on.
        DbObjectFqn currentFqn = tableFqn.append(new FqnComponentWithExtraObject(constraintName, REFERENCED_BY, referencedByTableFqn));
        // Receives the referenced-by FQN, whose parent is the target table;
        // readReferencedByColumns depends on that shape to find the target table's name.
        List<ReferencedByColumn> referencedByColumns = readReferencedByColumns(row, tableColumnSupplier, currentFqn, referencedByTableFqn);
        return new PostgresPlatformReferencedByInfo(currentFqn, referencedByTableFqn,
                referencedByColumns.stream().map(ReferencedByColumn::columnObjectName).toList(),
                referencedByColumns.stream().map(ReferencedByColumn::referencedByColumnObjectName).toList(),
                readFkProperties(row));
    }

    /**
     * Same shape as the primary key reader, but under UNIQUE_KEYS; an empty column list here
     * disables the default-name index search.
     */
    private static PostgresPlatformUniqueKeyInfo readUniqueKey(final Row row,
                                                               final DbObjectFqn tableFqn,
                                                               final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnNameSupplier,
                                                               final Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                                               Set<PostgresPlatformMetadataFeature> supportedFeatures, final SqlQuoter quoter) {
        DbObjectName constraintName = readDbObjectName(row, "name", quoter);
        DbObjectFqn constraintFqn = tableFqn.append(new FqnComponent(constraintName, UNIQUE_KEYS));
        List<DbObjectName> columns = readConstraintColumnNames(row, "conkey", constraintFqn, tableColumnNameSupplier);
        return new PostgresPlatformUniqueKeyInfo(constraintFqn, columns, readIndexedConstraintProperties(row, tableFqn, indexesByName, UNIQUE_KEYS, columns,  quoter, supportedFeatures));
    }

    /**
     * Check constraints carry no index properties; a null conkey yields an empty column list
     * rather than an error.
     */
    private static PostgresPlatformCheckConstraintInfo readCheckConstraint(final Row row,
                                                                           final DbObjectFqn tableFqn,
                                                                           final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnNameSupplier,
                                                                           final SqlQuoter quoter) {
        DbObjectName constraintName = readDbObjectName(row, "name", quoter);
        DbObjectFqn constraintFqn = tableFqn.append(new FqnComponent(constraintName, CHECK_CONSTRAINTS));
        List<DbObjectName> columns = readConstraintColumnNames(row, "conkey", constraintFqn, tableColumnNameSupplier);
        // The definition is stored without the "CHECK " prefix and its enclosing parentheses.
        return new PostgresPlatformCheckConstraintInfo(constraintFqn, columns, PostgresPlatformCheckConstraintProperties.builder().description((String) row.getByName("description"))
                .deferrable(readDeferrable(row))
                .definition(normalizeDefinition((String) row.getByName("definition"), CHECK_CONSTRAINTS)).build());
    }

    /**
     * Exclude constraints take index properties directly rather than through the
     * indexed-constraint builder, and they also keep their normalized definition.
     */
    private static PostgresPlatformExcludeConstraintInfo readExcludeConstraint(Row row, DbObjectFqn tableFqn,
                                                                   Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnNameSupplier,
                                                                   Map<DbObjectName, PostgresPlatformIndex> indexesByName,
                                                                   Set<PostgresPlatformMetadataFeature> supportedFeatures, SqlQuoter quoter) {
        DbObjectName constraintName = readDbObjectName(row, "name", quoter);
        DbObjectFqn constraintFqn = tableFqn.append(new FqnComponent(constraintName, EXCLUDE_CONSTRAINTS));
        List<DbObjectName> columns = readConstraintColumnNames(row, "conkey", constraintFqn, tableColumnNameSupplier);
        return new PostgresPlatformExcludeConstraintInfo(constraintFqn, columns, PostgresPlatformExcludeConstraintProperties
                .builder()
                .description((String) row.getByName("description"))
                .deferrable(readDeferrable(row))
                .indexProperties(readIndexProperties(row, tableFqn, indexesByName, EXCLUDE_CONSTRAINTS, columns, quoter, supportedFeatures))
                .definition(normalizeDefinition((String) row.getByName("definition"), EXCLUDE_CONSTRAINTS)).build());
    }

    // column positions come either as a "{1,2,3}" string or as a JDBC smallint array
    private static Integer[] getColumnIndexArray(final Object columnValue) {
        // A null value, for example a constraint with no column list, becomes an empty array, so
        // callers get empty column lists.
        Integer[] result;
        if (columnValue == null) {
            result = new Integer[]{};
        } else {
            if (columnValue instanceof String) {
                String str = (String) columnValue;
                // The first and last characters (the braces) are dropped before splitting on
                // commas; "{1,3}" becomes "1,3" and then [1, 3].
                result = Arrays.stream(str.substring(1, str.length() - 1).split(",")).map(Integer::parseInt).toList().toArray(Integer[]::new);
            } else {
                try {
                    // The elements are expected to be Short, as for a smallint array; any other
                    // element type fails the cast with a ClassCastException.
                    Short[] tmpArray = (Short[]) ((Array) columnValue).getArray();
                    result = new Integer[tmpArray.length];
                    for (int i = 0; i < tmpArray.length; i++) {
                        result[i] = tmpArray[i].intValue();
                    }
                } catch (SQLException e) {
                    log.error(e.getMessage(), e);
                    // The checked SQLException is logged and rethrown unchecked, so the row
                    // callback can propagate it.
                    throw new QuabevelRuntimeException(e);
                }
            }
        }
        return result;
    }


    /**
     * Maps a contype code to a constraint type; any other code throws with the "constraint type"
     * label.
     */
    private static PostgresPlatformConstraintType toType(String type) {
        switch (type) {
            case TYPE_PRIMARY:
                return PRIMARY_KEY;
            case TYPE_FOREIGN_KEY:
                return FOREIGN_KEY;
            case TYPE_UNIQUE:
                return UNIQUE_KEY;
            case TYPE_CHECK:
                return CHECK;
            case TYPE_EXCLUDE:
                return EXCLUDE;
            default:
                throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(type, ENUM_CONSTRAINT_KIND));
        }
    }

    /**
     * Maps a pg_constraint action code to a foreign key action: a is no action, r restrict, c
     * cascade, n set null and d set default; any other code throws IllegalArgumentException.
     */
    private static ForeignKeyAction toAction(String action) {
        switch (action) {
            case "a":
                return NO_ACTION;
            case "r":
                return RESTRICT;
            case "c":
                return CASCADE;
            case "n":
                return SET_NULL;
            case "d":
                return SET_DEFAULT;
            default:
                throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(action, FOREIGN_KEY_ACTION));
        }
    }

    /**
     * Maps a match-type code to FULL, PARTIAL or SIMPLE, with both "u" and "s" giving SIMPLE; any
     * other code throws IllegalArgumentException.
     */
    private static ForeignKeyMatch toMatchType(String matchType) {
        switch (matchType) {
            case "f":
                return FULL;
            case "p":
                return ForeignKeyMatch.PARTIAL;
            case "u":
            case "s":
                return SIMPLE;
            default:
                throw new IllegalArgumentException(String.format("Unknown match type %s", matchType));
        }
    }

    private static Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> getFkOtherColumnNamesByPositionForTablesWithReferencedBy(PostgresPlatformFqnList fqnList,
                                                                                                                                 MetadataReaderContext context) {
        // Both prefetch variants differ only in the SQL they run; the rows are shaped the same way
        // by getFkOtherColumnNamesByPositionForTable.
        return getFkOtherColumnNamesByPositionForTable(getOtherTableColumnForTablesWithReferencedByQuery(fqnList, context.getEscapeValue()), context);
    }

    private static Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> getFkOtherColumnNamesByPositionForTableListWithoutReferencedBy(PostgresPlatformFqnList fqnList,
                                                                                                                                          MetadataReaderContext context) {
        return getFkOtherColumnNamesByPositionForTable(getOtherTableColumnForTablesWithoutReferencedByQuery(fqnList, context.getEscapeValue()), context);
    }

    /**
     * Runs the prefetch query and returns table key to (attnum to column name). Rows with relname
     * orders, relschema public and (attnum, attname) pairs (1, id) and (2, customer_id) give
     * {orders/public: {1: id, 2: customer_id}}. A missing result set gives an empty map, and a
     * repeated attnum within one table makes toMap throw IllegalStateException.
     */
    private static Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> getFkOtherColumnNamesByPositionForTable(String sql, MetadataReaderContext context) {
        return context.getProvider().getSingleProviderResult(sql, context.getAbortedSource()).getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of)
                .stream()
                .collect(groupingBy(r -> getExtraColumnQuerySchemaAndTable(r, context.getQuoter()),
                        collectingAndThen(toList(), rows -> rows.stream()
                                .map(ProviderResultSet.ProviderResultRow.class::cast)
                                .collect(toMap(r -> ((Number) r.getByName("attnum")).intValue(), r -> readDbObjectNameOrThrow(r, "attname", context.getQuoter()))))));
    }

    /**
     * Builds the grouping key from raw catalog names. getColumnByPositionSupplier looks this key
     * up with names taken from FQNs, so both the quoted and the unquoted form are set here for the
     * lookup to find it.
     */
    private static PostgresPlatformObjectAndSchema getExtraColumnQuerySchemaAndTable(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedTable = ((String) row.getByName("relname"));
        String unquotedSchema = ((String) row.getByName("relschema"));
        return new PostgresPlatformObjectAndSchema(
                new DbObjectName(quoter.quoteIdentifier(unquotedTable), unquotedTable),
                new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema));
    }

    /**
     * Builds the FQN component for a table from a name column and a kind column of the row;
     * callers choose the owning or the referenced columns.
     */
    private static FqnComponent readTableComponent(final Row row,
                                            final String tableColumnName,
                                            final String tableKindColumnName,
                                            final boolean isSystemSchema,
                                            final SqlQuoter quoter) {
        DbObjectName tableName = readDbObjectName(row, tableColumnName, quoter);
        EntityCategory category = readTableCategory(row, tableKindColumnName, isSystemSchema);
        return new FqnComponent(tableName, category);
    }

    /**
     * Maps a relkind to a category. The codes r (ordinary), p (partitioned) and f (foreign) tables
     * all become tables, v becomes views and m materialized views. Each case takes the system
     * variant when the schema is a system schema, and any other kind throws.
     */
    private static EntityCategory readTableCategory(Row row, String columnName, boolean isSystemSchema) {
        String relKind = row.getByName(columnName);
        switch (relKind) {
            case "r":
            case "p":
            case "f":
                return isSystemSchema ? SYSTEM_TABLES : TABLES;
            case "v":
                return isSystemSchema ? SYSTEM_VIEWS : VIEWS;
            case "m":
                return isSystemSchema ? SYSTEM_MATERIALIZED_VIEWS : MATERIALIZED_VIEWS;
            default:
                throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(relKind, TABLE_CATEGORY));
        }
    }

    /**
     * Pairs the owning table's conkey positions with the referenced table's confkey positions by
     * index. With conkey {2,3} and confkey {1,4}, column 2 maps to referenced column 1 and column
     * 3 to referenced column 4. Lists of different length throw before any name is resolved.
     */
    private static List<ForeignKeyColumn> readForeignKeyColumns(Row row, Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnSupplier, DbObjectFqn currentFqn, DbObjectFqn referencedTableFqn) {
        List<Integer> currentTableColumnPositions = List.of(getColumnIndexArray(row.getByName("conkey")));
        List<Integer> referencedTableColumnPositions = List.of(getColumnIndexArray(row.getByName("confkey")));
        if (currentTableColumnPositions.size() != referencedTableColumnPositions.size()) {
            throw new QuabevelRuntimeException(
                    getCurrentAndReferencedColumnListsAreOfDifferentSizeMessage(currentFqn, currentTableColumnPositions.size(),
                            referencedTableColumnPositions.size()));
        }
        // Here the FQN passed is the table FQN itself, so its own name is the table and its parent
        // is the schema.
        var currentEntityAndSchema = new PostgresPlatformObjectAndSchema(currentFqn.getObjectNameOrThrow(), currentFqn.getParentObjectNameOrThrow());
        // Each side gets its own resolver, because the referenced table may be outside the
        // requested set and need the prefetched map.
        GetColumnNameForPosition currentTableColumnNameSupplier = tableColumnSupplier.apply(currentEntityAndSchema);
        var referencedEntityAndSchema = new PostgresPlatformObjectAndSchema(referencedTableFqn.getObjectNameOrThrow(), referencedTableFqn.getParentObjectNameOrThrow());
        GetColumnNameForPosition referencedTableColumnNameSupplier = tableColumnSupplier.apply(referencedEntityAndSchema);
        ArrayList<ForeignKeyColumn> columns = new ArrayList<>();
        for (int i = 0; i < currentTableColumnPositions.size(); i++) {
            // The referenced side uses the three-argument get, passing the owning table FQN as the
            // constraint context to ColumnUtil when a position has no name.
            columns.add(new ForeignKeyColumn(currentTableColumnNameSupplier.get(currentFqn, currentTableColumnPositions.get(i)),
                    referencedTableColumnNameSupplier.get(referencedTableFqn, referencedTableColumnPositions.get(i), currentFqn)));
        }
        return columns;
    }

    /**
     * Reverse pairing for a referenced-by entry: confkey holds positions in the target
     * (referenced) table and conkey holds positions in the referencing table. The same size check
     * guards against mismatched lists.
     */
    private static List<ReferencedByColumn> readReferencedByColumns(Row row, Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnSupplier, DbObjectFqn currentFqn, DbObjectFqn referencedByTableFqn) {
        List<Integer> currentTableColumnPositions = List.of(getColumnIndexArray(row.getByName("confkey")));
        List<Integer> referencedByTableColumnPositions = List.of(getColumnIndexArray(row.getByName("conkey")));
        if (currentTableColumnPositions.size() != referencedByTableColumnPositions.size()) {
            throw new QuabevelRuntimeException(
                    getCurrentAndReferencedByColumnListsAreOfDifferentSizeMessage(currentFqn, currentTableColumnPositions.size(),
                            referencedByTableColumnPositions.size()));
        }
        // Unlike the foreign key case, this FQN ends in the referenced-by component, so the table
        // name is its parent and the schema comes from the SCHEMAS component.
        var currentEntityAndSchema = new PostgresPlatformObjectAndSchema(currentFqn.getParentObjectNameOrThrow(), currentFqn.getObjectNameOrThrow(SCHEMAS));
        GetColumnNameForPosition currentTableColumnNameSupplier = tableColumnSupplier.apply(currentEntityAndSchema);
        var referencedEntityAndSchema = new PostgresPlatformObjectAndSchema(referencedByTableFqn.getObjectNameOrThrow(), referencedByTableFqn.getParentObjectNameOrThrow());
        GetColumnNameForPosition referencedByTableColumnNameSupplier = tableColumnSupplier.apply(referencedEntityAndSchema);
        ArrayList<ReferencedByColumn> columns = new ArrayList<>();
        for (int i = 0; i < currentTableColumnPositions.size(); i++) {
            // Names of the target table are resolved against the parent FQN, that is the table,
            // and the referenced-by FQN is passed as context on both sides.
            columns.add(new ReferencedByColumn(currentTableColumnNameSupplier.get(currentFqn.getParentFqnOrThrow(), currentTableColumnPositions.get(i), currentFqn),
                    referencedByTableColumnNameSupplier.get(referencedByTableFqn, referencedByTableColumnPositions.get(i), currentFqn)));
        }
        return columns;
    }

    /**
     * Picks the column-name resolver for a table. A requested table uses the caller's resolver;
     * any other table must have prefetched names, or this throws naming the table.
     */
    private static GetColumnNameForPosition getColumnByPositionSupplier(Set<PostgresPlatformObjectAndSchema> currentTables,
                                                                 PostgresPlatformObjectAndSchema table,
                                                                 GetColumnNameForPosition getCurrentTableColumnByPosition,
                                                                 Map<PostgresPlatformObjectAndSchema, Map<Integer, DbObjectName>> otherTableColumnNames) {
        if (currentTables.contains(table)) {
            return getCurrentTableColumnByPosition;
        } else {
            Map<Integer, DbObjectName> columnNames = otherTableColumnNames.get(table);
            if (columnNames == null) {
                throw new QuabevelRuntimeException(getNoColumnsFoundForTableMessage(table));
            }
            // The returned resolver ignores the parent name argument and looks the position up in
            // the prefetched map through ColumnUtil, with the constraint FQN for context.
            return (parentName, position, constraintFqn) -> ColumnUtil.getColumnNameForPosition(position, columnNames, constraintFqn);
        }
    }




    /**
     * Reads the properties shared by foreign keys and referenced-by entries: description, update
     * and delete actions, match type and deferrability. Each code goes through a mapper that
     * throws on unknown values.
     */
    private static PostgresPlatformForeignKeyProperties readFkProperties(Row row) {
        return PostgresPlatformForeignKeyProperties.builder()
                .description((String) row.getByName("description"))
                .actions(new ForeignKeyActions(
                        toAction((String) row.getByName("onupdate")),
                        toAction((String) row.getByName("ondelete"))))
                .matchType(toMatchType((String) row.getByName("confmatchtype")))
                .deferrable(readDeferrable(row))
                .build();
    }

    /**
     * Common properties for primary and unique keys: description, deferrability and the properties
     * of the backing index.
     */
    private static PostgresPlatformIndexedConstraintProperties readIndexedConstraintProperties(
            final Row row,
            DbObjectFqn tableFqn,
            Map<DbObjectName, PostgresPlatformIndex> indexesByName,
            EntityCategory constraintCategory,
            List<DbObjectName> columns,
            SqlQuoter quoter,
            Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return PostgresPlatformIndexedConstraintProperties.builder()
                .description((String) row.getByName("description"))
                .deferrable(readDeferrable(row))
                .indexProperties(readIndexProperties(row, tableFqn, indexesByName, constraintCategory, columns, quoter, supportedFeatures))
                .build();
    }

    /**
     * Prefers the row's own index definition. When indexdef is present its storage parameters are
     * parsed, and its tablespace is read only if INDEX_TABLESPACE is supported, otherwise null.
     * When indexdef is null, the index is looked up under its default generated name instead.
     */
    private static PostgresPlatformConstraintIndexProperties readIndexProperties(final Row row, DbObjectFqn tableFqn, Map<DbObjectName, PostgresPlatformIndex> indexesByName, EntityCategory constraintCategory, List<DbObjectName> columns, SqlQuoter quoter, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        String indexSource = (String) row.getByName("indexdef");
        if (indexSource == null) {
            return getIndexPropertiesWithSearchingForIndexByGeneratedName(tableFqn, indexesByName, constraintCategory, columns, quoter);
        } else {
            DbObjectName tableSpace = supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_TABLESPACE) ? readDbObjectName(row, "tablespace", quoter) : null;
            return PostgresPlatformConstraintIndexProperties.create(tableSpace, PostgresPlatformIndexDefinitionParser.parseStorageParameters(indexSource));
        }
    }

    /**
     * Falls back to empty properties whenever the search is not possible, no name can be built, or
     * no index with that name is in the map.
     */
    private static PostgresPlatformConstraintIndexProperties getIndexPropertiesWithSearchingForIndexByGeneratedName(DbObjectFqn tableFqn, Map<DbObjectName, PostgresPlatformIndex> indexesByName, EntityCategory constraintCategory, List<DbObjectName> columns, SqlQuoter quoter) {
        PostgresPlatformConstraintIndexProperties result = EMPTY_CONSTRAINT_INDEX_PROPERTIES;
        if (canSearchForConstraintIndex(indexesByName, constraintCategory, columns)) {
            DbObjectName indexName = getKeyIndexName(tableFqn, constraintCategory, columns, quoter);
            if (indexName != null) {
                final PostgresPlatformIndex index = indexesByName.get(indexName);
                if (index != null) {
                    result = PostgresPlatformConstraintIndexProperties.create(
                            index.getProperties().getTableSpace(),
                            PostgresPlatformIndexDefinitionParser.parseStorageParameters(index.getProperties().getSource()));
                }
            }
        }
        return result;
    }

    /**
     * The search needs a non-empty index map. A unique key also needs at least one column, because
     * its default name is built from the first column.
     */
    private static boolean canSearchForConstraintIndex(Map<DbObjectName, PostgresPlatformIndex> indexesByName, EntityCategory constraintCategory, List<DbObjectName> columns) {
        boolean result = indexesByName != null && !indexesByName.isEmpty();
        if (result && (constraintCategory == UNIQUE_KEYS)) {
            result = !columns.isEmpty();
        }
        return result;
    }

    // default index names generated by PostgreSQL: <table>_pkey and <table>_<first column>_key
    private static DbObjectName getKeyIndexName(DbObjectFqn tableFqn, EntityCategory kind, List<DbObjectName> columns, SqlQuoter sqlQuoter) {
        // Stays null when no default name applies, and the caller then skips the lookup.
        String unquotedIndexName = null;
        if (kind == PRIMARY_KEYS)
            unquotedIndexName = "%s_pkey".formatted(tableFqn.getUnquotedNameOrThrow());
        else {
            // Only the first column is used, so a unique key on (email, tenant) of table orders
            // gives orders_email_key.
            DbObjectName columnName = columns.getFirst();
            if (columnName != null)
                unquotedIndexName = "%s_%s_key".formatted(tableFqn.getUnquotedNameOrThrow(), columnName.getUnquotedName());
        }
        // The name is quoted with the platform quoter and paired with its raw form, so it can
        // serve as a key into indexesByName.
        return unquotedIndexName == null ? null : new DbObjectName(sqlQuoter.quoteIdentifier(unquotedIndexName), unquotedIndexName);
    }

    /**
     * Resolves the positions in one array column of the row to names in the constraint's own
     * table. The table name is the constraint FQN's parent and the schema is its SCHEMAS
     * component; each position is resolved against the parent table FQN.
     */
    private static List<DbObjectName> readConstraintColumnNames(final Row row, final String columnName, final DbObjectFqn constraintFqn, final Function<PostgresPlatformObjectAndSchema, GetColumnNameForPosition> tableColumnsSupplier) {
        GetColumnNameForPosition getColumnByPosition = tableColumnsSupplier.apply(new PostgresPlatformObjectAndSchema(constraintFqn.getParentObjectNameOrThrow(), constraintFqn.getObjectNameOrThrow(SCHEMAS)));
        return Arrays.stream(getColumnIndexArray(row.getByName(columnName)))
                .map(pos -> getColumnByPosition.get(constraintFqn.getParentFqnOrThrow(), pos)).toList();
    }

    // strips the "CHECK "/"EXCLUDE " prefix and, for check constraints, the surrounding parentheses
    private static String normalizeDefinition(String definition, EntityCategory constraintCategory) {
        // Exclude definitions keep their parentheses; only check definitions have them stripped by
        // the loop below.
        String prefix = constraintCategory == CHECK_CONSTRAINTS ? PREFIX_CHECK : PREFIX_EXCLUDE;
        // If the prefix is absent, the text is kept from its first character.
        int begin = definition.startsWith(prefix) ? prefix.length() : 0;
        int end = definition.length() - 1;
        if (constraintCategory == CHECK_CONSTRAINTS) {
            // Parentheses are stripped in pairs, one from each end per pass: "CHECK ((price > 0))"
            // starts after the prefix and ends after two passes as "price > 0".
            while (definition.charAt(begin) == '(' && definition.charAt(end) == ')') {
                begin += 1;
                end -= 1;
            }
        }
        // end is an inclusive index, hence the +1 for substring.
        return definition.substring(begin, end + 1);
    }

    /**
     * Builds the owning table's FQN under the list's schema from the row's relname and relkind.
     */
    private static DbObjectFqn readConstraintTableFqn(final Row row, final DbObjectFqn schemaFqn, final boolean isSystemSchema, final SqlQuoter quoter) {
        return schemaFqn.append(readTableComponent(row, "relname", "relkind", isSystemSchema, quoter));
    }

    /**
     * Builds the referenced table's FQN only when it is in the same schema as the requested list.
     * String.equals returns false for a null or different schema, giving an empty result, so such
     * rows add no referenced-by entry. The list's system-schema flag is reused because the schema
     * is the same.
     */
    private static Optional<DbObjectFqn> readFkReferencedTableFqn(final Row row, final DbObjectFqn schemaFqn, final boolean isSystemSchema, final SqlQuoter quoter) {
        Object unquotedReferencedSchema = row.getByName("refrelschema");
        if (!schemaFqn.getUnquotedNameOrThrow().equals(unquotedReferencedSchema)) {
            return Optional.empty();
        }
        return Optional.of(schemaFqn.append(readTableComponent(row, "refrelname", "refrelkind", isSystemSchema, quoter)));
    }
}
