/*
 * Factory that makes one new NetezzaStatementProcessor per statement, giving each the SqlProcessor
 * set at construction along with that call's statement, options and abort source.
 */
package platforms.netezza.jdbc;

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
 * The generated constructor takes the one field, and ConstructorProperties names its parameter
 * sqlProcessor so bean wiring can bind it by name.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("sqlProcessor")))
public class NetezzaStatementProcessorProvider implements StatementProcessorProvider {
    private final SqlProcessor sqlProcessor;

    @Override
    public StatementProcessor get(final Statement stmt,
                                  final QueryExecutionOptions options,
                                  @Nullable final AbortedSource ctx) {
        // ctx may be null and is passed on as given.
        return new NetezzaStatementProcessor(stmt, sqlProcessor, options, ctx);
    }
}
