/*
 * Wraps SQL with a query tag and returns the script plus a range shift.
 */
package com.quabevel.script.api.execution.sql;

public interface StatementQueryTagSqlGenerator {
    StatementWithQueryTag generateStatementWithQueryTag(String sql, String queryTag);

    record StatementWithQueryTag(String script, QueryRangeShift queryRange) {}
}
