/*
 * Builds the row processor for a result set, pairing the given columns with a value processor
 * chosen per call from the execution options.
 */
package platforms.snowflake.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class SnowflakeRowProcessorProvider implements RowProcessorProvider {
  @Override
  public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
    // A value processor supplied in the options takes priority. Otherwise a new
    // SnowflakeValueProcessor is created for this call, honouring the options' values-as-string
    // flag.
    return new BaseRowProcessor(
        columns,
            options.getValueProcessor() != null
                    ? options.getValueProcessor()
                    : new SnowflakeValueProcessor(options.isValuesAsString()));
  }
}
