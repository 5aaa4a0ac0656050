/*
 * Reads primary keys, foreign keys and reverse references ("referenced by") for BigQuery tables.
 * It runs SQL from BigQueryConstraintReaderSql through the context's provider and folds the result
 * rows into model objects. Each public reader builds a query, fetches rows with
 * getSingleResultRows, groups the rows into one constraint per key FQN, and turns each group into
 * a key with toPrimaryKey or toForeignKey. Rows inside a group keep query order, so the queries'
 * ORDER BY on ordinal position gives each key its column order. Within one call, every table FQN,
 * including each referenced table, is placed under a single dataset.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint;

import static com.quabevel.pro.platform.api.model.DbObjectComparator.DB_OBJECT_COMPARATOR;
import static com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint.BigQueryConstraintReaderSql.getForeignKeysQuery;
import static com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint.BigQueryConstraintReaderSql.getPrimaryKeyQuery;
import static com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint.BigQueryConstraintReaderSql.getTableConstraintsQuery;
import static com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint.BigQueryConstraintReaderSql.getTableReferencedByQuery;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryForeignKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryPrimaryKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryReferencedBy;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryReaderUtil;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * BigQuery constraints reader.
 */
public final class BigQueryConstraintReader {
    /**
     * Matches the constraint_type value that the table constraints query returns for primary keys,
     * and serves as a switch label in readTablePrimaryAndForeignKeys.
     */
    private static final String PRIMARY_KEY = "PRIMARY KEY";

    /**
     * Matches the constraint_type value returned for foreign keys, and serves as the second switch
     * label.
     */
    private static final String FOREIGN_KEY = "FOREIGN KEY";

    private BigQueryConstraintReader() {
    }

    /**
     * Only the parent table of each given key is used, so the query returns the primary keys of
     * those tables, not a filter on the key names themselves.
     */
    public static List<BigQueryPrimaryKey> readPrimaryKeys(List<DbObjectFqn> primaryKeys, MetadataReaderContext ctx) {
        var tableFqnList = BigQueryReaderUtil.getFqnList(primaryKeys.stream()
                .map(DbObjectFqn::getParentFqnOrThrow).toList());

        return readPrimaryKeys(getPrimaryKeyQuery(tableFqnList, ctx.getEscapeValue()), tableFqnList, ctx);
    }

    /**
     * The lookup goes by the key's table and dataset rather than by the key's name. It returns the
     * first key found, or empty when the table has no primary key.
     */
    public static Optional<BigQueryPrimaryKey> readPrimaryKey(DbObjectFqn primaryKeyFqn, MetadataReaderContext ctx) {
        var tableFqnList = new BigQueryFqnList(primaryKeyFqn
                .getFragment(BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS),
                primaryKeyFqn.getParentFqnOrThrow());

        return readPrimaryKeys(getPrimaryKeyQuery(tableFqnList, ctx.getEscapeValue()), tableFqnList, ctx)
                .stream().findFirst();
    }

    /**
     * Reads every foreign key declared on the given tables. The dataset is taken from the first
     * table's parent, so all tables must sit in that dataset. Because the first FQN is a table,
     * the query filters on table_name.
     */
    public static List<BigQueryForeignKey> readTableListForeignKeys(List<DbObjectFqn> tableFqns,
                                                                    MetadataReaderContext ctx) {
        if (tableFqns.isEmpty()) {
            return List.of();
        }

        DbObjectFqn datasetFqn = tableFqns.get(0).getParentFqnOrThrow();
        return readForeignKeys(getForeignKeysQuery(datasetFqn, tableFqns, ctx.getEscapeValue()), datasetFqn, ctx);
    }

    /**
     * The dataset is cut from the first FQN's project and dataset fragment, so keys from other
     * datasets are not found. As long as that FQN is not a TABLES FQN, the query filters on
     * constraint_name.
     */
    public static List<BigQueryForeignKey> readForeignKeysByFqns(List<DbObjectFqn> fkFqns, MetadataReaderContext ctx) {
        if (fkFqns.isEmpty()) {
            return List.of();
        }

        DbObjectFqn datasetFqn = fkFqns.get(0)
                .getFragment(BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS);
        return readForeignKeys(getForeignKeysQuery(datasetFqn, fkFqns, ctx.getEscapeValue()), datasetFqn, ctx);
    }

    /**
     * Single-key form of readForeignKeysByFqns. It returns empty when no row matches the
     * constraint name.
     */
    public static Optional<BigQueryForeignKey> readForeignKey(DbObjectFqn fkFqn, MetadataReaderContext ctx) {
        DbObjectFqn datasetFqn = fkFqn
                .getFragment(BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS);
        return readForeignKeys(getForeignKeysQuery(datasetFqn, List.of(fkFqn), ctx.getEscapeValue()), datasetFqn, ctx)
                .stream().findFirst();
    }

