/*
 * Creates the Netezza statement processor by giving the shared base processor a Netezza row
 * processor provider, the base SQL error processor and a Netezza column type processor, along with
 * the caller's statement, SQL processor, options and optional abort source.
 */
package platforms.netezza.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class NetezzaStatementProcessor extends BaseStatementProcessor {

    public NetezzaStatementProcessor(final Statement stmt, final SqlProcessor sqlProcessor,
                                     final QueryExecutionOptions options,
                                     @Nullable final AbortedSource ctx) {
        // Each constructor call creates its own row processor provider, error processor and column
        // type processor, so no statement shares them.
        super(stmt, sqlProcessor, new NetezzaRowProcessorProvider(), options, new BaseSqlErrorProcessor(),
              ctx, new NetezzaOriginalColumnTypeProcessor());
    }
}
