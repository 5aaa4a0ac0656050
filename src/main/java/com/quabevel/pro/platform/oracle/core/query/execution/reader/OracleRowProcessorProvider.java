/*
 * Builds the row processor for an Oracle result: the base row processor over the given columns,
 * paired with a value processor chosen from the execution options.
 */
package com.quabevel.pro.platform.oracle.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

/** Row processor provider for Oracle. */
public class OracleRowProcessorProvider implements RowProcessorProvider {

  @Override
  public RowProcessor get(List<ResultSetColumn> columns, QueryExecutionOptions options) {
    // A value processor supplied in the options takes precedence. Otherwise a new
    // OracleValueProcessor is created that honours the values-as-string option.
    return new BaseRowProcessor(
        columns,
        options.getValueProcessor() != null
            ? options.getValueProcessor()
            : new OracleValueProcessor(options.isValuesAsString()));
  }
}
