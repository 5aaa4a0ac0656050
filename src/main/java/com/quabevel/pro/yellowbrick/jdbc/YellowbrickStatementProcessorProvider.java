/*
 * Chooses the statement processor for each statement the Yellowbrick result provider executes,
 * based on the execution options; both kinds share the SqlProcessor given at construction.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class YellowbrickStatementProcessorProvider implements StatementProcessorProvider {

	/**
	 * Set through the Lombok-generated constructor and passed to every processor this provider
	 * creates.
	 */
	private final SqlProcessor sqlProcessor;

	@Override
	public StatementProcessor get(Statement statement,
								  QueryExecutionOptions executionOptions, @Nullable AbortedSource abortedSource) {
		// Transaction-agnostic executions get the Postgres-based transaction-agnostic processor;
		// all others get YellowbrickStatementProcessor.
		if (executionOptions.isTransactionAgnostic()) {
			return new YellowbrickTransactionAgnosticStatementProcessor(statement, sqlProcessor,
					executionOptions, abortedSource);
	    }

		return new YellowbrickStatementProcessor(statement, sqlProcessor, executionOptions, abortedSource);
	}
}
