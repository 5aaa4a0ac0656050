/*
 * Builds the statement processor for Trino by giving the shared base processor Trino-specific
 * parts: a row processor provider and an original-column-type processor. SQL errors go through the
 * common base error processor.
 */
package platform.trino.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class TrinoStatementProcessor extends BaseStatementProcessor {

    public TrinoStatementProcessor(Statement stmt, SqlProcessor sqlProcessor, QueryExecutionOptions options, @Nullable AbortedSource ctx) {
        // Each new processor gets its own provider and type processor instances, while the
        // statement, SQL processor, options and abort source are passed through unchanged.
        super(stmt, sqlProcessor, new TrinoRowProcessorProvider(), options,  new BaseSqlErrorProcessor(), ctx, new TrinoOriginalColumnTypeProcessor());
    }
}
