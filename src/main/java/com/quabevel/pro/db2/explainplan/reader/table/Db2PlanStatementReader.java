/*
 * Loads the statement rows of an explain plan from EXPLAIN_STATEMENT in the context's schema,
 * limited by the context's filter. It maps each row to a Db2PlanStatementInfo in whatever order
 * the database returns them, since the query has no ORDER BY. Text codes for the statement type
 * and the updatable and deletable flags are turned into enum values while each row is read.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanStatementType;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStatementInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

public final class Db2PlanStatementReader {
    /**
     * The schema goes into FROM and the filter is inserted verbatim after WHERE, so the filter
     * must be a complete SQL condition.
     */
    private static final String SQL = """
            SELECT
                TRIM(SOURCE_NAME) SOURCE_NAME
                , TRIM(SOURCE_SCHEMA) SOURCE_SCHEMA
                , TRIM(SOURCE_VERSION) SOURCE_VERSION
                , EXPLAIN_LEVEL
                , STMTNO
                , SECTNO
                , QUERYNO
                , TRIM(QUERYTAG) QUERYTAG
                , STATEMENT_TYPE
                , UPDATABLE
                , DELETABLE
                , TOTAL_COST
                , STATEMENT_TEXT
                , DECODE(QUERY_DEGREE, -1, NULL::INTEGER) QUERY_DEGREE
            FROM
                %s.EXPLAIN_STATEMENT
            WHERE
                %s""";

    private Db2PlanStatementReader() {
    }

    /**
     * The result is an unmodifiable list from Stream.toList, and an empty result set gives an
     * empty list.
     */
    public static List<Db2PlanStatementInfo> readStatements(final Db2PlanReaderContext context) {
        final String sql = String.format(SQL, context.getSchema(), context.getFilter());
        return context.getProvider().getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(Db2PlanStatementReader::toInfo)
                .toList();
    }

    /**
     * The casts assume the provider maps QUERYNO and QUERY_DEGREE to Integer and TOTAL_COST to
     * Double. A value of a different type throws ClassCastException.
     */
    private static Db2PlanStatementInfo toInfo(final ProviderResultSet.ProviderResultRow row) {
        return new Db2PlanStatementInfo(Db2PlanExplainIdHelper.toExplainId(row),
                (Integer) row.getByName("QUERYNO"),
                (String) row.getByName("QUERYTAG"),
                Db2PlanStatementType.getExistingValue((String) row.getByName("STATEMENT_TYPE")),
                Db2PlanBoolean.getExistingValue((String) row.getByName("UPDATABLE"), "updatable"),
                Db2PlanBoolean.getExistingValue((String) row.getByName("DELETABLE"), "deletable"),
                (Double) row.getByName("TOTAL_COST"),
                (String) row.getByName("STATEMENT_TEXT"),
                (Integer) row.getByName("QUERY_DEGREE"));
    }
}
