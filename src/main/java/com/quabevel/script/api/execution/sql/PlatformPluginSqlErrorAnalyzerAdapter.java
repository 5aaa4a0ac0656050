/*
 * Adapts the platform's SQL error analyzer to the script API. It translates an optional
 * QueryRangeShift into the platform QueryShift, has the platform analyze the error text against
 * the query, and copies the resulting offset and message into an AnalyzedSqlError.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.platform.commonapi.query.error.AnalyzedSQLError;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import javax.annotation.Nullable;

public record PlatformPluginSqlErrorAnalyzerAdapter(SqlProcessor sqlProcessor)
        implements SqlErrorAnalyzer {

    @Override
    public AnalyzedSqlError analyze(String error, String query, @Nullable QueryRangeShift shift) {
        AnalyzedSQLError result =
                sqlProcessor
                        .getErrorAnalyzer()
                        .analyze(
                                error,
                                query,
                                shift == null
                                        ? new SQLErrorAnalyzer.QueryShift()
                                        : new SQLErrorAnalyzer.QueryShift(
                                                shift.offsetShift(),
                                                shift.lineShift(),
                                                shift.columnShift()));
        return new AnalyzedSqlError(result.offset(), result.message());
    }
}
