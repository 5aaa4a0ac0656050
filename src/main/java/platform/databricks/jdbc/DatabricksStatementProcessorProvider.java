/*
 * Factory that the data provider's result provider uses to wrap each JDBC statement in a
 * DatabricksStatementProcessor, sharing one SqlProcessor.
 */
package platform.databricks.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.StatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.beans.ConstructorProperties;
import java.sql.Statement;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

/**
 * Lombok generates the one-argument constructor, and ConstructorProperties records its parameter
 * name as sqlProcessor.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"sqlProcessor"})))
public class DatabricksStatementProcessorProvider implements StatementProcessorProvider {

    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(
            final Statement statement, final QueryExecutionOptions options, @Nullable final AbortedSource abortedSource) {
        // Each call returns a new processor; abortedSource may be null.
        return new DatabricksStatementProcessor(statement, sqlProcessor, options, abortedSource);
    }
}
