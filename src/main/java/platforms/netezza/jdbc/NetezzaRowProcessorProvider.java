/*
 * Creates row processors for Netezza result sets, choosing which value processor turns column
 * values into row data.
 */
package platforms.netezza.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class NetezzaRowProcessorProvider implements RowProcessorProvider {

    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
        // A value processor supplied in the options takes precedence. Otherwise a
        // NetezzaValueProcessor is built, honoring the option to return values as strings.
        return new BaseRowProcessor(columns, options.getValueProcessor()!=null ? options.getValueProcessor() : new NetezzaValueProcessor(options.isValuesAsString()));
    }
}
