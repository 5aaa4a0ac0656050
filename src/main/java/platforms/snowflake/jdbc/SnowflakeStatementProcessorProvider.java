/*
 * Factory that keeps a single SqlProcessor, taken in through the Lombok-generated constructor, and
 * builds a new SnowflakeStatementProcessor for every statement it is asked to handle.
 */
package platforms.snowflake.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SnowflakeStatementProcessorProvider implements StatementProcessorProvider {
  private final SqlProcessor sqlProcessor;

  @Override
  public StatementProcessor get(
      Statement stmt, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
    // The same SqlProcessor is shared by every processor this provider creates.
    return new SnowflakeStatementProcessor(stmt, sqlProcessor, options, ctx);
  }
}
