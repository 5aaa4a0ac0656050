/*
 * Sets up the base statement processor with the Databricks row and column-type processors and the
 * generic SQL error processor. Execution itself stays in the base class.
 */
package platform.databricks.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class DatabricksStatementProcessor extends BaseStatementProcessor {
    public DatabricksStatementProcessor(final Statement statement, final SqlProcessor sqlProcessor,
                                        final QueryExecutionOptions options, @Nullable final AbortedSource abortedSource) {
        // New row, error and type processors are created for each statement. abortedSource may be
        // null.
        super(statement, sqlProcessor, new DatabricksRowProcessorProvider(), options,
                new BaseSqlErrorProcessor(), abortedSource, new DatabricksOriginalColumnTypeProcessor());
    }
}
