/*
 * Binds the generic statement processor to Snowflake behaviour by supplying Snowflake row, SQL
 * error and column type processors, while the statement, SQL processor, options and abort source
 * come from the caller.
 */
package platforms.snowflake.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class SnowflakeStatementProcessor extends BaseStatementProcessor {

  public SnowflakeStatementProcessor(
      Statement stmt, SqlProcessor sqlProcessor, QueryExecutionOptions options,
      @Nullable AbortedSource ctx) {
    // The abort source may be null and is handed to the base class as is; each statement gets its
    // own new helper instances.
    super(stmt, sqlProcessor, new SnowflakeRowProcessorProvider(), options,
        new SnowflakeSqlErrorProcessor(), ctx, new SnowflakeOriginalColumnTypeProcessor());
  }

}
