/*
 * Publishes incrementally by appending. If the target table does not exist yet, it is created from
 * the statement; otherwise the statement's rows are appended to it. The existence check and the
 * write both run inside the SQL error wrapper, and the result passes through the shared
 * post-processing.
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

record SqlIncrementalAppendDbObjectPublicationStrategy(
    Interpreter interpreter,
    PublicationDbObjectConfig publicationConfig,
    BlockExecutionContext blockExecCtx)
    implements SqlDbObjectPublicationStrategy {
  @Override
  public QuabevelScriptExecutionResult publish(
      SqlBodyStatement stmt, CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    SqlExecutionUtil executionUtil = new SqlExecutionUtil(interpreter, opts, blockExecCtx);
    // The tag is added before cleaning, so the create and append calls both receive the tagged
    // statement.
    SqlBodyStatement finalStmt = executionUtil.maybeAddQueryTag(stmt);
    SqlExecutionContext sqlExecutionContext =
        Objects.requireNonNull(interpreter.sqlExecutionContext());

    return executionUtil.wrapSqlError(
        () -> {
          // This check is the only difference between runs: the first run creates the table and
          // each later run appends to it.
          boolean tableExists =
              sqlExecutionContext.sqlScriptService.tableExists(
                  publicationConfig.schema(), publicationConfig.name());
          // Null when no platform config is set, and passed to either call unchanged.
          Map<String, Object> properties =
              publicationConfig.platformConfig() != null
                  ? publicationConfig.platformConfig().properties()
                  : null;
          QuabevelScriptExecutionResult result;
          if (!tableExists) {
            result =
                sqlExecutionContext.sqlScriptService.createTableAs(
                    publicationConfig.schema(),
                    publicationConfig.name(),
                    SqlExecutionUtil.cleanStatement(finalStmt),
                    properties);
          } else {
            result =
                sqlExecutionContext.sqlScriptService.appendToTable(
                    publicationConfig.schema(),
                    publicationConfig.name(),
                    SqlExecutionUtil.cleanStatement(finalStmt),
                    properties);
          }
          // Applied to both branches, so a create and an append return the same result shape.
          return SqlDbObjectPublicationStrategy.postProcessResult(executionUtil, result);
        },
        finalStmt);
  }
}
