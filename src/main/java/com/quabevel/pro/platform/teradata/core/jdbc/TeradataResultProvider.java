/*
 * Executes Teradata SQL through the shared result provider, but first intercepts
 * transaction-control sentinels. When the batch is exactly one statement containing a sentinel
 * token, the matching autocommit, commit or rollback call is made directly on the JDBC connection.
 * An empty iterator backed by a do-nothing statement processor is then returned, so the sentinel
 * text is never sent to the server. Everything else goes to the superclass unchanged.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TeradataResultProvider extends BasePlatformResultProvider {

    /**
     * No-op implementation returned when transaction sentinels are intercepted so no JDBC statement is created.
     */
    private static final StatementProcessor NO_OP_STATEMENT_PROCESSOR = new StatementProcessor() {
        @Override
        public SqlResult getResult() {
            return null;
        }

        @Override
        public boolean execute(final String statement) {
            return false;
        }

        @Override
        public boolean hasNextResult() {
            return false;
        }

        @Override
        public void cancel() {
            // no-op
        }

        @Override
        public void close() {
            // no-op
        }
    };

    /**
     * Kept so sentinels can be applied directly on the same JDBC connection that is passed to the
     * superclass.
     */
    private final Connection connection;

    public TeradataResultProvider(final Connection connection, final StatementProcessorProvider statementProcessorProvider) {
        super(connection, statementProcessorProvider);
        this.connection = connection;
    }

    @Override
    public SqlResultIterator getResultAsIterator(
            final @Nonnull List<String> sqls,
            final @Nonnull QueryExecutionOptions options,
            final @Nullable AbortedSource abortedSource) {
        // Only single-statement lists are checked; a sentinel inside a multi-statement list is
        // passed to the superclass like ordinary SQL.
        if (sqls.size() == 1 && handleTransactionSentinel(sqls.get(0))) {
            return emptyResult();
        }
        return super.getResultAsIterator(sqls, options, abortedSource);
    }

    /**
     * Intercepts Teradata transaction sentinel queries and applies them via the JDBC connection.
     *
     * @return true if the statement was a sentinel and was handled; false otherwise
     */
    private boolean handleTransactionSentinel(final String statement) {
        try {
            // Tokens are matched by substring, so the sentinel comment may sit anywhere in the
            // statement text. The checks run in this order, and the first match returns.
            if (TeradataTransactionSentinel.isAutocommitOn(statement)) {
                connection.setAutoCommit(true);
                return true;
            }
            if (TeradataTransactionSentinel.isAutocommitOff(statement)) {
                connection.setAutoCommit(false);
                return true;
            }
            if (TeradataTransactionSentinel.isCommit(statement)) {
                connection.commit();
                return true;
            }
            if (TeradataTransactionSentinel.isRollback(statement)) {
                connection.rollback();
                return true;
            }
        } catch (final SQLException ex) {
            // The method declares no checked exceptions, so a JDBC SQLException from
            // setAutoCommit, commit or rollback is wrapped in DataProviderException.
            throw new DataProviderException(ex);
        }
        return false;
    }

    private static SqlResultIterator emptyResult() {
        // Pairing the no-op processor with an empty list gives callers an iterator with no
        // results, and no JDBC Statement is created.
        return new SqlResultIterator(NO_OP_STATEMENT_PROCESSOR, List.of());
    }
}