    /**
     * Reads both key kinds for one table with one query. Rows are grouped by a key FQN built from
     * constraint_type and constraint_name, so a two-column primary key yields one group of two
     * rows. Any type other than the two constants throws.
     */
    public static BigQueryTablePrimaryAndForeignKeys readTablePrimaryAndForeignKeys(DbObjectFqn tableFqn,
                                                                                    MetadataReaderContext ctx) {
        DbObjectFqn datasetFqn = tableFqn.getParentFqnOrThrow();
        List<BigQueryKey> constraints = ctx.getProvider()
                .getSingleResultRows(getTableConstraintsQuery(tableFqn, ctx.getEscapeValue()), ctx.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(row -> switch ((String) row.getByName("constraint_type")) {
                    case PRIMARY_KEY -> BigQueryPrimaryKey
                            .fqn(tableFqn, readDbObjectNameOrThrow(row, "constraint_name", ctx.getQuoter()));
                    case FOREIGN_KEY -> BigQueryForeignKey
                            .fqn(tableFqn, readDbObjectNameOrThrow(row, "constraint_name", ctx.getQuoter()));
                    default -> throw new QuabevelRuntimeException(Messages.getUnknownIdMessage((String)
                            row.getByName("constraint_type"), "Constraint type"));
                }))
                .entrySet()
                .stream()
                .<BigQueryKey>map(e -> {
                    // Each group is built according to its FQN category. Any category other than
                    // primary or foreign keys throws.
                    if (e.getKey().getCategoryOrThrow() == EntityCategory.PRIMARY_KEYS) {
                        return toPrimaryKey(e.getKey(), e.getValue(), ctx.getQuoter());
                    } else if (e.getKey().getCategoryOrThrow() == EntityCategory.FOREIGN_KEYS) {
                        return toForeignKey(datasetFqn, e.getKey(), e.getValue(), ctx.getQuoter());
                    }
                    throw new QuabevelRuntimeException(Messages.getUnknownIdMessage(e.getKey().getCategoryOrThrow()
                            .getName(), "Constraint type"));
                }).toList();

        // A table with no constraint rows gets the shared empty value rather than a new object.
        if (constraints.isEmpty()) {
            return BigQueryTablePrimaryAndForeignKeys.EMPTY_TABLE_PRIMARY_AND_FOREIGN_KEYS;
        }

        // The primary key is the first PRIMARY_KEYS entry, or null when the table has none.
        // Foreign keys are sorted with DB_OBJECT_COMPARATOR because the grouping map gives no
        // fixed order.
        return new BigQueryTablePrimaryAndForeignKeys(constraints.stream()
                .filter(constraint -> constraint.getCategory() == EntityCategory.PRIMARY_KEYS)
                .findFirst().map(BigQueryPrimaryKey.class::cast).orElse(null),
                constraints.stream()
                        .filter(constraint -> constraint.getCategory() == EntityCategory.FOREIGN_KEYS)
                        .map(BigQueryForeignKey.class::cast)
                        .sorted(DB_OBJECT_COMPARATOR).toList());
    }

    /**
     * Finds foreign keys in the same dataset that point at this table. Rows are grouped by
     * referencing table plus constraint name, so two tables holding constraints of the same name
     * stay apart. Each result's FQN is built under the referenced table, with the referencing
     * table as its third argument. Referenced columns come from pk_column_name and referencing
     * columns from column_name, both in row order.
     */
    public static List<BigQueryReferencedBy> readTableReferencedBys(DbObjectFqn tableFqn, MetadataReaderContext ctx) {
        DbObjectFqn datasetFqn = tableFqn.getParentFqnOrThrow();
        return ctx.getProvider().getSingleResultRows(getTableReferencedByQuery(tableFqn, ctx.getEscapeValue()),
                ctx.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(row -> BigQueryForeignKey.fqn(BigQueryTable.fqn(datasetFqn,
                        readDbObjectNameOrThrow(row, "table_name", ctx.getQuoter())),
                        readDbObjectNameOrThrow(row, "constraint_name", ctx.getQuoter()))))
                .entrySet()
                .stream()
                .map(e -> new BigQueryReferencedBy(BigQueryReferencedBy
                        .fqn(tableFqn, e.getKey().getObjectNameOrThrow(), e.getKey().getParentFqnOrThrow()),
                        e.getKey().getParentFqnOrThrow(),
                        e.getValue().stream()
                                .map(row -> readDbObjectNameOrThrow(row, "pk_column_name", ctx.getQuoter())).toList(),
                        e.getValue().stream().map(row -> readDbObjectNameOrThrow(row, "column_name", ctx.getQuoter()))
                                .toList()))
                .sorted(DB_OBJECT_COMPARATOR)
                .toList();
    }

