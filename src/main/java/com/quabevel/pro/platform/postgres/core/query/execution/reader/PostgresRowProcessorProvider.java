/*
 * Builds a base row processor for a result's columns, choosing which value processor converts each
 * cell.
 */
package com.quabevel.pro.platform.postgres.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

/**
 * postgres implementation of {@literal RowProcessorProvider}.
 */
public class PostgresRowProcessorProvider implements RowProcessorProvider {
    /**
     * A value processor supplied in the options takes precedence. Otherwise a Postgres value
     * processor is created that honours the values-as-string flag.
     */
    @Override
    public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
        return new BaseRowProcessor(
                columns,
                (options.getValueProcessor() != null)
                        ? options.getValueProcessor()
                        : new PostgresValueProcessor(options.isValuesAsString()));
    }
}
