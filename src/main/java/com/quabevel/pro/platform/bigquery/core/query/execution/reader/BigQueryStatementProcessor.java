/*
 * Statement processor whose constructor only picks the BigQuery parts for the shared base: row
 * processing, the generic SQL error processor and BigQuery column-type handling.
 */
package com.quabevel.pro.platform.bigquery.core.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class BigQueryStatementProcessor extends BaseStatementProcessor {
   public BigQueryStatementProcessor(final Statement stmt,
                                     final SqlProcessor sqlProcessor,
                                     final QueryExecutionOptions queryExecutionOptions,
                                     @Nullable final AbortedSource ctx) {
      // ctx may be null and is passed on unchanged; each instance gets its own new row provider,
      // error processor and type processor.
      super(stmt, sqlProcessor, new BigQueryRowProcessorProvider(), queryExecutionOptions, new BaseSqlErrorProcessor(), ctx,
            new BigQueryOriginalColumnTypeProcessor());
   }
}
