/*
 * Runs queries on one JDBC Statement and walks its results for the platform's query execution.
 * execute runs the query after the SqlProcessor has tagged it, and hasNextResult moves to the next
 * result; each records whether the current result is a result set. getResult reads that flag, so
 * it is only meaningful after one of those two calls. Each of these three checks for abort first
 * and turns SQLException into DataProviderException. cancel and close go through
 * StatementProcessorUtil together with the abort source.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.logging.BaseQueryLogger;
import com.quabevel.pro.platform.commonapi.query.execution.logging.QueryCall;
import com.quabevel.pro.platform.commonapi.query.execution.logging.QueryLogger;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementErrorConverter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorUtil;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericStatementProcessor implements StatementProcessor {

    private static final Logger log = LoggerFactory.getLogger(GenericStatementProcessor.class);

    /**
     * Upper bound on rows per fetch; see setFetchSize.
     */
    private static final int FETCH_SIZE = 1000;

    private final Statement statement;
    private final SqlProcessor sqlProcessor;
    private final QueryLogger queryLogger;
    private final UnaryOperator<String> tagQuery;
    private final QueryExecutionOptions options;
    private final RowProcessorProvider rowProcessorProvider;
    private final AbortedSource ctx;
    private final SqlErrorProcessor errorProcessor;
    private final OriginalColumnTypeProcessor originalColumnTypeProcessor;

    /**
     * Set by execute and hasNextResult and read by getResult to decide whether a result set is
     * passed on.
     */
    private boolean isResultSetAvailable;

    public GenericStatementProcessor(
            Statement stmt,
            SqlProcessor sqlProcessor,
            QueryExecutionOptions options,
            @Nullable AbortedSource ctx) {
        this.statement = stmt;
        this.sqlProcessor = sqlProcessor;
        this.queryLogger = new BaseQueryLogger(sqlProcessor);
        // The query is passed through the SqlProcessor before execution, while the logger is given
        // the untagged query text.
        this.tagQuery = sqlProcessor::processQueryForExecuting;
        this.rowProcessorProvider = new GenericRowProcessorProvider();
        this.options = options;
        this.ctx = ctx;
        this.errorProcessor = new BaseSqlErrorProcessor();
        this.originalColumnTypeProcessor = new GenericOriginalColumnTypeProcessor();
    }

    @Override
    public boolean execute(String query) {
        // Aborting is checked before the statement is touched, so an aborted run never reaches the
        // driver.
        AbortedSource.checkAborted(ctx);
        final QueryCall call = this.queryLogger.start(query, log);
        try {
            // Set before execute so the limit applies to the rows of this run.
            setFetchSize();
            this.isResultSetAvailable = this.statement.execute(tagQuery.apply(query));
            this.queryLogger.success(call);
            return hasResult(this.isResultSetAvailable);
        } catch (SQLException ex) {
            this.queryLogger.failure(call, ex);
            // The failure is logged against the same call before it is converted and rethrown.
            throw convertError(ex);
        }
    }

    @Override
    public boolean hasNextResult() {
        AbortedSource.checkAborted(ctx);
        try {
            // With no argument, JDBC getMoreResults closes the current ResultSet before moving on.
            this.isResultSetAvailable = this.statement.getMoreResults();
            return hasResult(this.isResultSetAvailable);
        } catch (SQLException ex) {
            throw convertError(ex);
        }
    }

    @Override
    public SqlResult getResult() {
        AbortedSource.checkAborted(ctx);
        try {
            // The result set is passed only when the current result is one; otherwise null is
            // passed, and the update count carries the outcome.
            return SqlResult.create(
                    this.isResultSetAvailable ? this.statement.getResultSet() : null,
                    this.statement.getUpdateCount(),
                    gatherMessages(),
                    this.rowProcessorProvider,
                    this.options,
                    this.ctx,
                    originalColumnTypeProcessor
            );
        } catch (SQLException ex) {
            throw convertError(ex);
        }
    }

    @Override
    public void cancel() {
        StatementProcessorUtil.disableAbortAndCancelStatement(this.statement, ctx);
    }

    @Override
    public void close() {
        StatementProcessorUtil.disableAbortAndCloseStatement(this.statement, ctx);
    }

    /**
     * JDBC marks the end of results with false plus an update count of -1; here warnings also
     * count, so a step that only raises warnings still reports a result. For example, false, -1
     * and no warnings give false. An error reading the update count is logged and treated as no
     * updates.
     */
    private boolean hasResult(boolean resultAvailable) throws SQLException {
        boolean hasUpdates;
        try {
            hasUpdates = this.statement.getUpdateCount() != -1;
        } catch (SQLException e) {
            log.error(e.getMessage());
            hasUpdates = false;
        }
        return resultAvailable || hasUpdates || this.statement.getWarnings() != null;
    }

    // Caps the fetch size when the driver default is unset or larger than the limit.
    private void setFetchSize() throws SQLException {
        // For example, a driver default of 0 becomes 1000, 5000 becomes 1000, and 200 is kept.
        if (this.statement.getFetchSize() == 0 || this.statement.getFetchSize() > FETCH_SIZE) {
            this.statement.setFetchSize(FETCH_SIZE);
        }
    }

    private List<SqlMessage> gatherMessages() throws SQLException {
        List<SqlMessage> messages = Optional.ofNullable(this.statement.getWarnings())
                .map(errorProcessor::process)
                .orElse(List.of());
        // Clearing after reading means the next getResult does not report the same warnings again.
        this.statement.clearWarnings();
        return messages;
    }

    private DataProviderException convertError(SQLException ex) {
        return StatementErrorConverter.toDataProviderException(ex, errorProcessor, sqlProcessor);
    }

}
