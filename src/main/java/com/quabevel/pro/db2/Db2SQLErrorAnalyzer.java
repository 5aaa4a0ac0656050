/*
 * Wraps each error message unchanged in an AnalyzedSQLError with 0, without inspecting the query
 * or shift.
 */
package com.quabevel.pro.db2;

import com.quabevel.pro.platform.commonapi.query.error.AnalyzedSQLError;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

public final class Db2SQLErrorAnalyzer implements SQLErrorAnalyzer {

    @Override
    public AnalyzedSQLError analyze(String error, String query, final QueryShift shift) {
        return new AnalyzedSQLError(0, error);
    }
}
