/*
 * Rebuilds a table or view from the block's final statement. The cleaned statement goes to the SQL
 * script service as create-table-as or create-view-as, with the config's schema, name and optional
 * platform properties. The service call runs inside the utility's SQL error wrapper, and its
 * result passes through the shared post-processing. Config types other than TABLE and VIEW fail
 * with IllegalStateException.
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

import java.util.Map;
import java.util.Objects;

record SqlFullDbObjectPublicationStrategy(
    Interpreter interpreter,
    PublicationDbObjectConfig publicationConfig,
    BlockExecutionContext blockExecCtx)
    implements SqlDbObjectPublicationStrategy {
  @Override
  public QuabevelScriptExecutionResult publish(
      SqlBodyStatement stmt, CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    SqlExecutionUtil executionUtil = new SqlExecutionUtil(interpreter, opts, blockExecCtx);
    // Fails immediately with NullPointerException if the interpreter has no SQL execution context.
    SqlExecutionContext sqlExecutionContext =
        Objects.requireNonNull(interpreter.sqlExecutionContext());

    QuabevelScriptExecutionResult result;
    result =
        switch (publicationConfig.type()) {
          case TABLE -> publishTable(sqlExecutionContext, executionUtil, stmt);
          case VIEW -> publishView(sqlExecutionContext, executionUtil, stmt);
          default -> throw new IllegalStateException("Unexpected value: " + publicationConfig.type());
        };
    return result;
  }

  private QuabevelScriptExecutionResult publishTable(
      SqlExecutionContext sqlExecutionContext, SqlExecutionUtil executionUtil, SqlBodyStatement stmt) {
    return executionUtil.wrapSqlError(
        () -> {
          // Null when no platform config is set; the service then receives null rather than a map.
          Map<String, Object> properties =
              publicationConfig.platformConfig() != null
                  ? publicationConfig.platformConfig().properties()
                  : null;
          return SqlDbObjectPublicationStrategy.postProcessResult(
              executionUtil,
              sqlExecutionContext.sqlScriptService.createTableAs(
                  publicationConfig.schema(),
                  publicationConfig.name(),
                  SqlExecutionUtil.cleanStatement(stmt),
                  properties));
        },
        stmt);
  }

  private QuabevelScriptExecutionResult publishView(
      SqlExecutionContext sqlExecutionContext, SqlExecutionUtil executionUtil, SqlBodyStatement stmt) {
    Map<String, Object> properties =
        publicationConfig.platformConfig() != null
            ? publicationConfig.platformConfig().properties()
            : null;

    // The view path uses the same service inputs and post-processing as publishTable, with
    // createViewAs instead of createTableAs.
    return executionUtil.wrapSqlError(
        () ->
            SqlDbObjectPublicationStrategy.postProcessResult(
                executionUtil,
                sqlExecutionContext.sqlScriptService.createViewAs(
                    publicationConfig.schema(),
                    publicationConfig.name(),
                    SqlExecutionUtil.cleanStatement(stmt),
                    properties)),
        stmt);
  }
}
