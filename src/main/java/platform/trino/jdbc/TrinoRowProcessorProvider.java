/*
 * Supplies row processors for Trino result sets, each pairing the result columns with a value
 * processor.
 */
package platform.trino.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

/**
 * Trino row processor provider
 */
public class TrinoRowProcessorProvider implements RowProcessorProvider {

    @Override
    public RowProcessor get(final List<ResultSetColumn> columns, final QueryExecutionOptions options) {
        // A value processor supplied in the options is used as is; otherwise a new
        // TrinoValueProcessor is created and told whether values should be read as strings.
        return new BaseRowProcessor(
                columns,
                (options.getValueProcessor() != null) ? options.getValueProcessor() : new TrinoValueProcessor(options.isValuesAsString()));
    }
}
