/*
 * Sets up the generic statement processor for Hive. It supplies Hive's row processor provider and
 * original column type processor plus a plain BaseSqlErrorProcessor, alongside the caller's
 * statement, SQL processor, options and optional abort source.
 */
package platforms.hive.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class HiveStatementProcessor extends BaseStatementProcessor
{
    public HiveStatementProcessor(Statement stmt, SqlProcessor sqlProcessor, QueryExecutionOptions options, @Nullable AbortedSource ctx)
    {
        super(stmt, sqlProcessor, new HiveRowProcessorProvider(), options, new BaseSqlErrorProcessor(), ctx, new HiveOriginalColumnTypeProcessor());
    }
}
