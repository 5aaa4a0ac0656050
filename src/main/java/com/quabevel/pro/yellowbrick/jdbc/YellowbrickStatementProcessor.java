/*
 * Transaction-bound statement processor for Yellowbrick: the base processor is configured with
 * Yellowbrick row and column-type processors and the base SQL error handling.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class YellowbrickStatementProcessor extends BaseStatementProcessor {

	public YellowbrickStatementProcessor(Statement stmt, SqlProcessor sqlProcessor,
										 QueryExecutionOptions options, @Nullable AbortedSource ctx) {
		// A new row processor provider and column-type processor are created for each statement
		// processor; ctx may be null.
		super(stmt, sqlProcessor, new YellowbrickRowProcessorProvider(), options, new BaseSqlErrorProcessor(), ctx,
				new YellowbrickOriginalColumnTypeProcessor());
	}

}
