/*
 * Builds BigQuery INFORMATION_SCHEMA queries that list, count and probe the tables, views,
 * materialized views and external tables of one dataset. It also converts between the table_type
 * strings BigQuery reports and EntityCategory values. The list and insertable queries share
 * appendTableFilter with the partition queries, so the name filter and the table-type predicate
 * are written the same way everywhere. toObjectCategory and toTableTypeCode are inverse mappings
 * over the same four type strings, and any other value raises QuabevelRuntimeException.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.sql.BigQueryScriptBuilder;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.function.UnaryOperator;

public final class BigQueryObjectWithColumnsReaderSql {
    /**
     * Label placed in the unsupported-value messages of both mapping methods.
     */
    public static final String LABEL_TABLE_TYPES = "table types";

    private static final String TYPE_BASE_TABLE = "BASE TABLE";
    private static final String TYPE_VIEW = "VIEW";
    private static final String TYPE_MATERIALIZED_VIEWS = "MATERIALIZED VIEW";
    private static final String TYPE_EXTERNAL_TABLES = "EXTERNAL";

    private BigQueryObjectWithColumnsReaderSql() {}

    /**
     * Maps a table_type value read from INFORMATION_SCHEMA.TABLES to its category, e.g.
     * "MATERIALIZED VIEW" gives MATERIALIZED_VIEWS. Matching is exact and case-sensitive, and a
     * null argument fails with NullPointerException at the switch before reaching the default
     * branch.
     */
    public static EntityCategory toObjectCategory(String tableType) {
        switch (tableType) {
            case TYPE_BASE_TABLE:
                return EntityCategory.TABLES;
            case TYPE_VIEW:
                return EntityCategory.VIEWS;
            case TYPE_MATERIALIZED_VIEWS:
                return EntityCategory.MATERIALIZED_VIEWS;
            case TYPE_EXTERNAL_TABLES:
                return EntityCategory.EXTERNAL_TABLES;
            default:
                throw new QuabevelRuntimeException(Messages.getUnsupportedEnumMessage(tableType, LABEL_TABLE_TYPES));
        }
    }

    public static String getObjectWithColumnsListSql(
            EntityCategory category, BigQueryFqnList fqnList, UnaryOperator<String> escapeValue) {
        // Both view kinds need the join to INFORMATION_SCHEMA.VIEWS, which supplies
        // use_standard_sql.
        var isView = category == EntityCategory.VIEWS || category == EntityCategory.MATERIALIZED_VIEWS;

        var datasetSqlPath = SqlPathUtil.toSqlPathString(fqnList.getDatasetFqn());
        // Lines passed with a boolean are tied to that flag. For a single object, table_name and
        // table_type are left out and is_insertable_into becomes the first column, so its leading
        // comma is dropped: a list yields "    , t.is_insertable_into" and a single object yields
        // "    t.is_insertable_into". Because TABLE_OPTIONS is left-joined, a table appears once
        // per option row, or once with null option columns when it has no options.
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    t.table_name\n"
                        + "    , t.table_type", fqnList.isList())
                .nwLnFm("    %st.is_insertable_into", fqnList.isList() ? ", " : "")
                .nwLine("    , t.creation_time")
                .nwLine("    , t.ddl")
                .nwLine("    , v.use_standard_sql", isView)
                .nwLine("    , t.table_type")
                .nwLine("    , c.column_name partition_column\n"
                        + "    , c.data_type\n"
                        + "    , c.is_system_defined", BigQueryEntityCategories.isPartitionedCategory(category))
                .nwLine("    , o.option_name")
                .nwLine("    , o.option_value")
                .nwLine("FROM")
                .nwLnFm("    %s.INFORMATION_SCHEMA.TABLES t", datasetSqlPath)
                .nwLnFm("    LEFT JOIN %s.INFORMATION_SCHEMA.TABLE_OPTIONS o\n"
                        + "        ON o.table_name = t.table_name", datasetSqlPath)
                .lnFmIf("    LEFT JOIN %s.INFORMATION_SCHEMA.VIEWS v\n"
                        + "        ON v.table_name = t.table_name", isView, datasetSqlPath)
                .lnFmIf("    LEFT JOIN %s.INFORMATION_SCHEMA.COLUMNS c\n"
                        + "        ON c.table_name = t.table_name AND c.is_partitioning_column = 'YES'",
                        BigQueryEntityCategories.isPartitionedCategory(category), datasetSqlPath)
                .nwLine("WHERE")
                .nwLine(sb -> appendTableFilter(sb, fqnList.getObjectNames(), category))
                .nwLine("""
                    ORDER BY
                        t.table_type
                        , t.table_name""", fqnList.isList())
                .toString();
    }

    /**
     * Returns one row per table type with its object count. The IN list repeats the four type
     * strings of the constants above, so any other type BigQuery reports is not counted.
     */
    public static String getObjectWithColumnsCountSql(DbObjectFqn datasetFqn) {
        return """
                SELECT
                    t.table_type,
                    count(*) cnt
                FROM
                    %s.INFORMATION_SCHEMA.TABLES t
                WHERE
                    t.table_type in ('BASE TABLE', 'VIEW', 'MATERIALIZED VIEW', 'EXTERNAL')
                GROUP BY
                    t.table_type"""
                .formatted(SqlPathUtil.toSqlPathString(datasetFqn));
    }

    /**
     * Builds a single-object query for is_insertable_into, taking the dataset from the object's
     * parent FQN. The object's category must map through toTableTypeCode, or building the query
     * throws.
     */
    public static String getIsInsertableQuery(DbObjectFqn objectFqn, UnaryOperator<String> escapeValue) {
        var datasetSqlPath = SqlPathUtil.toSqlPathString(objectFqn.getParentFqnOrThrow());
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    t.is_insertable_into")
                .nwLine("FROM")
                .nwLnFm("    %s.INFORMATION_SCHEMA.TABLES t", datasetSqlPath)
                .nwLine("WHERE")
                .nwLine(sb -> appendTableFilter(
                    sb, List.of(objectFqn.getObjectNameOrThrow()), objectFqn.getCategoryOrThrow()))
                .toString();
    }

    /**
     * Writes the WHERE predicates: the name filter first, then, when a category is given, an
     * equality on t.table_type. With no names, the type predicate gets only indentation, as the
     * first condition; otherwise it starts a new line with AND. A null category adds no type
     * predicate.
     */
    public static void appendTableFilter(ScriptBuilder sb, List<DbObjectName> tableNames, EntityCategory category) {
        MetadataSqlUtil.appendNameFilter(sb, "    t.table_name", tableNames);
        if (category != null) {
            if (tableNames.isEmpty()) {
                sb.append("    ");
            } else {
                sb.nwLine("    AND ");
            }
            sb.accept(s -> appendTableTypeFilter(s, category));
        }
    }

    private static void appendTableTypeFilter(ScriptBuilder sb, EntityCategory category) {
        if (category == null) {
            return;
        }
        // Produces e.g. t.table_type = 'BASE TABLE'. The value comes from the fixed constants, so
        // it is not passed through the escape function.
        sb.append("t.table_type")
                .append(" = ")
                .append("'")
                .append(toTableTypeCode(category))
                .append("'");
    }

    /**
     * Reverses toObjectCategory; a category with no table type, such as TABLE_PARTITIONS, throws.
     */
    private static String toTableTypeCode(EntityCategory objectCategory) {
        if (objectCategory == EntityCategory.TABLES) {
            return TYPE_BASE_TABLE;
        }
        if (objectCategory == EntityCategory.VIEWS) {
            return TYPE_VIEW;
        }
        if (objectCategory == EntityCategory.MATERIALIZED_VIEWS) {
            return TYPE_MATERIALIZED_VIEWS;
        }
        if (objectCategory == EntityCategory.EXTERNAL_TABLES) {
            return TYPE_EXTERNAL_TABLES;
        }
        throw new QuabevelRuntimeException(
                Messages.getUnsupportedEnumMessage(objectCategory.getName(), LABEL_TABLE_TYPES));
    }
}
