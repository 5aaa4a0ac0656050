/*
 * Creates the row processor for one result set, pairing its columns with a value processor.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class GreenplumRowProcessorProvider implements RowProcessorProvider {
    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
        // A value processor set in the options is used as is. Otherwise a new
        // GreenplumValueProcessor follows the options' values-as-string flag.
        return new BaseRowProcessor(columns,
                (options.getValueProcessor() != null) ? options.getValueProcessor() :
                        new GreenplumValueProcessor(options.isValuesAsString()));
    }
}
