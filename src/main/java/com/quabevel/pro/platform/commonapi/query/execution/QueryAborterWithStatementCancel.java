/*
 * Cancels a running JDBC statement unless it is already closed, logging any SQLException and
 * rethrowing it wrapped in an unchecked QuabevelCausedException; one shared instance is exposed as
 * a constant.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.common.exceptions.QuabevelCausedException;

import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryAborterWithStatementCancel implements QueryAborter {

    private static final Logger log = LoggerFactory.getLogger(QueryAborterWithStatementCancel.class);

    public static final QueryAborterWithStatementCancel QUERY_ABORTER_WITH_STATEMENT_CANCEL = new QueryAborterWithStatementCancel();

    @Override
    public void abort(Statement stmt) {
        try {
            // The isClosed check keeps cancel away from statements that are already finished.
            if (!stmt.isClosed()) {
                stmt.cancel();
            }
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            throw new QuabevelCausedException(e);
        }
    }
}
