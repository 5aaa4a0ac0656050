/*
 * Analyzes an SQL error against its query; the two-argument form uses a QueryShift with all three
 * shifts set to zero.
 */
package com.quabevel.pro.platform.commonapi.query.error;

public interface SQLErrorAnalyzer {

    record QueryShift(int offsetShift, int lineShift, int columnShift) {
        public QueryShift() { this(0, 0, 0); }
    }

    default AnalyzedSQLError analyze(String error, String query) {
        return analyze(error, query, new QueryShift());
    }

    AnalyzedSQLError analyze(String error, String query, QueryShift shift);

}
