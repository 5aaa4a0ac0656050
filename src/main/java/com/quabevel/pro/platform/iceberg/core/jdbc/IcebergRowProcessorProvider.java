/*
 * Creates the row processor for a query result over the given columns. When the execution options
 * already supply a value processor, that one is used; otherwise a new IcebergValueProcessor is
 * built from the options' values-as-string flag.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class IcebergRowProcessorProvider implements RowProcessorProvider {

    @Override
    public RowProcessor get(final List<ResultSetColumn> columns, final QueryExecutionOptions options) {
        return new BaseRowProcessor(columns,
                options.getValueProcessor() != null
                        ? options.getValueProcessor()
                        : new IcebergValueProcessor(options.isValuesAsString()));
    }
}
