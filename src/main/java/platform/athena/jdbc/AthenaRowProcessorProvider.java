/*
 * Supplies a BaseRowProcessor for each result set, and uses the caller's value processor when the
 * options carry one.
 */
package platform.athena.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class AthenaRowProcessorProvider implements RowProcessorProvider {
    @Override
    public RowProcessor get(
            final List<ResultSetColumn> columns,
            final QueryExecutionOptions options) {

        // Without a value processor in the options, a new AthenaValueProcessor is created that
        // follows the values-as-string flag.
        return new BaseRowProcessor(columns,
                options.getValueProcessor() != null
                        ? options.getValueProcessor()
                        : new AthenaValueProcessor(options.isValuesAsString()));
    }
}
