/*
 * Wraps a BaseStatementProcessor set up with Athena row processing, Athena column type processing
 * and base SQL error processing, and forwards every call to it. It tracks whether execute has
 * completed, so hasNextResult answers false before any statement has run.
 */
package platform.athena.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class AthenaStatementProcessor implements StatementProcessor {
    private final StatementProcessor statementProcessor;

    /**
     * Set once execute returns normally and never cleared; if execute throws, it stays false.
     */
    private boolean isStatementExecuted;

    public AthenaStatementProcessor(Statement stmt, SqlProcessor sqlProcessor, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
        AthenaRowProcessorProvider rowProcessorProvider = new AthenaRowProcessorProvider();

        // Each instance gets its own row processor provider and column type processor.
        this.statementProcessor = new BaseStatementProcessor(stmt, sqlProcessor, rowProcessorProvider, options, new BaseSqlErrorProcessor(), ctx, new AthenaOriginalColumnTypeProcessor());
    }

    @Override
    public SqlResult getResult() {
        return statementProcessor.getResult();
    }

    @Override
    public boolean execute(String sql) {
        boolean isResultAvailable = statementProcessor.execute(sql);
        isStatementExecuted = true;
        return isResultAvailable;
    }

    @Override
    public boolean hasNextResult() {
        // Before a successful execute, false is returned without calling the wrapped processor.
        if (isStatementExecuted) {
            return statementProcessor.hasNextResult();
        }
        return false;
    }

    @Override
    public void cancel() {
        statementProcessor.cancel();
    }

    @Override
    public void close() {
        statementProcessor.close();
    }
}
