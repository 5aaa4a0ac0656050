/*
 * Builds the SQL that the constraint reader runs against a BigQuery dataset's INFORMATION_SCHEMA
 * views. Each method renders the dataset path once with SqlPathUtil and writes it into every view
 * reference, then assembles the text with BigQueryScriptBuilder using the caller's escapeValue.
 * Key columns come from KEY_COLUMN_USAGE joined to TABLE_CONSTRAINTS on constraint name. For
 * foreign keys, the referenced table comes from CONSTRAINT_COLUMN_USAGE and each referenced column
 * is matched by position. Every query orders rows so that a key's rows arrive together and in
 * column order, which the reader relies on when it collects column lists.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint;

import static com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil.appendNameFilter;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.sql.BigQueryScriptBuilder;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Provides SQL scripts for BigQuery Constraints.
 */
public final class BigQueryConstraintReaderSql {
    private BigQueryConstraintReaderSql() {
    }

    /**
     * Selects primary key columns for one or more tables, and throws on an empty list before any
     * SQL is built. The table_name lines receive isList, and the comma on the line after each
     * follows the same flag. As a result, the single-table form selects only constraint_name and
     * column_name and sorts by ordinal position alone.
     */
    public static String getPrimaryKeyQuery(BigQueryFqnList tableFqnList, UnaryOperator<String> escapeValue) {
        if (tableFqnList.getFqns().isEmpty()) {
            throw new QuabevelRuntimeException("DB Object FQN list is empty");
        }

        final String datasetSqlPath = SqlPathUtil.toSqlPathString(tableFqnList.getDatasetFqn());
        // The join matches key columns to constraints by name only, and the WHERE clause keeps the
        // PRIMARY KEY constraints of the listed tables. Ordering by ordinal_position gives the
        // reader each key's columns in declared order.
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    constr.table_name", tableFqnList.isList())
                .nwLnFm("    %sconstr.constraint_name", tableFqnList.isList() ? ", " : "")
                .nwLine("    , col.column_name")
                .nwLine("FROM")
                .nwLnFm("    %1$s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS constr\n"
                        + "    INNER JOIN %1$s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE col\n"
                        + "        ON col.constraint_name = constr.constraint_name", datasetSqlPath)
                .nwLine("WHERE")
                .nwLine(sb -> appendNameFilter(sb, "    constr.table_name", tableFqnList.getObjectNames()))
                .nwLine("    AND constr.constraint_type = 'PRIMARY KEY'")
                .nwLine("ORDER BY")
                .nwLine("    constr.table_name", tableFqnList.isList())
                .nwLnFm("    %scol.ordinal_position", tableFqnList.isList() ? ", " : "")
                .toString();
    }

    /**
     * Selects foreign key columns together with their referenced table and columns, filtered
     * either by table names or by constraint names.
     */
    public static String getForeignKeysQuery(DbObjectFqn datasetFqn, List<DbObjectFqn> fqns,
                                             UnaryOperator<String> escapeValue) {
        // An empty list throws, so callers check for emptiness before calling.
        if (fqns.isEmpty()) {
            throw new QuabevelRuntimeException("DB Object FQN list is empty");
        }

        final String datasetSqlPath = SqlPathUtil.toSqlPathString(datasetFqn);
        // Only the first FQN's category picks the filter: a TABLES FQN filters on
        // constr.table_name and any other category on constr.constraint_name. A list is therefore
        // read as holding one kind only.
        final boolean isTableFilter = fqns.get(0).getCategoryOrThrow() == TABLES;
        final List<DbObjectName> names = fqns.stream()
                .map(fqn -> fqn.getObjectNameOrThrow())
                .toList();

        // The pk_table subquery pairs each foreign key name with the table that
        // CONSTRAINT_COLUMN_USAGE lists for it, which the reader takes as the referenced table.
        // DISTINCT collapses the repeated rows a multi-column key would produce. Each FK column is
        // then matched to the referenced table's column whose ordinal_position equals its
        // position_in_unique_constraint, so an FK column at position 2 pairs with the referenced
        // key's second column. Both LEFT JOINs keep FK columns whose referenced side is not found,
        // leaving those fields NULL.
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    constr.table_name")
                .nwLnFm("    , constr.constraint_name")
                .nwLine("    , pk_table.pk_table_name")
                .nwLine("    , col.column_name")
                .nwLine("    , pk_col.column_name pk_column_name")
                .nwLine("FROM")
                .nwLnFm("    %s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS constr", datasetSqlPath)
                .nwLine("    LEFT JOIN (")
                .nwLine("        SELECT DISTINCT")
                .nwLine("            u.table_name pk_table_name")
                .nwLine("            , u.constraint_name fk_name")
                .nwLine("        FROM")
                .nwLnFm("            %s.INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE u", datasetSqlPath)
                .nwLnFm("            INNER JOIN %s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS c", datasetSqlPath)
                .nwLine("                ON c.constraint_name = u.constraint_name")
                .nwLine("                AND c.constraint_type = 'FOREIGN KEY'")
                .nwLine("    ) pk_table")
                .nwLine("        ON pk_table.fk_name = constr.constraint_name")
                .nwLnFm("    INNER JOIN %s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE col", datasetSqlPath)
                .nwLine("        ON col.constraint_name = constr.constraint_name")
                .nwLnFm("    LEFT JOIN %s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE pk_col", datasetSqlPath)
                .nwLine("        ON pk_col.table_name = pk_table.pk_table_name")
                .nwLine("        AND pk_col.ordinal_position = col.position_in_unique_constraint")
                .nwLine("WHERE")
                .nwLine(sb -> appendNameFilter(sb,
                        isTableFilter ? "    constr.table_name" : "    constr.constraint_name", names))
                .nwLine("    AND constr.constraint_type = 'FOREIGN KEY'")
                .nwLine("ORDER BY")
                .nwLine("    constr.table_name")
                .nwLine("    , constr.constraint_name")
                .nwLine("    , col.ordinal_position")
                .toString();
    }

