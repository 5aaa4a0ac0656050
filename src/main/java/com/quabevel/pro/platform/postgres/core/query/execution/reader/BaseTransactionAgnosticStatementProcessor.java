/*
 * Wraps a BaseStatementProcessor so that queries run inside a transaction. Before every execute,
 * auto-commit is turned off on the statement's own connection. Cancel and close turn it back on
 * before delegating, and every other call passes straight through. Any SQLException from the
 * connection is rethrown as a DataProviderException.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.annotation.Nullable;

/**
 * {@link StatementProcessor} with transaction logic.
 * <p>
 *     Queries are executed with Auto Commit disabled; Auto Commit is switched back on
 *     when the processor is cancelled or closed.
 * </p>
 */
public class BaseTransactionAgnosticStatementProcessor implements StatementProcessor {
    private final Statement statement;
    private final StatementProcessor statementProcessor;

    public BaseTransactionAgnosticStatementProcessor(
            Statement stmt,
            SqlProcessor sqlProcessor,
            QueryExecutionOptions options,
            RowProcessorProvider rowProcessorProvider,
            OriginalColumnTypeProcessor originalColumnTypeProcessor,
            @Nullable AbortedSource ctx) {
        // The raw statement is kept only to reach its connection when toggling auto-commit.
        this.statement = stmt;
        // The delegate does the real execution and reading, using a base SQL error processor and
        // the given row and column-type processors.
        this.statementProcessor = new BaseStatementProcessor(
                stmt,
                sqlProcessor,
                rowProcessorProvider,
                options,
                new BaseSqlErrorProcessor(),
                ctx,
                originalColumnTypeProcessor);
    }

    @Override
    public SqlResult getResult() {
        return statementProcessor.getResult();
    }

    @Override
    public boolean execute(String query) {
        try {
            // Auto-commit must be off before the delegate executes, otherwise each statement would
            // commit on its own.
            setAutoCommit(false);
            return statementProcessor.execute(query);
        } catch (SQLException ex) {
            throw new DataProviderException(ex);
        }
    }

    @Override
    public boolean hasNextResult() {
        return statementProcessor.hasNextResult();
    }

    @Override
    public void cancel() {
        try {
            // Per JDBC, switching auto-commit back on while a transaction is open commits it. If
            // this call throws, the delegate's cancel is not reached.
            setAutoCommit(true);
            statementProcessor.cancel();
        } catch (SQLException ex) {
            throw new DataProviderException(ex);
        }
    }

    @Override
    public void close() {
        try {
            // Same order as cancel. If restoring auto-commit fails, the delegate is not closed.
            setAutoCommit(true);
            statementProcessor.close();
        } catch (SQLException ex) {
            throw new DataProviderException(ex);
        }
    }

    /**
     * Calls the driver only when the mode actually differs, so repeated execute calls do not reset
     * or commit anything.
     */
    private void setAutoCommit(boolean flag) throws SQLException {
        Connection connection = statement.getConnection();
        if (connection.getAutoCommit() != flag) {
            connection.setAutoCommit(flag);
        }
    }
}