    /**
     * Single-FQN form of readReferencedBysByFqns.
     */
    public static Optional<BigQueryReferencedBy> readReferencedBy(DbObjectFqn referencedByFqn,
                                                                  MetadataReaderContext ctx) {
        return readReferencedBysByFqns(List.of(referencedByFqn), ctx).stream().findFirst();
    }

    /**
     * Turns each referenced-by FQN back into a foreign key FQN, using its extra object as the
     * referencing table and its name as the constraint name. It reads those keys, then rebuilds
     * referenced-by objects under each key's referenced table. An empty list yields an empty
     * result, because readForeignKeysByFqns returns one.
     */
    public static List<BigQueryReferencedBy> readReferencedBysByFqns(List<DbObjectFqn> referencedByFqns,
                                                                     MetadataReaderContext ctx) {
        return readForeignKeysByFqns(referencedByFqns.stream()
                .map(refBy -> BigQueryForeignKey.fqn((DbObjectFqn) refBy.getExtraObjectOrThrow(),
                        refBy.getObjectNameOrThrow()))
                .toList(), ctx).stream()
                .map(fk -> new BigQueryReferencedBy(BigQueryReferencedBy
                        .fqn(fk.getReferencedTableFqn(), fk.getFqn().getObjectNameOrThrow(),
                                fk.getFqn().getParentFqnOrThrow()),
                        fk.getFqn().getParentFqnOrThrow(),
                        fk.getReferencedColumns(), fk.getColumns()))
                .toList();
    }

    /**
     * Groups rows into one key per table and constraint name. For a multi-table list the table
     * comes from the row's table_name. For a single table the query does not select table_name, so
     * the list's only FQN is used. Result order follows the grouping map, not the query.
     */
    private static List<BigQueryPrimaryKey> readPrimaryKeys(String query, BigQueryFqnList tableFqnList,
                                                            MetadataReaderContext ctx) {
        return ctx.getProvider().getSingleResultRows(query, ctx.getAbortedSource()).stream()
                .collect(Collectors.groupingBy(row -> BigQueryPrimaryKey.fqn(tableFqnList.isList()
                                ? BigQueryTable.fqn(tableFqnList.getDatasetFqn(), readDbObjectNameOrThrow(row,
                                "table_name", ctx.getQuoter()))
                                : tableFqnList.getFqns().get(0),
                        readDbObjectNameOrThrow(row, "constraint_name", ctx.getQuoter()))))
                .entrySet()
                .stream()
                .map(e -> toPrimaryKey(e.getKey(), e.getValue(), ctx.getQuoter()))
                .toList();
    }

    /**
     * Builds one foreign key per referencing table and constraint name. Every referencing table is
     * placed under datasetFqn.
     */
    private static List<BigQueryForeignKey> readForeignKeys(String query, DbObjectFqn datasetFqn,
                                                            MetadataReaderContext ctx) {
        return ctx.getProvider().getSingleResultRows(query, ctx.getAbortedSource())
                .stream()
                .collect(Collectors.groupingBy(row -> BigQueryForeignKey.fqn(BigQueryTable.fqn(datasetFqn,
                        readDbObjectNameOrThrow(row, "table_name", ctx.getQuoter())),
                        readDbObjectNameOrThrow(row, "constraint_name", ctx.getQuoter()))))
                .entrySet()
                .stream()
                .map(e -> toForeignKey(datasetFqn, e.getKey(), e.getValue(), ctx.getQuoter()))
                .toList();
    }

    /**
     * Column order is row order, which the queries set by ordinal position.
     */
    private static BigQueryPrimaryKey toPrimaryKey(DbObjectFqn primaryKeyFqn,
                                                   List<ProviderResultRow> rows, SqlQuoter quoter) {
        return new BigQueryPrimaryKey(primaryKeyFqn,
                rows.stream()
                        .map(r -> readDbObjectNameOrThrow(r, "column_name", quoter))
                        .toList());
    }

    /**
     * The referenced table is read from the first row only; a group from groupingBy always holds
     * at least one row. The two column lists are parallel: rows (a,x),(b,y) give columns [a,b] and
     * referenced columns [x,y], so index i pairs a column with its referenced column.
     */
    private static BigQueryForeignKey toForeignKey(DbObjectFqn datasetFqn, DbObjectFqn foreignKeyFqn,
                                                   List<ProviderResultRow> rows, SqlQuoter quoter) {
        return new BigQueryForeignKey(foreignKeyFqn,
                BigQueryTable.fqn(datasetFqn, readDbObjectNameOrThrow(rows.get(0), "pk_table_name", quoter)),
                rows.stream()
                        .map(r -> readDbObjectNameOrThrow(r, "column_name", quoter))
                        .toList(),
                rows.stream()
                        .map(r -> readDbObjectNameOrThrow(r, "pk_column_name", quoter))
                        .toList());
    }
}
