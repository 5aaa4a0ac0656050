/*
 * Supplies row processors for DB2 result sets, choosing which value processor turns raw column
 * values into results.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class Db2RowProcessorProvider implements RowProcessorProvider {

    /**
     * A value processor supplied in the options wins; otherwise a DB2 one is created that honours
     * the values-as-string flag.
     */
    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
        return new BaseRowProcessor(
                columns,
                options.getValueProcessor() == null
                        ? new Db2ValueProcessor(options.isValuesAsString())
                        : options.getValueProcessor());
    }
}
