/*
 * Builds the row processor for each result set from its columns and the execution options.
 */
package platform.databricks.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class DatabricksRowProcessorProvider implements RowProcessorProvider {
    @Override
    public RowProcessor get(final List<ResultSetColumn> columns, final QueryExecutionOptions options) {
        // A value processor supplied in the options takes precedence. Otherwise a Databricks
        // processor is created and told whether values should be rendered as strings.
        return new BaseRowProcessor(columns, options.getValueProcessor() != null
                ? options.getValueProcessor()
                : new DatabricksValueProcessor(options.isValuesAsString()));
    }
}
