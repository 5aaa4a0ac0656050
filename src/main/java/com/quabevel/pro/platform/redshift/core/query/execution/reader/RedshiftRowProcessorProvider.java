/*
 * Builds the row processor for a Redshift result set: a BaseRowProcessor over the given columns.
 * It uses the caller's value processor when the options supply one, and otherwise a new
 * RedshiftValueProcessor that honours the values-as-string option.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class RedshiftRowProcessorProvider implements RowProcessorProvider {
    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
        return new BaseRowProcessor(
                columns,
                options.getValueProcessor() != null
                        ? options.getValueProcessor()
                        : new RedshiftValueProcessor(options.isValuesAsString())
        );
    }
}
