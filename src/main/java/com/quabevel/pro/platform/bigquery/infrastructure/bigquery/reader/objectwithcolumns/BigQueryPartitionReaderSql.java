/*
 * Generates the PARTITIONS queries that BigQueryPartitionReader runs. Each of the three public
 * builders fills the same getQuery template with its own column list and an optional extra
 * predicate or ordering.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.sql.BigQueryScriptBuilder;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class BigQueryPartitionReaderSql {
    private BigQueryPartitionReaderSql() {}

    public static String getTableStatisticsSql(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue) {
        // Aggregates over every partition of the table; no extra predicate or ordering is given,
        // because a single row comes back.
        return getQuery(tableFqn, BigQueryPartitionReaderSql::appendStatisticsColumns, null, null, escapeValue);
    }

    public static String getPartitionValuesSql(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue) {
        return getQuery(
                tableFqn,
                BigQueryPartitionReaderSql::appendPartitionColumns,
                null,
                BigQueryPartitionReaderSql::appendPartitionOrderByAndGroupBy,
                escapeValue);
    }

    /**
     * Filters by the partition's table, taken from the parent FQN, then adds an AND on
     * partition_id. The unquoted partition name is passed through escapeValue before it is placed
     * between the quotes.
     */
    public static String getPartitionValueSql(DbObjectFqn partitionValueFqn, UnaryOperator<String> escapeValue) {
        return getQuery(
                partitionValueFqn.getParentFqnOrThrow(),
                BigQueryPartitionReaderSql::appendPartitionColumns,
                sb -> sb.append("    AND p.partition_id = '%s'"
                        .formatted(escapeValue.apply(partitionValueFqn.getUnquotedNameOrThrow()))),
                null,
                escapeValue);
    }

    private static String getQuery(
            DbObjectFqn tableFqn,
            Consumer<ScriptBuilder> columnAppender,
            Consumer<ScriptBuilder> whereAndAppender,
            Consumer<ScriptBuilder> orderByAndGroupByAppender,
            UnaryOperator<String> escapeValue) {

        // The %1$s placeholder puts the same dataset path, the parent of tableFqn, into both
        // INFORMATION_SCHEMA views, and the join keeps only partitions of tables in that dataset.
        // The table filter pins one table name and its table type, so tableFqn's category must be
        // one of the four mapped types.
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine(columnAppender)
                .nwLine("FROM")
                .nwLnFm("    %1$s.INFORMATION_SCHEMA.PARTITIONS p\n"
                        + "    INNER JOIN %1$s.INFORMATION_SCHEMA.TABLES t\n"
                        + "        ON p.table_name = t.table_name", SqlPathUtil.toSqlPathString(tableFqn.getParentFqnOrThrow()))
                .nwLine("WHERE")
                .nwLine(sb -> BigQueryObjectWithColumnsReaderSql.appendTableFilter(
                        sb, List.of(tableFqn.getObjectNameOrThrow()), tableFqn.getCategoryOrThrow()))
                .nwLine(whereAndAppender)
                .nwLine(orderByAndGroupByAppender)
                .toString();
    }

    /**
     * Column names here are the ones toPartitionValue reads with getByName, partition_id included.
     */
    private static void appendPartitionColumns(ScriptBuilder scriptBuilder) {
        scriptBuilder
                .append("    p.partition_id")
                .nwLine("    , p.total_rows")
                .nwLine("    , p.total_logical_bytes")
                .nwLine("    , p.total_billable_bytes")
                .nwLine("    , p.last_modified_time")
                .nwLine("    , p.storage_tier");
    }

    /**
     * Orders rows by partition_id, which sets the order of the list readPartitionValues returns.
     */
    private static void appendPartitionOrderByAndGroupBy(ScriptBuilder scriptBuilder) {
        scriptBuilder
                .append("ORDER BY")
                .nwLine("    p.partition_id");
    }

    /**
     * Aggregates without GROUP BY, so the query yields exactly one row; the aliases match the
     * names read by toStatistics.
     */
    private static void appendStatisticsColumns(ScriptBuilder scriptBuilder) {
        scriptBuilder
                .append("    count(p.partition_id) partition_count")
                .nwLine("    , sum(p.total_rows) total_rows")
                .nwLine("    , sum(p.total_logical_bytes) total_logical_bytes")
                .nwLine("    , sum(p.total_billable_bytes) total_billable_bytes")
                .nwLine("    , max(p.last_modified_time) last_modified_time");
    }
}
