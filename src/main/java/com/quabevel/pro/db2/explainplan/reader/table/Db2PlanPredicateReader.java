/*
 * Reads the predicate rows of an explain plan from the EXPLAIN_PREDICATE table in the context's
 * schema, filtered by the context's condition, and turns each row into a Db2PlanPredicateInfo. The
 * query sorts by operator and predicate id, and readPredicates then buckets the converted rows by
 * operator id so callers can look up all predicates of one plan operator.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanPredicateEvaluation;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanRequiredBoolean;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanPredicateInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class Db2PlanPredicateReader {
    /**
     * The first placeholder takes the schema qualifier and the second the WHERE condition. Trimmed
     * and decoded columns keep their original names as aliases so that toInfo can fetch them by
     * name.
     */
    private static final String SQL = """
            SELECT
                TRIM(SOURCE_NAME) SOURCE_NAME
                , TRIM(SOURCE_SCHEMA) SOURCE_SCHEMA
                , TRIM(SOURCE_VERSION) SOURCE_VERSION
                , EXPLAIN_LEVEL
                , STMTNO
                , SECTNO
                , OPERATOR_ID
                , PREDICATE_ID
                , TRIM(HOW_APPLIED) HOW_APPLIED
                , WHEN_EVALUATED
                , TRIM(RELOP_TYPE) RELOP_TYPE
                , SUBQUERY
                , DECODE(FILTER_FACTOR, -1.0, NULL::DOUBLE) FILTER_FACTOR
                , PREDICATE_TEXT
                , RANGE_NUM
                , DECODE(INDEX_COLSEQ, -1, NULL::INTEGER) INDEX_COLSEQ
            FROM
                %s.EXPLAIN_PREDICATE
            WHERE
                %s
            ORDER BY
                OPERATOR_ID
                , PREDICATE_ID""";

    private Db2PlanPredicateReader() {
    }

    /**
     * Each list keeps the query order, so the predicates of one operator arrive sorted by
     * PREDICATE_ID. The map's own iteration order is not defined, and groupingBy throws if any row
     * has a null operator id.
     */
    public static Map<Integer, List<Db2PlanPredicateInfo>> readPredicates(final Db2PlanReaderContext context) {
        final String sql = String.format(SQL, context.getSchema(), context.getFilter());
        return context.getProvider()
                .getSingleResultRows(sql, context.getAbortedSource())
                .stream()
                .map(Db2PlanPredicateReader::toInfo)
                .collect(Collectors.groupingBy(Db2PlanPredicateInfo::getOperatorId));
    }

    /**
     * The casts rely on the provider returning these Java types for the columns, and a value of
     * another type fails with ClassCastException.
     */
    private static Db2PlanPredicateInfo toInfo(final ProviderResultSet.ProviderResultRow row) {
        return new Db2PlanPredicateInfo(Db2PlanExplainIdHelper.toExplainId(row),
                (Integer) row.getByName("OPERATOR_ID"),
                (Integer) row.getByName("PREDICATE_ID"),
                (String) row.getByName("PREDICATE_TEXT"),
                (String) row.getByName("HOW_APPLIED"),
                Db2PlanPredicateEvaluation.getExistingValue((String) row.getByName("WHEN_EVALUATED")),
                (String) row.getByName("RELOP_TYPE"),
                Db2PlanRequiredBoolean.getExistingValue((String) row.getByName("SUBQUERY"), "subquery"),
                (Double) row.getByName("FILTER_FACTOR"),
                (Integer) row.getByName("RANGE_NUM"),
                (Integer) row.getByName("INDEX_COLSEQ"));
    }
}
