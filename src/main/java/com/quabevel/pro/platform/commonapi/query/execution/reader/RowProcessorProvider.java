/*
 * Creates the RowProcessor for a given column list and execution options.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;

import java.util.List;

public interface RowProcessorProvider {

  RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options);
}
