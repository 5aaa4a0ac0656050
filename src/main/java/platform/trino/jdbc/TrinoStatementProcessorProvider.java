/*
 * Factory that wraps each JDBC statement in a TrinoStatementProcessor, passing the options and
 * optional abort source straight through.
 */
package platform.trino.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class TrinoStatementProcessorProvider implements StatementProcessorProvider {
    /**
     * Set by the Lombok all-arguments constructor, and the same instance is handed to every
     * processor this provider creates.
     */
    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(final Statement stmt, final QueryExecutionOptions options, @Nullable final AbortedSource ctx) {
        return new TrinoStatementProcessor(stmt, sqlProcessor, options, ctx);
    }
}
