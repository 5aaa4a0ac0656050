/*
 * Supplies the row processor for each Teradata result set: a base row processor over the given
 * columns. It uses the caller's value processor when the options provide one and otherwise a new
 * TeradataValueProcessor.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class TeradataRowProcessorProvider implements RowProcessorProvider {
    @Override
    public RowProcessor get(final List<ResultSetColumn> resultSetColumns, final QueryExecutionOptions queryExecutionOptions) {
        // The isValuesAsString flag is passed only to the fallback TeradataValueProcessor; a value
        // processor supplied in the options is used as given.
        return new BaseRowProcessor(resultSetColumns, queryExecutionOptions.getValueProcessor() != null
                ? queryExecutionOptions.getValueProcessor()
                : new TeradataValueProcessor(queryExecutionOptions.isValuesAsString()));
    }
}
