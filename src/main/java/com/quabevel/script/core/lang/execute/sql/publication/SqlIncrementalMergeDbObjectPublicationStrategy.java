/*
 * Publishes a SQL body statement's query result as a table. If the target table does not exist
 * yet, the table is created from the query; otherwise the query's rows are merged into the
 * existing table on the configured unique key. The statement is tagged first, and that tagged form
 * is both cleaned for the SQL script service and handed to wrapSqlError. The service's result goes
 * through the shared post-processing before it is returned.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;
import com.quabevel.script.core.lang.execute.sql.SqlExecutionUtil;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;

import java.util.List;
import java.util.Map;
import java.util.Objects;

record SqlIncrementalMergeDbObjectPublicationStrategy(Interpreter interpreter,
                                                      PublicationDbObjectConfig publicationConfig,
                                                      BlockExecutionContext blockExecCtx)
        implements SqlDbObjectPublicationStrategy {

    @Override
    public QuabevelScriptExecutionResult publish(SqlBodyStatement stmt,
                                                CodeBlockExecutor.CodeBlockExecutionOpts opts) {
        SqlExecutionUtil executionUtil = new SqlExecutionUtil(interpreter, opts, blockExecCtx);
        SqlBodyStatement finalStmt = executionUtil.maybeAddQueryTag(stmt);
        // Fails with NullPointerException before any SQL is wrapped if the interpreter has no SQL
        // execution context.
        SqlExecutionContext sqlExecutionContext = Objects.requireNonNull(interpreter.sqlExecutionContext());
        return executionUtil.wrapSqlError(() -> {
            List<String> uniqueKey = publicationConfig.uniqueKey();
            // The key is checked before the existence test, so it is required even on the first
            // run, when the create path never uses it. An empty list still passes this check.
            if (uniqueKey == null) {
                throw new IllegalStateException("Unique key is required for incremental merge publication");
            }
            boolean tableExists = sqlExecutionContext
                    .sqlScriptService
                    .tableExists(publicationConfig.schema(), publicationConfig.name());

            // Properties stay null when there is no platform config, and that null is passed
            // unchanged to both the create and the merge calls.
            Map<String, Object> properties = publicationConfig.platformConfig() != null
                    ? publicationConfig.platformConfig().properties()
                    : null;

            QuabevelScriptExecutionResult result;
            if (!tableExists) {
                result = sqlExecutionContext
                        .sqlScriptService
                        .createTableAs(publicationConfig.schema(), publicationConfig.name(),
                                SqlExecutionUtil.cleanStatement(finalStmt), properties);
            } else {
                // The merge receives the unique key, the update-on-changes columns and the
                // excluded columns exactly as configured.
                result = sqlExecutionContext
                        .sqlScriptService
                        .mergeToTable(publicationConfig.schema(), publicationConfig.name(),
                                SqlExecutionUtil.cleanStatement(finalStmt), properties, uniqueKey,
                                publicationConfig.updateOnChangesIn(), publicationConfig.excludeColumns());
            }

            return SqlDbObjectPublicationStrategy.postProcessResult(executionUtil, result);
        }, finalStmt);
    }

}
