/*
 * Gives Hive result sets a BaseRowProcessor over the given columns. It uses the value processor
 * from the options when one is set. Otherwise it uses a new HiveValueProcessor that follows the
 * options' values-as-string flag.
 */
package platforms.hive.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class HiveRowProcessorProvider implements RowProcessorProvider
{
    public HiveRowProcessorProvider()
    {
    }

    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options)
    {
        return new BaseRowProcessor(columns, options.getValueProcessor() != null ? options.getValueProcessor() : new HiveValueProcessor(options.isValuesAsString()));
    }
}
