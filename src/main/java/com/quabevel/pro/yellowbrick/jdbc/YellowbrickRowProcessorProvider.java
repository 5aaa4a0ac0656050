/*
 * Supplies the row processor used when reading Yellowbrick result sets, pairing the result columns
 * with a value processor.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;

import java.util.List;

public class YellowbrickRowProcessorProvider implements RowProcessorProvider {

	@Override
	public RowProcessor get(List<ResultSetColumn> resultSetColumns, QueryExecutionOptions executionOptions) {
		// A value processor set in the execution options takes precedence; otherwise a new
		// YellowbrickValueProcessor is created and told whether values should be returned as
		// strings.
		return new BaseRowProcessor(resultSetColumns, executionOptions.getValueProcessor() != null ?
				executionOptions.getValueProcessor() :
				new YellowbrickValueProcessor(executionOptions.isValuesAsString()));
	}

}
