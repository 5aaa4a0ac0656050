/*
 * Factory handed to the result provider that creates a new BigQueryStatementProcessor for every
 * statement, reusing the one SqlProcessor it was built with.
 */
package com.quabevel.pro.platform.bigquery.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class BigQueryStatementProcessorProvider implements StatementProcessorProvider {
   /**
    * Set by the Lombok-generated constructor and shared by every processor this provider makes.
    */
   private final SqlProcessor sqlProcessor;

   @Override
   public StatementProcessor get(final Statement stmt,
                                 final QueryExecutionOptions queryExecutionOptions,
                                 final AbortedSource ctx) {
      return new BigQueryStatementProcessor(stmt, sqlProcessor, queryExecutionOptions, ctx);
   }
}
