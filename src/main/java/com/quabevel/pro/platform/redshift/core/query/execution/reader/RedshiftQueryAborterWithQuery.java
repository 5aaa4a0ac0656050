/*
 * Cancels a running Redshift query from a second connection, using the backend process id captured
 * from the query's own session. getServerInfo decides whether the server is serverless by checking
 * select privilege on stv_sessions. Its result is passed to getInstance, which reads the pid on
 * the query connection, plus the start time and user|db pair when the server is not serverless.
 * abort later opens a connection from the supplier, checks the session is still the same one,
 * follows a restarted session to its new pid if needed, and sends CANCEL. As a last resort it
 * calls Statement.cancel(), and each step is logged with its timing.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

import com.quabevel.pro.common.exceptions.QuabevelCausedException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryAborter;
import com.quabevel.pro.platform.commonapi.util.OperationInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftQueryAborterWithQuery implements QueryAborter {

    private static final Logger log = LoggerFactory.getLogger(RedshiftQueryAborterWithQuery.class);

    private static final String ONE_ROW_OBTAINED = "1 row";
    private static final String NO_ROWS_OBTAINED = "0 rows";

    /**
     * A row comes back only when the current user can read stv_sessions; getServerInfo treats no
     * row as a serverless server.
     */
    public static final String QUERY_HAS_STV_SESSIONS_PRIVILEGE = "SELECT 1 WHERE has_table_privilege('stv_sessions', " +
            "'select')";
    /**
     * The three columns become pid, start time and the user|db pair in the constructor; starttime
     * is cast to varchar so abort can compare it as text.
     */
    public static final String QUERY_SESSION = "SELECT process, starttime::varchar, user_name || '|' || db_name FROM" +
            " stv_sessions WHERE process = pg_backend_pid()";
    public static final String QUERY_SESSION_ID = "SELECT pg_backend_pid()";

    /**
     * Requiring pid, start time and user|db to match together keeps a pid now held by another
     * session from counting as the original one.
     */
    private static final String QUERY_VERIFY_SESSION = "SELECT 1 FROM stv_sessions WHERE process = %s AND starttime" +
            "::varchar = '%s' AND user_name || '|' || db_name = '%s'";
    private static final String QUERY_CANCEL = "CANCEL %s";
    /**
     * Maps the old pid to the new one for a restarted session, filtered by the same user|db pair.
     */
    private static final String QUERY_RESTARTED_SESSION = "SELECT newpid FROM stl_restarted_sessions WHERE oldpid = " +
            "%s AND username || '|' || dbname = '%s'";

    private final boolean isServerless;
    private final Supplier<Connection> abortConnectionSupplier;
    /**
     * Not final because abort replaces it with a restarted session's pid, so a later abort on this
     * instance cancels by the new pid.
     */
    private String pid;
    private final String startTime;
    private final String userAndDb;

    public RedshiftQueryAborterWithQuery(boolean isServerless, Supplier<Connection> abortConnectionSupplier,
                                         String pid, String startTime, String userAndDb) {
        this.isServerless = isServerless;
        this.abortConnectionSupplier = abortConnectionSupplier;
        this.pid = pid;
        this.startTime = startTime;
        this.userAndDb = userAndDb;
    }

    @Override
    public void abort(Statement stmt) {
        // abortOp is set to null in the catch, so the finally block logs success only when no
        // SQLException occurred.
        var abortOp = logStart("Abort query");
        try {
            var connectOp = logStart("Abort connection creation");
            try (Connection connection = abortConnectionSupplier.get()) {
                logFinish(connectOp);
                try (Statement abortStmt = connection.createStatement()) {
                    // On serverless no start time or user|db was captured, so the pid is taken as
                    // current without verification.
                    var isPidActual = isServerless;
                    if (!isPidActual) {
                        String pidVerifyQuery = QUERY_VERIFY_SESSION
                                .formatted(pid, startTime, SqlValueUtils.escapeSingleQuotesWithDuplicating(userAndDb));
                        var verifyOp = logStart(pidVerifyQuery);
                        try (var resultSet = abortStmt.executeQuery(pidVerifyQuery)) {
                            isPidActual = resultSet.next();
                        }
                        logFinish(verifyOp.appendOperation(isPidActual ? ONE_ROW_OBTAINED : NO_ROWS_OBTAINED));
                    }
                    if (isPidActual) {
                        var cancelQuery = QUERY_CANCEL.formatted(pid);
                        var cancelOp = logStart(cancelQuery);
                        abortStmt.execute(cancelQuery);
                        logFinish(cancelOp);
                    } else {
                        // The pid no longer matches a live session with the captured details, so
                        // look for a restarted session that replaced it.
                        String restartedQuery = QUERY_RESTARTED_SESSION
                                .formatted(pid, SqlValueUtils.escapeSingleQuotesWithDuplicating(userAndDb));
                        var restartedOp = logStart(restartedQuery);
                        try (var resultSet = abortStmt.executeQuery(restartedQuery)) {
                            if (resultSet.next()) {
                                pid = resultSet.getString(1);
                                logFinish(restartedOp.appendOperation(ONE_ROW_OBTAINED));
                                var cancelQuery = QUERY_CANCEL.formatted(pid);
                                var cancelOp = logStart(cancelQuery);
                                abortStmt.execute(cancelQuery);
                                logFinish(cancelOp);
                                // Returning here skips the Statement.cancel() fallback, since the
                                // replacement pid has been cancelled.
                                return;
                            }
                            logFinish(restartedOp.appendOperation(NO_ROWS_OBTAINED));
                        }
                        // Reached when neither the original nor a restarted session was found; the
                        // JDBC statement is cancelled directly unless it is already closed.
                        if (!stmt.isClosed()) {
                            var cancelOp = logStart("Statement.cancel()");
                            stmt.cancel();
                            logFinish(cancelOp);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            logException(abortOp, e);
            abortOp = null;
            throw new QuabevelCausedException(e);
        } finally {
            if (abortOp != null) {
                logFinish(abortOp);
            }
        }
    }

    /**
     * Runs on the given connection and yields serverless=false when the privilege query returns a
     * row, true when it returns none. Failures are logged and surface as DataProviderException.
     */
    public static RedshiftServerInfo getServerInfo(Connection connection) {
        var op = logStart(QUERY_HAS_STV_SESSIONS_PRIVILEGE);
        try (Statement stmt = connection.createStatement()) {
            try (ResultSet resultset = stmt.executeQuery(QUERY_HAS_STV_SESSIONS_PRIVILEGE)) {
                RedshiftServerInfo result;
                if (resultset.next()) {
                    result = new RedshiftServerInfo(false);
                    logFinish(op.appendOperation(ONE_ROW_OBTAINED));
                } else {
                    result = new RedshiftServerInfo(true);
                }
                return result;
            }
        } catch (DataProviderException e) {
            logException(op, e);
            throw e;
        } catch (Exception e) {
            logException(op, e);
            throw new DataProviderException(e.getMessage(), e);
        }
    }

    public static RedshiftQueryAborterWithQuery getInstance(Connection connection,
                                                            Supplier<Connection> abortConnectionSupplier,
                                                            Object serverInfo) {
        // serverInfo is expected to be the object from getServerInfo; any other type fails the
        // cast and is wrapped in DataProviderException by the generic catch.
        var info = (RedshiftServerInfo) serverInfo;
        // pg_backend_pid() names the session of this connection, so this must run on the
        // connection executing the query to be aborted, not on one from the supplier.
        var query = info.isServerLess() ? QUERY_SESSION_ID : QUERY_SESSION;
        var op = logStart(query);
        try (Statement stmt = connection.createStatement()) {
            try (ResultSet resultset = stmt.executeQuery(query)) {
                RedshiftQueryAborterWithQuery result;
                if (resultset.next()) {
                    result = new RedshiftQueryAborterWithQuery(
                            info.isServerLess(),
                            abortConnectionSupplier,
                            resultset.getString(1),
                            info.isServerLess() ? null : resultset.getString(2),
                            info.isServerLess() ? null : resultset.getString(3));
                    logFinish(op.appendOperation(ONE_ROW_OBTAINED));
                } else {
                    // A missing session row is an error, not an aborter without a pid; the first
                    // catch rethrows it as is.
                    throw new DataProviderException("Session info is not obtained");
                }
                return result;
            }
        } catch (DataProviderException e) {
            logException(op, e);
            throw e;
        } catch (Exception e) {
            logException(op, e);
            throw new DataProviderException(e.getMessage(), e);
        }
    }

    /**
     * Logs the operation text at info level and starts an OperationInfo whose start time later
     * measures the duration.
     */
    private static OperationInfo logStart(String operation) {
        log.info(operation);
        return new OperationInfo(operation);
    }

    private static void logFinish(OperationInfo operationInfo) {
        CommonUtils.logSuccess(log, operationInfo.getOperation(), operationInfo.getStart());
    }

    private static void logException(OperationInfo operationInfo, Exception e) {
        CommonUtils.logException(log, e, operationInfo.getOperation(), operationInfo.getStart());
    }
}