    /**
     * Selects every constraint of one table in a single result, with the same foreign key joins as
     * getForeignKeysQuery. For primary key rows the FOREIGN KEY-only subquery finds no match, so
     * pk_table_name and pk_column_name come back NULL, and the reader does not read them for
     * primary keys.
     */
    public static String getTableConstraintsQuery(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue) {
        final String datasetSqlFqn = SqlPathUtil.toSqlPathString(tableFqn.getParentFqnOrThrow());
        // Rows are ordered by type, then name, then column position, so each constraint's rows sit
        // together and in column order.
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    constr.constraint_type")
                .nwLine("    , constr.constraint_name")
                .nwLine("    , pk_table.pk_table_name")
                .nwLine("    , col.column_name")
                .nwLine("    , pk_col.column_name pk_column_name")
                .nwLine("FROM")
                .nwLnFm("    %s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS constr", datasetSqlFqn)
                .nwLine("    LEFT JOIN (")
                .nwLine("        SELECT DISTINCT")
                .nwLine("            u.table_name pk_table_name")
                .nwLine("            , u.constraint_name fk_name")
                .nwLine("        FROM")
                .nwLnFm("            %s.INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE u", datasetSqlFqn)
                .nwLnFm("            INNER JOIN %s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS c", datasetSqlFqn)
                .nwLine("                ON c.constraint_name = u.constraint_name")
                .nwLine("                AND c.constraint_type = 'FOREIGN KEY'")
                .nwLine("    ) pk_table")
                .nwLine("        ON pk_table.fk_name = constr.constraint_name")
                .nwLnFm("    INNER JOIN %s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE col", datasetSqlFqn)
                .nwLine("        ON col.constraint_name = constr.constraint_name")
                .nwLnFm("    LEFT JOIN %s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE pk_col", datasetSqlFqn)
                .nwLine("        ON pk_col.table_name = pk_table.pk_table_name")
                .nwLine("        AND pk_col.ordinal_position = col.position_in_unique_constraint")
                .nwLine("WHERE")
                .nwLine("    constr.table_name = ").literal(tableFqn)
                .nwLine("ORDER BY")
                .nwLine("    constr.constraint_type")
                .nwLine("    , constr.constraint_name")
                .nwLine("    , col.ordinal_position")
                .toString();
    }

    /**
     * Selects the foreign keys in the dataset whose referenced table is the given table, with
     * their referencing table and columns.
     */
    public static String getTableReferencedByQuery(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue) {
        final String datasetSqlFqn = SqlPathUtil.toSqlPathString(tableFqn.getParentFqnOrThrow());
        // The subquery picks the foreign key names whose CONSTRAINT_COLUMN_USAGE table name,
        // trimmed, equals the given table. The outer joins then fetch each key's referencing table
        // and columns and pair them by position with the given table's key columns. Every join is
        // INNER, so a key column with no matching referenced column drops out. Ordering by
        // constraint name and column position keeps each key's rows together.
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    constr.table_name")
                .nwLine("    , constr.constraint_name")
                .nwLine("    , col.column_name")
                .nwLine("    , pk_col.table_name pk_table_name")
                .nwLine("    , pk_col.column_name pk_column_name")
                .nwLine("FROM")
                .nwLine("    (")
                .nwLine("        SELECT DISTINCT")
                .nwLine("            u.constraint_name fk_name")
                .nwLine("        FROM")
                .nwLnFm("            %s.INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE u", datasetSqlFqn)
                .nwLnFm("            INNER JOIN %s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS c", datasetSqlFqn)
                .nwLine("                ON c.constraint_name = u.constraint_name")
                .nwLine("                AND c.constraint_type = 'FOREIGN KEY'")
                .nwLine("        WHERE")
                .nwLine("            TRIM(u.table_name) = ").literal(tableFqn)
                .nwLine("    ) pk_table")
                .nwLnFm("    INNER JOIN %s.INFORMATION_SCHEMA.TABLE_CONSTRAINTS constr", datasetSqlFqn)
                .nwLine("        ON pk_table.fk_name = constr.constraint_name")
                .nwLnFm("    INNER JOIN %s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE col", datasetSqlFqn)
                .nwLine("        ON col.constraint_name = constr.constraint_name")
                .nwLnFm("    INNER JOIN %s.INFORMATION_SCHEMA.KEY_COLUMN_USAGE pk_col", datasetSqlFqn)
                .nwLine("        ON pk_col.table_name = ").literal(tableFqn)
                .nwLine("        AND pk_col.ordinal_position = col.position_in_unique_constraint")
                .nwLine("ORDER BY")
                .nwLine("    constr.constraint_name")
                .nwLine("    , col.ordinal_position")
                .toString();
    }
}
