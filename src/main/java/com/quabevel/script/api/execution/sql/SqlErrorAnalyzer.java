package com.quabevel.script.api.execution.sql;

import javax.annotation.Nullable;

/**
 * Turns raw database error text into structured error information, using the executed SQL and its
 * position shift.
 */
public interface SqlErrorAnalyzer {

    /**
     * Analyzes a SQL execution error and extracts structured information when possible.
     *
     * @param rawMessage the original error message
     * @param transformedSql the executed SQL
     * @param beginShift the position shift of the query, or {@code null} if unknown
     * @return an {@link AnalyzedSqlError} with the analysis result
     */
    AnalyzedSqlError analyze(String rawMessage, String transformedSql, @Nullable QueryRangeShift beginShift);
}
