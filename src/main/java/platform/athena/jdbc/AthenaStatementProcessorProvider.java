/*
 * Creates a new AthenaStatementProcessor for each JDBC statement, all sharing the one SqlProcessor
 * given at construction.
 */
package platform.athena.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

public class AthenaStatementProcessorProvider implements StatementProcessorProvider {
    /**
     * Passed to every processor this provider creates.
     */
    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(final Statement stmt, final QueryExecutionOptions options, @Nullable final AbortedSource ctx) {
        return new AthenaStatementProcessor(stmt, this.sqlProcessor, options, ctx);
    }

    @ConstructorProperties({"sqlProcessor"})
    public AthenaStatementProcessorProvider(final SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }
}
