/*
 * Reads Oracle constraint metadata (primary, unique, foreign, check, view with-check and
 * read-only) through a DataProvider and maps the rows to constraint model objects. Each public
 * reader first runs a constraint query, then one batched column query keyed by constraint name,
 * then a query for the columns of the constraints on the other side of each foreign key. Row
 * groups are joined in memory by name or by owner-and-constraint keys, so lookups only succeed
 * when key columns are read with the same quoter. Results are grouped and sorted before return, so
 * callers get a stable order whatever order the maps hold.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleCheckConstraint;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleForeignKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OraclePrimaryKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleReferencedBy;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleUniqueKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleWithCheck;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleWithReadOnly;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleCheckConstraintProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleConstraintProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleForeignKeyProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleIndexedConstraintProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.quabevel.pro.platform.api.model.DbObjectComparator.DB_OBJECT_COMPARATOR;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints.EMPTY_TABLE_CONSTRAINTS;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint.OracleReferencedByComparator.ORACLE_REFERENCED_BY_COMPARATOR;

@SuppressWarnings("PMD.TooManyStaticImports")
public final class OracleConstraintReader {
    /**
     * Label passed to the unknown-value message when an object type column holds a value that
     * readTableCategory does not recognise.
     */
    private static final String UI_OBJECT_TYPE = "Object type";

    /**
     * Object type strings matched in readTableCategory against the OBJECT_TYPE and R_OBJECT_TYPE
     * columns; each maps to a plain or a system entity category.
     */
    private static final String OBJECT_TYPE_TABLE = "TABLE";
    public static final String OBJECT_TYPE_EXTERNAL_TABLE = "EXTERNAL TABLE";
    private static final String OBJECT_TYPE_VIEW = "VIEW";
    private static final String OBJECT_TYPE_MATERIALIZED_VIEW = "MATERIALIZED VIEW";

    // constraint object types
    private static final String CONSTRAINT_TYPE_PRIMARY_KEY = "P";
    /**
     * Single-letter codes matched against the CONSTRAINT_TYPE column; toConstraint dispatches on
     * them and any other code throws.
     */
    private static final String CONSTRAINT_TYPE_UNIQUE_KEY = "U";
    private static final String CONSTRAINT_TYPE_FOREIGN_KEY = "R";
    private static final String CONSTRAINT_TYPE_CHECK = "C";
    private static final String CONSTRAINT_TYPE_WITH_CHECK = "V";
    private static final String CONSTRAINT_TYPE_WITH_READ_ONLY = "O";
    /**
     * SQL predicate lines appended after the other WHERE conditions; tables admit check
     * constraints ('C') while views admit the with-check ('V') and read-only ('O') codes instead,
     * so each reader only ever sees codes that toConstraint handles.
     */
    private static final String CONSTRAINT_TYPE_FILTER_TABLE = "    AND CN.CONSTRAINT_TYPE IN ('P', 'U', 'R', 'C')";
    private static final String CONSTRAINT_TYPE_FILTER_VIEW = "    AND CN.CONSTRAINT_TYPE IN ('P', 'U', 'R', 'O', 'V')";
    private static final String CONSTRAINT_TYPE_FILTER_FOREIGN_KEYS = "    AND CN.CONSTRAINT_TYPE = 'R'";

    /**
     * Holds only static readers, so no instance is ever created.
     */
    private OracleConstraintReader() {
        // do nothing
    }

    /**
     * Same flow as readViewConstraints; only the constraint type filter differs.
     */
    public static OracleTableConstraints readTableConstraints(DbObjectFqn tableFqn, MetadataReaderContext context) {
        return readConstraints(tableFqn, context, CONSTRAINT_TYPE_FILTER_TABLE);
    }

    /**
     * Views take the view filter, so a 'C' row never reaches the mapping here.
     */
    public static OracleTableConstraints readViewConstraints(DbObjectFqn tableFqn, MetadataReaderContext context) {
        return readConstraints(tableFqn, context, CONSTRAINT_TYPE_FILTER_VIEW);
    }

    /**
     * Batch variant that loads only foreign keys for many tables of one schema in three queries,
     * returning each table's keys sorted by DB_OBJECT_COMPARATOR and omitting tables that have
     * none.
     */
    public static Map<DbObjectFqn, List<OracleForeignKey>> readForeignKeys(OracleFqnList parentFqns, MetadataReaderContext context) {
        // Maps each table's object name back to its FQN; two FQNs with the same name make toMap
        // throw IllegalStateException.
        final var fqnsByName = parentFqns.getFqns().stream()
                .collect(Collectors.toMap(k -> k.getObjectNameOrThrow(), Function.identity()));
        // The constraint and column queries are scoped to this single schema, so every FQN in the
        // list is expected to belong to it.
        final var schemaName = parentFqns.getSchemaFqn().getObjectNameOrThrow();

        // first read foreign keys
        final var foreignKeyRows = context.getProvider().getSingleResultRows(
                OracleConstraintReaderSql.getConstraintQuery(schemaName, context.getEscapeValue(), sb -> sb
                        // - filter by tables and foreign keys only
                        .append(b -> MetadataSqlUtil.appendNameFilter(b, "    AND CN.TABLE_NAME",
                                parentFqns.getObjectNames()))
                        .nwLine(CONSTRAINT_TYPE_FILTER_FOREIGN_KEYS)
                        .nwLine("ORDER BY")
                        .nwLine("    CN.CONSTRAINT_TYPE")
                        .nwLine("    , CN.CONSTRAINT_NAME")),
                context.getAbortedSource());
        // No foreign keys means both follow-up queries are skipped and an empty immutable map is
        // returned.
        if (foreignKeyRows.isEmpty()) {
            return Map.of();
        }

        // second read constraint columns
        final var columnRowsByConstraintName = readConstraintColumnsByConstraintName(schemaName, foreignKeyRows.stream()
                .map(r -> readDbObjectNameOrThrow(r, "CONSTRAINT_NAME", context.getQuoter()))
                .toList(), context);

        // than read referenced constraint columns
        final var referencedColumnRowsByReferencedConstraint = readReferencedConstraintColumnsByOwnerAndConstraint(
                foreignKeyRows, context);

        // and in last step create fks
        return foreignKeyRows.stream()
                .map(r -> {
                    // The same name is the lookup key into the column map built from the second
                    // query, so it must be read with the same quoter.
                    final var constraintName = readDbObjectNameOrThrow(r, "CONSTRAINT_NAME", context.getQuoter());
                    // The referenced columns are found by the pair (R_OWNER, R_CONSTRAINT_NAME),
                    // which matches the (OWNER, CONSTRAINT_NAME) keys built from the third query;
                    // a key with no rows passes null as the column list.
                    return toForeignKey(
                            fqnsByName.get(readDbObjectNameOrThrow(r, "TABLE_NAME", context.getQuoter())),
                            constraintName, r,
                            // via seconds query mapped column names
                            columnRowsByConstraintName.get(constraintName),
                            // via third query mapped referenced column names
                            referencedColumnRowsByReferencedConstraint.get(new OwnerAndConstraint(
                                    readDbObjectNameOrThrow(r, "R_OWNER", context.getQuoter()),
                                    readDbObjectNameOrThrow(r, "R_CONSTRAINT_NAME", context.getQuoter()))),
                            context.getQuoter());
                })
                .collect(Collectors.groupingBy(fk -> fk.getFqn().getParentFqnOrThrow(),
                        Collectors.collectingAndThen(Collectors.toList(),
                                fks -> fks.stream()
                                        .sorted(DB_OBJECT_COMPARATOR)
                                        .toList())));
    }

    /**
     * Fetches generated constraint DDL for a list of materialized views in one query and groups
     * the DDL strings by view FQN, keeping the row order within each group.
     */
    public static Map<DbObjectFqn, List<String>> readMaterializedViewConstraintDdl(OracleFqnList mvFqnList,
                                                                                   DataProvider provider,
                                                                                   AbortedSource abortedSource) {
        // Every MVIEW_NAME the query returns must be one of the listed views, since a name missing
        // here yields a null grouping key, which groupingBy rejects with NullPointerException.
        final var mvFqnsByTableName = mvFqnList.getFqns().stream()
                .collect(Collectors.toMap(k -> k.getObjectNameOrThrow(), Function.identity()));
        // The quoter is taken from the provider because this reader has no MetadataReaderContext
        // to supply one.
        final var quoter = provider.getOrCreateAndCacheSqlQuoter();

        return provider.getSingleResultRows(OracleConstraintReaderSql.getMvListConstarintDdlQuery(mvFqnList,
                        provider.getSqlProcessor()::escapeValue), abortedSource).stream()
                .collect(Collectors.groupingBy(row -> mvFqnsByTableName.get(readDbObjectNameOrThrow(row,
                                "MVIEW_NAME", quoter)),
                        Collectors.collectingAndThen(Collectors.toList(), rows -> rows.stream().map(r
                                -> (String) r.getByName("DDL")).toList())));
    }

    /**
     * Runs two queries for one table or view: its own constraints, filtered by the given type
     * list, and the constraints of other tables whose foreign keys point at it. Both row sets go
     * to readTableOrViewConstraints, which issues the remaining column queries.
     */
    private static OracleTableConstraints readConstraints(DbObjectFqn tableFqn, MetadataReaderContext context,
                                                          String constraintTypeFilter) {
        return readTableOrViewConstraints(tableFqn, context.getProvider().getSingleResultRows(
                        OracleConstraintReaderSql.getConstraintQuery(tableFqn.getParentObjectNameOrThrow(),
                                context.getEscapeValue(), sb -> sb
                                // - filter by table/view name
                                .append("    AND CN.TABLE_NAME = ").literal(tableFqn)
                                .nwLine(constraintTypeFilter)
                                .nwLine("ORDER BY")
                                .nwLine("    CN.CONSTRAINT_TYPE")
                                .nwLine("    , CN.CONSTRAINT_NAME")), context.getAbortedSource()),
                // read constraints of other tables that reference this table/view
                context.getProvider().getSingleResultRows(
                        OracleConstraintReaderSql.getReferencedByQuery(tableFqn.getParentObjectNameOrThrow(),
                                context.getEscapeValue(), sb -> sb
                                // filter by table/view name
                                .append("    AND RCN.TABLE_NAME = ").literal(tableFqn)
                                // hide recursive foreign keys
                                .nwLine("    AND (CN.OWNER != RCN.OWNER OR CN.TABLE_NAME != RCN.TABLE_NAME)")
                                .nwLine("ORDER BY")
                                .nwLine("    CN.CONSTRAINT_NAME")
                                .nwLine("    , CN.OWNER")
                                .nwLine("    , CN.TABLE_NAME")), context.getAbortedSource()), context);
    }

    /**
     * Composite map key; a record gives value equality on name and type code, which the toMap
     * below relies on to detect duplicates.
     */
    private record ConstraintAndType(DbObjectName name, String type) {
    }

    /**
     * Turns the two row sets into one OracleTableConstraints by running up to three more queries:
     * columns of own constraints, columns of the keys our foreign keys reference, and columns of
     * the foreign keys that reference us.
     */
    private static OracleTableConstraints readTableOrViewConstraints(DbObjectFqn tableFqn,
                                                                     Collection<ProviderResultRow> constraintRows,
                                                                     Collection<ProviderResultRow> referencedByRows,
                                                                     MetadataReaderContext context) {
        // Without own constraint rows the shared empty instance is returned and no column query is
        // run.
        if (constraintRows.isEmpty()) {
            return EMPTY_TABLE_CONSTRAINTS;
        }
        // A repeated (name, type) pair makes toMap throw IllegalStateException; the resulting map
        // keeps no order, so the query's ORDER BY is lost here and order is restored by sorting in
        // toConstraints.
        final var constraintRowsByNameAndType = constraintRows.stream()
                .collect(Collectors.toMap(r -> new ConstraintAndType(readDbObjectNameOrThrow(
                                r, "CONSTRAINT_NAME", context.getQuoter()),
                                (String) r.getByName("CONSTRAINT_TYPE")), Function.identity()));
        // The schema name is the table FQN's parent, which scopes the column query to the same
        // schema as the constraints.
        final var schemaName = tableFqn.getParentObjectNameOrThrow();

        // first read constraint columns
        final var columnRowsByConstraintName = readConstraintColumnsByConstraintName(schemaName,
                constraintRowsByNameAndType.keySet().stream().map(ConstraintAndType::name).toList(), context);

        // than read foreign keys own column rows (which id rows will form ids of rows that we need to find
        // in referenced columns rows)
        final var foreignKeyRows = constraintRowsByNameAndType.entrySet().stream()
                .filter(entry -> CONSTRAINT_TYPE_FOREIGN_KEY.equals(entry.getKey().type()))
                .map(Entry::getValue)
                .toList();
        // and than read referenced by foreign keys column rows in the same way as constraints
        final var referencedColumnRowsByReferencedConstraint = readReferencedConstraintColumnsByOwnerAndConstraint(
                foreignKeyRows, context);

        // map constraint responses to real constraint objects
        final var constraints = constraintRowsByNameAndType.entrySet().stream().map(entry ->
                        toConstraint(tableFqn, entry.getKey(), entry.getValue(),
                                // via one query mapped columns
                                columnRowsByConstraintName.getOrDefault(entry.getKey().name(), List.of()),
                                // via third query mapped referenced columns
                                CONSTRAINT_TYPE_FOREIGN_KEY.equals(entry.getKey().type())
                                        ? referencedColumnRowsByReferencedConstraint.getOrDefault(
                                        new OwnerAndConstraint(
                                                readDbObjectNameOrThrow(entry.getValue(), "R_OWNER",
                                                        context.getQuoter()),
                                                readDbObjectNameOrThrow(entry.getValue(), "R_CONSTRAINT_NAME",
                                                        context.getQuoter())),
                                        List.of())
                                        : List.of(), context.getQuoter()))
                .toList();
        // read constraint columns for constraints in different schemas/tables that reference current constraint
        final var referencedByConstraintColumns = readReferencedByConstraintColumnsByOwnerAndConstraint(
                // for this we will use all referenced by rows
                referencedByRows, context);
        // map referenced by responses to own obejct
        final var referencedBys = referencedByRows.stream()
                .map(r -> toReferencedBy(tableFqn, r,
                        // via one query mapped columns
                        columnRowsByConstraintName.getOrDefault(
                                readDbObjectNameOrThrow(r, "R_CONSTRAINT_NAME", context.getQuoter()), List.of()),
                        // via second query mapped columns of referenced by constraint
                        referencedByConstraintColumns.getOrDefault(new OwnerAndConstraint(
                                readDbObjectNameOrThrow(r, "OWNER", context.getQuoter()),
                                readDbObjectNameOrThrow(r, "CONSTRAINT_NAME", context.getQuoter())), List.of()),
                        context.getQuoter()))
                .toList();
        return toConstraints(constraints, referencedBys);
    }

    /**
     * Splits the mixed constraint list by runtime class into the positional constructor arguments.
     * Primary key, with-check and read-only keep at most the first match, or null when absent;
     * unique, foreign and check lists are sorted by DB_OBJECT_COMPARATOR and referenced-by entries
     * by ORACLE_REFERENCED_BY_COMPARATOR.
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    private static OracleTableConstraints toConstraints(List<DbObject> constraints,
                                                        List<OracleReferencedBy> referencedBys) {
        return new OracleTableConstraints(
                constraints.stream()
                        .filter(OraclePrimaryKey.class::isInstance)
                        .map(OraclePrimaryKey.class::cast)
                        .findFirst()
                        .orElse(null),
                constraints.stream()
                        .filter(OracleUniqueKey.class::isInstance)
                        .map(OracleUniqueKey.class::cast)
                        .sorted(DB_OBJECT_COMPARATOR)
                        .toList(),
                constraints.stream()
                        .filter(OracleForeignKey.class::isInstance)
                        .map(OracleForeignKey.class::cast)
                        .sorted(DB_OBJECT_COMPARATOR)
                        .toList(),
                referencedBys.stream()
                        .sorted(ORACLE_REFERENCED_BY_COMPARATOR)
                        .toList(),
                constraints.stream()
                        .filter(OracleCheckConstraint.class::isInstance)
                        .map(OracleCheckConstraint.class::cast)
                        .sorted(DB_OBJECT_COMPARATOR)
                        .toList(),
                constraints.stream()
                        .filter(OracleWithCheck.class::isInstance)
                        .map(OracleWithCheck.class::cast)
                        .findFirst()
                        .orElse(null),
                constraints.stream()
                        .filter(OracleWithReadOnly.class::isInstance)
                        .map(OracleWithReadOnly.class::cast)
                        .findFirst()
                        .orElse(null));
    }

    /**
     * Maps an object type string to its entity category, using the system variant for
     * Oracle-maintained schemas. For example, "VIEW" in a system schema becomes SYSTEM_VIEWS. Any
     * other value throws QuabevelRuntimeException.
     */
    private static EntityCategory readTableCategory(ProviderResultRow row, String columnName,
                                                    boolean isSystemSchema) {
        final var value = (String) row.getByName(columnName);
        // A null column value makes the string switch throw NullPointerException before the
        // default branch is reached.
        return switch (value) {
            case OBJECT_TYPE_TABLE -> isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
            case OBJECT_TYPE_EXTERNAL_TABLE -> isSystemSchema ? EntityCategory.SYSTEM_EXTERNAL_TABLES
                    : EntityCategory.EXTERNAL_TABLES;
            case OBJECT_TYPE_VIEW -> isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
            case OBJECT_TYPE_MATERIALIZED_VIEW -> isSystemSchema ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS
                    : EntityCategory.MATERIALIZED_VIEWS;
            default -> throw new QuabevelRuntimeException(
                    Messages.getUnknownEnumIdMessage(value, OracleConstraintReader.UI_OBJECT_TYPE));
        };
    }

    /**
     * Dispatches on the type code to the matching factory; referencedColumnRows is only consumed
     * for 'R', and a code outside the six constants throws QuabevelRuntimeException.
     */
    private static DbObject toConstraint(DbObjectFqn tableFqn, ConstraintAndType constraintAndType,
                                         ProviderResultRow row, List<ProviderResultRow> columnRows,
                                         List<ProviderResultRow> referencedColumnRows, SqlQuoter quoter) {
        return switch (constraintAndType.type) {
            case CONSTRAINT_TYPE_PRIMARY_KEY -> toPrimaryKey(tableFqn, constraintAndType.name, row, columnRows, quoter);
            case CONSTRAINT_TYPE_UNIQUE_KEY -> toUniqueKey(tableFqn, constraintAndType.name, row, columnRows, quoter);
            case CONSTRAINT_TYPE_FOREIGN_KEY -> toForeignKey(tableFqn, constraintAndType.name, row, columnRows,
                    referencedColumnRows, quoter);
            case CONSTRAINT_TYPE_CHECK -> toCheckConstraint(tableFqn, constraintAndType.name, row, columnRows, quoter);
            case CONSTRAINT_TYPE_WITH_CHECK -> toWithCheck(tableFqn, constraintAndType.name, row);
            case CONSTRAINT_TYPE_WITH_READ_ONLY -> toWithReadOnly(tableFqn, constraintAndType.name, row);
            default -> throw new QuabevelRuntimeException(
                    Messages.getUnknownEnumIdMessage(constraintAndType.type, "Constraint type"));
        };
    }

    /**
     * Column order comes from the position-sorted rows; index owner and name may be null when the
     * row has none.
     */
    private static DbObject toPrimaryKey(DbObjectFqn tableFqn, DbObjectName constraintName, ProviderResultRow row,
                                         List<ProviderResultRow> columnRows, SqlQuoter quoter) {
        return new OraclePrimaryKey(OraclePrimaryKey.fqn(tableFqn, constraintName),
                toColumnNameList(columnRows, quoter),
                readIndexedConstraintProperties(row, quoter));
    }

    /**
     * Check constraints carry their definition text plus the common properties; their column list
     * may be empty.
     */
    private static DbObject toCheckConstraint(DbObjectFqn tableFqn, DbObjectName constraintName,
                                              ProviderResultRow row, List<ProviderResultRow> columnRows,
                                              SqlQuoter quoter) {
        return new OracleCheckConstraint(OracleCheckConstraint.fqn(tableFqn, constraintName),
                toColumnNameList(columnRows, quoter),
                readCheckConstraintProperties(row));
    }

    /**
     * Built like the primary key, with the same indexed properties.
     */
    private static DbObject toUniqueKey(DbObjectFqn tableFqn, DbObjectName constraintName, ProviderResultRow row,
                                        List<ProviderResultRow> columnRows, SqlQuoter quoter) {
        return new OracleUniqueKey(OracleUniqueKey.fqn(tableFqn, constraintName),
                toColumnNameList(columnRows, quoter),
                readIndexedConstraintProperties(row, quoter));
    }

    /**
     * The referenced table FQN is computed once and used both inside the constraint FQN and as the
     * target field. Own and referenced column lists pair up by index, since both are ordered by
     * POSITION.
     */
    private static OracleForeignKey toForeignKey(DbObjectFqn tableFqn, DbObjectName constraintName, ProviderResultRow row,
                                                 List<ProviderResultRow> columnRows,
                                                 List<ProviderResultRow> referencedColumnRows,
                                                 SqlQuoter quoter) {
        final var referencedTableFqn = readReferencedTableFqn(tableFqn, row, quoter);
        return new OracleForeignKey(OracleForeignKey.fqn(tableFqn, constraintName, referencedTableFqn),
                referencedTableFqn,
                toColumnNameList(columnRows, quoter),
                toColumnNameList(referencedColumnRows, quoter),
                readForeignKeyProperties(row, quoter));
    }

    /**
     * Describes a foreign key of another table that points at tableFqn. Its FQN is built under
     * tableFqn, while referencedByTableFqn locates the other table in the same database; for
     * example OWNER SALES, not Oracle-maintained, with OBJECT_TYPE TABLE gives schema category
     * SCHEMAS and table category TABLES.
     */
    private static OracleReferencedBy toReferencedBy(DbObjectFqn tableFqn, ProviderResultRow row,
                                                     List<ProviderResultRow> currentTableConstraintColumnRows,
                                                     List<ProviderResultRow> referencedByColumnRows,
                                                     SqlQuoter quoter) {
        final var referencedBySchema = readDbObjectNameOrThrow(row, "OWNER", quoter);
        // The owner's maintained flag decides both the schema category and, through
        // readTableCategory, whether the table gets a system category.
        final var referencedBySchemaOracleMaintained = OracleMetadataReaderUtil.readOracleBooleanOrThrow(
                row, "OWNER_ORACLE_MAINTAINED");
        // The database fragment is reused from tableFqn, so the referencing table is placed in the
        // same database as the table being read.
        final var referencedByTableFqn = OracleSchema.fqn(tableFqn.getFragment(ORACLE_DATABASE_CATEGORY_LIST),
                        referencedBySchema, referencedBySchemaOracleMaintained
                                ? EntityCategory.SYSTEM_SCHEMAS : EntityCategory.SCHEMAS)
                .append(new FqnComponent(readDbObjectNameOrThrow(row, "TABLE_NAME", quoter),
                        readTableCategory(row, "OBJECT_TYPE", referencedBySchemaOracleMaintained)));

        return new OracleReferencedBy(
                OracleReferencedBy.fqn(tableFqn, readDbObjectNameOrThrow(row, "CONSTRAINT_NAME", quoter),
                        referencedByTableFqn),
                referencedByTableFqn,
                toColumnNameList(currentTableConstraintColumnRows, quoter),
                toColumnNameList(referencedByColumnRows, quoter),
                readForeignKeyProperties(row, quoter));
    }

    /**
     * Used both for own foreign keys and for referenced-by rows, so both queries must return
     * R_CONSTRAINT_NAME and the delete rule columns.
     */
    private static OracleForeignKeyProperties readForeignKeyProperties(ProviderResultRow row, SqlQuoter quoter) {
        final var builder = OracleForeignKeyProperties.builder()
                .referencedConstraintName(readDbObjectNameOrThrow(row, "R_CONSTRAINT_NAME", quoter))
                .deleteRule(OracleConstraintReaderSql.readDeleteRule(row));
        readCommonConstraintProperties(row, builder);
        return builder.build();
    }

    /**
     * With-check and read-only view constraints have no column list, only the common properties.
     */
    private static DbObject toWithCheck(DbObjectFqn tableFqn, DbObjectName constraintName,
                                        ProviderResultRow row) {
        return new OracleWithCheck(OracleWithCheck.fqn(tableFqn, constraintName), readCommonConstraintProperties(row));
    }

    /**
     * Same shape as toWithCheck.
     */
    private static DbObject toWithReadOnly(DbObjectFqn tableFqn, DbObjectName constraintName,
                                           ProviderResultRow row) {
        return new OracleWithReadOnly(OracleWithReadOnly.fqn(tableFqn, constraintName),
                readCommonConstraintProperties(row));
    }

    /**
     * Builds the FQN of the table a foreign key points to from R_OWNER, R_OWNER_ORACLE_MAINTAINED,
     * R_TABLE_NAME and R_OBJECT_TYPE, under the same database fragment as the source table.
     */
    private static DbObjectFqn readReferencedTableFqn(DbObjectFqn tableFqn, ProviderResultRow row, SqlQuoter quoter) {
        final var schemaFqn = OracleSchema.fqn(tableFqn.getFragment(ORACLE_DATABASE_CATEGORY_LIST),
                readDbObjectNameOrThrow(row, "R_OWNER", quoter),
                OracleMetadataReaderUtil.readOracleBooleanOrThrow(
                        row, "R_OWNER_ORACLE_MAINTAINED")
                        ? EntityCategory.SYSTEM_SCHEMAS : EntityCategory.SCHEMAS);
        // The system flag for the table category is read back from the schema FQN just built, so
        // the table's category follows the schema's category.
        return schemaFqn.append(new FqnComponent(readDbObjectNameOrThrow(row, "R_TABLE_NAME", quoter),
                readTableCategory(row, "R_OBJECT_TYPE", schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS))));
    }

    /**
     * Common properties are filled first; INDEX_OWNER and INDEX_NAME are optional and left null
     * when the row has no value.
     */
    private static OracleIndexedConstraintProperties readIndexedConstraintProperties(ProviderResultRow row,
                                                                                     SqlQuoter quoter) {
        final var builder = OracleIndexedConstraintProperties.builder();
        readCommonConstraintProperties(row, builder);
        builder.indexOwnerName(readDbObjectName(row, "INDEX_OWNER", quoter).orElse(null))
                .indexName(readDbObjectName(row, "INDEX_NAME", quoter).orElse(null));
        return builder.build();
    }

    /**
     * Public entry for callers that need only the common properties of a row.
     */
    public static OracleConstraintProperties readCommonConstraintProperties(ProviderResultRow row) {
        final var builder = OracleConstraintProperties.builder();
        readCommonConstraintProperties(row, builder);
        return builder.build();
    }

    /**
     * validated is read first because readRely takes it as input, so the rely value depends on the
     * validated state of the same row.
     */
    private static void readCommonConstraintProperties(ProviderResultRow row,
                                                       OracleConstraintProperties.OracleConstraintPropertiesBuilder builder) {
        final var validated = OracleConstraintReaderSql.readValidated(row);
        builder.status(OracleConstraintReaderSql.readStatus(row))
                .lastChange((Timestamp) row.getByName("LAST_CHANGE"))
                .defferable(OracleConstraintReaderSql.readDeferrable(row))
                .validated(validated)
                .rely(OracleConstraintReaderSql.readRely(row, validated))
                .isNameGenerated(OracleConstraintReaderSql.readIsNameGenerated(row))
                .invalid(OracleConstraintReaderSql.readInvalid(row));
    }

    /**
     * Adds the definition text on top of the common properties.
     */
    private static OracleCheckConstraintProperties readCheckConstraintProperties(ProviderResultRow row) {
        final var builder = OracleCheckConstraintProperties.builder()
                .definition(OracleConstraintReaderSql.readDefinition(row));
        readCommonConstraintProperties(row, builder);
        return builder.build();
    }

    /**
     * Strips identifier quotes from the raw column value when present before parsing it into a
     * name.
     */
    public static DbObjectName readDbObjectNameWithPossibleUnquoting(ProviderResultRow row, String columnName,
                                                                      SqlQuoter quoter)
    {
        final var name = quoter.unquoteIdentifierIfQuoted((String) row.getByName(columnName));
        return readDbObjectNameOrThrow(name, columnName, quoter);
    }

    /**
     * Keeps the order of the incoming rows, which the column readers have already sorted.
     */
    private static List<DbObjectName> toColumnNameList(List<ProviderResultRow> columnRows, SqlQuoter quoter) {
        return columnRows.stream()
                .map(r -> readDbObjectNameOrThrow(r, "COLUMN_NAME", quoter))
                .toList();
    }

    /**
     * One query fetches the columns of all given constraints in the schema; rows are grouped by
     * CONSTRAINT_NAME and each group is sorted, so callers get ordered lists per constraint.
     */
    private static Map<DbObjectName, List<ProviderResultRow>> readConstraintColumnsByConstraintName(
            DbObjectName schemaName, List<DbObjectName> constraintNames, MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(
                        OracleConstraintReaderSql.getConstraintColumnQuery(schemaName, constraintNames,
                                context.getEscapeValue()), context.getAbortedSource()).stream()
                .collect(Collectors.groupingBy(r -> readDbObjectNameOrThrow(r, "CONSTRAINT_NAME",
                                context.getQuoter()),
                        Collectors.collectingAndThen(Collectors.toList(), rs -> {
                            // Sorting in place works on the list that collectingAndThen hands
                            // over, before it becomes the map value.
                            rs.sort((r1, r2) -> {
                                // sort by position when both rows have one
                                final var p1 = (BigDecimal) r1.getByName("POSITION");
                                final var p2 = (BigDecimal) r2.getByName("POSITION");
                                // With positions 1 and 2 the rows keep key order; if either
                                // position is null the rows are ordered by column name,
                                // case-insensitively first and then case-sensitively to break ties
                                // such as "id" and "ID".
                                if (p1 != null && p2 != null) {
                                    return p1.compareTo(p2);
                                }
                                // otherwise fall back to the column name
                                return CommonStringUtils.compareCaseInsensitiveThenSensitive(
                                        (String) r1.getByName("COLUMN_NAME"),
                                        (String) r2.getByName("COLUMN_NAME"));
                            });
                            return rs;
                        })));
    }

    /**
     * Loads the columns of the constraints that the given foreign keys reference, possibly in
     * other schemas, keyed by the referenced owner and constraint name and sorted by POSITION.
     */
    private static Map<OwnerAndConstraint, List<ProviderResultRow>>
        readReferencedConstraintColumnsByOwnerAndConstraint(
            Collection<ProviderResultRow> foreignKeyRows, MetadataReaderContext context) {
        // No foreign keys means no referenced constraints, so the query is skipped.
        if (foreignKeyRows.isEmpty()) {
            return Map.of();
        }
        // distinct keeps the key list short when several foreign keys reference the same key, for
        // example two keys pointing at one primary key yield a single (owner, constraint) entry.
        return context.getProvider().getSingleResultRows(
                OracleConstraintReaderSql.getOtherConstraintColumnQuery(
                        foreignKeyRows.stream()
                                .map(r -> new OwnerAndConstraint(
                                        readDbObjectNameOrThrow(r, "R_OWNER", context.getQuoter()),
                                        readDbObjectNameOrThrow(r, "R_CONSTRAINT_NAME", context.getQuoter())))
                                .distinct()
                                .toList(), context.getEscapeValue()), context.getAbortedSource()).stream()
                .collect(Collectors.groupingBy(r -> new OwnerAndConstraint(
                                readDbObjectNameOrThrow(r, "OWNER", context.getQuoter()),
                                readDbObjectNameOrThrow(r, "CONSTRAINT_NAME", context.getQuoter())),
                        Collectors.collectingAndThen(Collectors.toList(),
                                rs -> rs.stream().sorted(Comparator.comparing(r ->
                                                (Comparable) r.getByName("POSITION")))
                                        .toList())));
    }

    /**
     * Mirror of the method above for referenced-by rows, keyed by the referencing constraint's own
     * OWNER and CONSTRAINT_NAME instead of the R_ columns, so the results match the lookup in
     * readTableOrViewConstraints.
     */
    private static Map<OwnerAndConstraint, List<ProviderResultRow>> readReferencedByConstraintColumnsByOwnerAndConstraint(
            Collection<ProviderResultRow> referencedByRows, MetadataReaderContext context) {
        // Without referenced-by rows the query is skipped and an empty map makes every lookup fall
        // back to an empty list.
        if (referencedByRows.isEmpty()) {
            return Map.of();
        }
        return context.getProvider().getSingleResultRows(OracleConstraintReaderSql.getOtherConstraintColumnQuery(
                        referencedByRows.stream()
                                .map(r -> new OwnerAndConstraint(
                                        readDbObjectNameOrThrow(r, "OWNER", context.getQuoter()),
                                        readDbObjectNameOrThrow(r, "CONSTRAINT_NAME", context.getQuoter())))
                                .distinct()
                                .toList(), context.getEscapeValue()), context.getAbortedSource()).stream()
                .collect(Collectors.groupingBy(r -> new OwnerAndConstraint(
                                readDbObjectNameOrThrow(r, "OWNER", context.getQuoter()),
                                readDbObjectNameOrThrow(r, "CONSTRAINT_NAME", context.getQuoter())),
                        Collectors.collectingAndThen(Collectors.toList(),
                                rs -> rs.stream().sorted(Comparator.comparing(r ->
                                                (Comparable) r.getByName("POSITION")))
                                        .toList())));
    }
}
