/*
 * Builds the row processor for a result set, using the value processor from the query options when
 * one is given and a BigQuery one otherwise.
 */
package com.quabevel.pro.platform.bigquery.core.query.execution.reader;

import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryTemporalValueReader;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryValueProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.RowProcessorProvider;
import com.quabevel.pro.platform.commonapi.query.execution.reader.TemporalReaderAware;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ValueProcessor;

import java.util.List;

public class BigQueryRowProcessorProvider implements RowProcessorProvider {
   @Override
   public RowProcessor get(final List<ResultSetColumn> columns, final QueryExecutionOptions queryExecutionOptions) {
      final ValueProcessor valueProcessorFromOptions = queryExecutionOptions.getValueProcessor();
      // A processor that accepts a temporal reader is given the BigQuery reader, which changes the
      // object the options hold, so later queries that share those options see it too; a null
      // processor fails instanceof and skips this step.
      if (valueProcessorFromOptions instanceof TemporalReaderAware) {
         ((TemporalReaderAware)valueProcessorFromOptions).use(new BigQueryTemporalValueReader());
      }
      // When the options carry no processor, values are read by a BigQueryValueProcessor, as
      // strings when the options ask for that.
      final ValueProcessor valueProcessor = valueProcessorFromOptions != null ? valueProcessorFromOptions : new BigQueryValueProcessor(queryExecutionOptions.isValuesAsString());
      return new BaseRowProcessor(columns, valueProcessor);
   }
}
