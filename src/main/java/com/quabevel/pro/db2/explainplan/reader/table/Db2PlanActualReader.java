/*
 * Loads the EXPLAIN_ACTUALS rows that match the context filter, drops rows without a value, and
 * nests them by operator id and then predicate id. Each row's explain id comes from
 * Db2PlanExplainIdHelper.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.db2.explainplan.info.table.Db2PlanActualInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class Db2PlanActualReader {
    /**
     * Key used for actuals whose PREDICATE_ID is null.
     */
    public static final Integer NO_PREDICATE_ID = 0;

    /**
     * The first %s is the schema and the second is the filter. The ORDER BY keeps each inner list
     * in ACTUAL_TYPE order, because groupingBy appends rows in encounter order.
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
            , DBPARTITIONNUM
            , PREDICATE_ID
            , HOW_APPLIED
            , ACTUAL_TYPE
            , ACTUAL_VALUE
        FROM
            %s.EXPLAIN_ACTUALS
        WHERE
            %s
        ORDER BY
            OPERATOR_ID
            , PREDICATE_ID
            , ACTUAL_TYPE""";

    private Db2PlanActualReader() {
    }

    /**
     * OPERATOR_ID must be non-null because groupingBy rejects a null key. For example, rows (op 3,
     * pred null, 10.0) and (op 3, pred 2, null) give {3: {0: [first row]}}, since the second row
     * is dropped for its null value.
     */
    public static Map<Integer, Map<Integer, List<Db2PlanActualInfo>>> readActuals(
        final Db2PlanReaderContext context
    ) {
        var sql = String.format(SQL, context.getSchema(), context.getFilter());

        return context.getProvider()
            .getSingleResultRows(sql, context.getAbortedSource())
            .stream()
            .map(Db2PlanActualReader::toInfo)
            .filter(i -> i.getValue() != null)
            .collect(Collectors.groupingBy(
                Db2PlanActualInfo::getOperatorId,
                Collectors.groupingBy(a -> coalesce(a.getPredicateId(), NO_PREDICATE_ID))
            ));
    }

    /**
     * Returns value if it is non-null, otherwise defaultValue if that is non-null, otherwise the
     * first non-null extra, otherwise null. The call above passes no extras, so the array is
     * empty.
     */
    @SafeVarargs
    private static <T> T coalesce(
        final T value,
        final T defaultValue,
        final T... moreDefaultValues
    ) {
        if (value == null) {
            final T coalesceValue = defaultValue;
            if (coalesceValue == null && moreDefaultValues != null) {
                for (final var defaultValueCandidate : moreDefaultValues) {
                    if (defaultValueCandidate != null) {
                        return defaultValueCandidate;
                    }
                }
            }

            return coalesceValue;
        } else {
            return value;
        }
    }

    /**
     * The casts expect Integer ids and a Double ACTUAL_VALUE from the provider.
     */
    private static Db2PlanActualInfo toInfo(
        final ProviderResultSet.ProviderResultRow row
    ) {
        return new Db2PlanActualInfo(
            Db2PlanExplainIdHelper.toExplainId(row),

            (Integer)row.getByName("OPERATOR_ID"),
            (Integer)row.getByName("DBPARTITIONNUM"),
            (Integer)row.getByName("PREDICATE_ID"),
            (String)row.getByName("HOW_APPLIED"),
            (String)row.getByName("ACTUAL_TYPE"),
            (Double)row.getByName("ACTUAL_VALUE")
        );
    }
}
