/*
 * Cancels or closes a JDBC statement after detaching the abort callback from the context, logging
 * any SQLException instead of throwing it.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;

import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StatementProcessorUtil {
    private static final Logger log = LoggerFactory.getLogger(StatementProcessorUtil.class);

    private StatementProcessorUtil() {}

    public static void disableAbortAndCancelStatement(Statement st, AbortedSource ctx) {
        try {
            try {
                if (ctx != null) ctx.setOnAborted(null);
            } finally {
                if (!st.isClosed()) st.cancel();
            }
        } catch (SQLException ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    public static void disableAbortAndCloseStatement(Statement st, AbortedSource ctx) {
        try {
            try {
                if (ctx != null) ctx.setOnAborted(null);
            } finally {
                // As in the cancel path, the statement is closed even when clearing the callback
                // fails.
                if (!st.isClosed()) st.close();
            }
        } catch (SQLException ex) {
            log.error(ex.getMessage(), ex);
        }
    }
}
