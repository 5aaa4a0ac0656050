/*
 * Creates a new HiveStatementProcessor for each statement, passing every one the single
 * SqlProcessor given at construction.
 */
package platforms.hive.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

public class HiveStatementProcessorProvider implements StatementProcessorProvider
{
    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx)
    {
        return new HiveStatementProcessor(stmt, this.sqlProcessor, options, ctx);
    }

    @ConstructorProperties({"sqlProcessor"})
    public HiveStatementProcessorProvider(final SqlProcessor sqlProcessor)
    {
        this.sqlProcessor = sqlProcessor;
    }
}
