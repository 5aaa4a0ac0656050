/*
 * Used when execution options ask for transaction-agnostic execution, reusing the Postgres base
 * processor with Yellowbrick row and column-type handling.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.postgres.base.old.jdbc.BaseTransactionAgnosticStatementProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class YellowbrickTransactionAgnosticStatementProcessor extends BaseTransactionAgnosticStatementProcessor {

	public YellowbrickTransactionAgnosticStatementProcessor(final Statement statement, SqlProcessor sqlProcessor,
															final QueryExecutionOptions options, @Nullable AbortedSource ctx) {
		// This base takes the row processor provider before the column-type processor, with the
		// abort source last.
		super(statement, sqlProcessor, options, new YellowbrickRowProcessorProvider(),
				new YellowbrickOriginalColumnTypeProcessor(), ctx);
	}

}
