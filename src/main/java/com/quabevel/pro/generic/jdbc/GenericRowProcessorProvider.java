/*
 * Supplies a row processor for a result set's columns, pairing those columns with the value
 * processor that converts each cell.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class GenericRowProcessorProvider implements RowProcessorProvider {

    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
        // A value processor set in the options wins; when it is null, a GenericValueProcessor is
        // made that follows the options' values-as-string flag.
        return new BaseRowProcessor(
                columns,
                options.getValueProcessor() != null
                        ? options.getValueProcessor()
                        : new GenericValueProcessor(options.isValuesAsString())
        );
    }

}
