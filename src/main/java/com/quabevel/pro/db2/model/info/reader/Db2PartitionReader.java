/*
 * Builds and runs DB2 catalog queries for table partitioning. One query reads partition key
 * expressions from syscat.datapartitionexpression, and the other reads data partitions with their
 * tablespaces and range bounds from syscat.datapartitions. Each query template takes two
 * placeholders, the escaped schema name and either an empty string or the table filter, which
 * gives a schema-wide variant and a single-table variant. The read methods run a query through the
 * data provider and map each row into an info object. They then either group the results by table
 * name (schema-wide) or return a flat list (one table), and they log any failure and return it
 * inside a vavr Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.info.Db2PartitionDefinition;
import com.quabevel.pro.db2.model.info.Db2PartitionExpressionInfo;
import com.quabevel.pro.db2.model.info.Db2PartitionInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@UtilityClass
@Slf4j
public class Db2PartitionReader {
    /**
     * Rows are ordered by table and key sequence, and groupingBy keeps that encounter order inside
     * each table's list. The second placeholder sits directly before ORDER BY, so the filter text
     * must end with a line break. WITH UR reads with uncommitted-read isolation.
     */
    private static final String QUERY_EXPRESSIONS = """
        SELECT
            p.tabname
            , p.datapartitionkeyseq
            , p.datapartitionexpression
            , p.nullsfirst
        FROM
            syscat.datapartitionexpression AS p
        WHERE
            p.tabschema = '%s'
        %sORDER BY
            p.tabname
            , p.datapartitionkeyseq
        WITH UR""";

    /**
     * The LEFT JOINs keep a partition even when one of its tablespace ids has no matching
     * tablespace; that tablespace column is then null. Partitions whose low or high value is blank
     * after trimming are excluded.
     */
    private static final String QUERY_PARTITIONS = """
        SELECT
            p.tabname
            , p.datapartitionname
            , tbs.tbspace
            , tbsl.tbspace AS tbspace_long
            , tbsi.tbspace AS tbspace_index
            , p.seqno
            , p.lowinclusive
            , p.lowvalue
            , p.highinclusive
            , p.highvalue
        FROM
            syscat.datapartitions AS p
            LEFT JOIN syscat.tablespaces tbs ON
                tbs.tbspaceid = p.tbspaceid
            LEFT JOIN syscat.tablespaces tbsl ON
                tbsl.tbspaceid = p.long_tbspaceid
            LEFT JOIN syscat.tablespaces tbsi ON
                tbsi.tbspaceid = p.index_tbspaceid
        WHERE
            p.tabschema = '%s'
        %s    AND TRIM(lowvalue) != ''
            AND TRIM(highvalue) != ''
        ORDER BY
            p.tabname
            , p.seqno
        WITH UR""";

    // Fills the second placeholder of the queries; schema-wide queries pass an empty string instead
    private static final String FILTER_TABLE = """
        AND p.tabname = '%s'
    """;

    /**
     * The schema's unquoted name is passed through escapeValue before it is placed inside the
     * quotes. With an empty second placeholder, the WHERE clause holds only the schema condition,
     * so for a schema whose escaped name is SALES it reads p.tabschema = 'SALES' followed by ORDER
     * BY.
     */
    public static String getExpressionQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        return QUERY_EXPRESSIONS.formatted(
            escapeValue.apply(schema.getUnquotedName()),
            "");
    }

    /**
     * Same as the schema variant, except that the escaped table name fills FILTER_TABLE, adding an
     * AND p.tabname condition on its own line before ORDER BY.
     */
    public static String getExpressionQueryForTable(DbObjectName schema, DbObjectName table, UnaryOperator<String> escapeValue) {
        return QUERY_EXPRESSIONS.formatted(
            escapeValue.apply(schema.getUnquotedName()),
                FILTER_TABLE.formatted(escapeValue.apply(table.getUnquotedName())));
    }

    /**
     * Partition counterpart of getExpressionQueryForSchema: the schema filter is applied, with no
     * table filter.
     */
    public static String getPartitionQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        return QUERY_PARTITIONS.formatted(
            escapeValue.apply(schema.getUnquotedName()),
            "");
    }

    /**
     * The table filter lands before the two bound conditions, so all three conditions are joined
     * with AND.
     */
    public static String getPartitionQueryForTable(DbObjectName schema, DbObjectName table, UnaryOperator<String> escapeValue) {
        return QUERY_PARTITIONS.formatted(
            escapeValue.apply(schema.getUnquotedName()),
                FILTER_TABLE.formatted(escapeValue.apply(table.getUnquotedName())));
    }

    /**
     * Maps every expression row in the schema and groups the results by each row's parsed TABNAME,
     * giving one list per table.
     */
    public static Try<Map<DbObjectName, List<Db2PartitionExpressionInfo>>> readPartitionExpressionsForSchema(DbObjectName schema, DataProvider dataProvider,
                                                                                          SqlQuoter sqlQuoter) {
        return Try.of(()->
            dataProvider.getSingleResultRows(
                getExpressionQueryForSchema(
                    schema,
                    dataProvider.getSqlProcessor()::escapeValue),
                null).stream().map(r->toDb2PartitionExpression(r, sqlQuoter))
                .collect(Collectors.groupingBy(Db2PartitionExpressionInfo::getTableName))
        ).onFailure(e->{
            // The exception is logged with its stack trace, and the caller receives it as a failed
            // Try rather than a thrown exception.
            log.error(e.getMessage(), e);
        });
    }

    /**
     * The schema comes from the table's own schema entity, so both names used in the filter come
     * from the same Db2Table.
     */
    public static Try<List<Db2PartitionExpressionInfo>> readPartitionExpressionsForTable(Db2Table table, DataProvider dataProvider,
                                                                                      SqlQuoter sqlQuoter) {
        return Try.of(()->
            dataProvider.getSingleResultRows(
                getExpressionQueryForTable(
                    table.getSchema().getDbObjectName(),
                    table.getDbObjectName(),
                    dataProvider.getSqlProcessor()::escapeValue),
                null).stream().map(r->toDb2PartitionExpression(r, sqlQuoter))
                .toList()
        ).onFailure(e->{
            log.error(e.getMessage(), e);
        });
    }

    /**
     * Groups the partitions by parsed table name; within each table they keep the SEQNO order from
     * the query.
     */
    public static Try<Map<DbObjectName, List<Db2PartitionInfo>>> readPartitionsForSchema(DbObjectName schema, DataProvider dataProvider,
            SqlQuoter sqlQuoter) {
        return Try.of(()->
            dataProvider.getSingleResultRows(
                getPartitionQueryForSchema(
                    schema,
                    dataProvider.getSqlProcessor()::escapeValue),
                null).stream().map(r->toDb2Partition(r, sqlQuoter))
                .collect(Collectors.groupingBy(Db2PartitionInfo::getTableName))
        ).onFailure(e->{
            log.error(e.getMessage(), e);
        });
    }

    public static Try<List<Db2PartitionInfo>> readPartitionsForTable(Db2Table table, DataProvider dataProvider,
                                                                                      SqlQuoter sqlQuoter) {
        return Try.of(() ->
                dataProvider.getSingleResultRows(
                    getPartitionQueryForTable(
                        table.getSchema().getDbObjectName(),
                        table.getDbObjectName(),
                        dataProvider.getSqlProcessor()::escapeValue),
                    null).stream().map(r -> toDb2Partition(r, sqlQuoter))
                    .toList()
        ).onFailure(e->{
            log.error(e.getMessage(), e);
        });
    }

    /**
     * DATAPARTITIONKEYSEQ is shifted by one, so a catalog value of 0 is stored as 1. NULLSFIRST
     * maps to true only for Y in either case; any other value, including null, gives false. The
     * expression text and the table name are both parsed through the quoter.
     */
    private static Db2PartitionExpressionInfo toDb2PartitionExpression(ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
        return new Db2PartitionExpressionInfo(
            new EntityHeader(DbObjectNameUtil.readDbObjectName((String) row.getByName("DATAPARTITIONEXPRESSION"), sqlQuoter)),
            (Integer)row.getByName("DATAPARTITIONKEYSEQ") + 1,
            "Y".equalsIgnoreCase((String) row.getByName("NULLSFIRST")),
            DbObjectNameUtil.readDbObjectName((String) row.getByName("TABNAME"), sqlQuoter)
        );
    }

    /**
     * SEQNO is shifted by one in the same way as the key sequence. The inclusive flags are true
     * only for Y in either case. LOWVALUE and HIGHVALUE are kept as the raw catalog strings, and
     * the three tablespace names are parsed through the quoter.
     */
    private static Db2PartitionInfo toDb2Partition(ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
        return new Db2PartitionInfo(
            new EntityHeader(DbObjectNameUtil.readDbObjectName((String) row.getByName("DATAPARTITIONNAME"), sqlQuoter)),
            new Db2PartitionDefinition(
                DbObjectNameUtil.readDbObjectName((String) row.getByName("TBSPACE"), sqlQuoter),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("TBSPACE_LONG"), sqlQuoter),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("TBSPACE_INDEX"), sqlQuoter),
                (Integer) row.getByName("SEQNO") + 1,
                "Y".equalsIgnoreCase((String) row.getByName("LOWINCLUSIVE")),
                (String) row.getByName("LOWVALUE"),
                "Y".equalsIgnoreCase((String) row.getByName("HIGHINCLUSIVE")),
                (String) row.getByName("HIGHVALUE")),
            DbObjectNameUtil.readDbObjectName((String) row.getByName("TABNAME"), sqlQuoter)
        );
    }
}
