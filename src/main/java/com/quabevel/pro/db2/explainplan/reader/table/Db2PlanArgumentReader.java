/*
 * Loads the EXPLAIN_ARGUMENT rows that match the context filter. It normalises each value, drops
 * blank ones, and groups the rest by operator id, keeping the query order within each list.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanArgumentType;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanArgumentInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class Db2PlanArgumentReader {
    /**
     * COALESCE uses ARGUMENT_VALUE and falls back to LONG_ARGUMENT_VALUE only when the short value
     * is null.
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
            , ARGUMENT_TYPE
            , COALESCE(ARGUMENT_VALUE, LONG_ARGUMENT_VALUE) ARGUMENT_VALUE
        FROM
            %s.EXPLAIN_ARGUMENT
        WHERE
            %s
        ORDER BY
            OPERATOR_ID
            , ARGUMENT_TYPE""";

    private Db2PlanArgumentReader() {
    }

    /**
     * A null value from getValue counts as blank here and is removed too.
     */
    public static Map<Integer, List<Db2PlanArgumentInfo>> readArguments(
        final Db2PlanReaderContext context
    ) {
        var sql = String.format(SQL, context.getSchema(), context.getFilter());

        return context.getProvider()
            .getSingleResultRows(sql, context.getAbortedSource())
            .stream()
            .map(Db2PlanArgumentReader::toInfo)
            .filter(i -> !CommonStringUtils.isBlank(i.getValue()))
            .collect(Collectors.groupingBy(Db2PlanArgumentInfo::getOperatorId));
    }

    private static Db2PlanArgumentInfo toInfo(
        final ProviderResultSet.ProviderResultRow row
    ) {
        return new Db2PlanArgumentInfo(
            Db2PlanExplainIdHelper.toExplainId(row),

            (Integer)row.getByName("OPERATOR_ID"),
            Db2PlanArgumentType.getValue((String)row.getByName("ARGUMENT_TYPE")),
            getValue(row)
        );
    }

    /**
     * Trims the value first, so " TRUE " becomes "TRUE" and then Db2PlanBoolean.YES's string. The
     * String switch compares exactly, so a lowercase "yes" is left unchanged. A null value skips
     * the switch and comes back as null.
     */
    private static String getValue(
        final ProviderResultSet.ProviderResultRow row
    ) {
        var value = CommonStringUtils.trimIfNotNull((String)row.getByName("ARGUMENT_VALUE"));

        if (value != null) {
            switch (value) {
                case "TRUE", "YES" -> value = Db2PlanBoolean.YES.toString();
                case "FALSE", "NO" -> value = Db2PlanBoolean.NO.toString();
                default -> {
                    /* keep the value as is */
                }
            }
        }

        return value;
    }
}
