/*
 * Publishes an SQL block to its configured target. A referenced block that is requested as data
 * and has a database-object config is answered with a select-all query on that object, and its
 * body is not run. Otherwise the body is parsed and validated, and every non-empty statement but
 * the last runs as a plain query. The last statement goes to the publisher chosen from the config
 * and runs inside a monitoring span for the publication. An empty body yields void when the result
 * is ignored, and otherwise an empty result.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.SqlScriptService;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;
import com.quabevel.script.core.lang.execute.sql.SqlExecutionUtil;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeExecutionResult;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;

import java.util.List;
import java.util.function.Predicate;

public final class GlobalSqlBlockPublisher {
  /**
   * One provider per instance; it creates a new publisher on each publish call.
   */
  private final SqlBlockPublisherProvider publisherProvider = new SqlBlockPublisherProvider();

  public RuntimeObject publish(
      Interpreter interpreter,
      PublicationConfig publicationConfig,
      BlockExecutionContext blockExecCtx,
      CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    SqlExecutionUtil executionUtil = new SqlExecutionUtil(interpreter, opts, blockExecCtx);

    // A referenced block read as data gets its rows from the already published object. A file
    // config fails the instanceof check and falls through, so the body runs as usual.
    if (blockExecCtx.isReferenced() && opts.asData()) {
      if (publicationConfig instanceof PublicationDbObjectConfig dbObject) {
        SqlScriptService.SelectAll selectAll =
            interpreter
                .sqlExecutionContext()
                .sqlScriptService
                .generateSelectAll(dbObject.schema(), dbObject.name());
        return executionUtil.executeRecordsetReferenceAsData(
            new SqlBodyStatement(
                selectAll.query(), blockExecCtx.calleeBlock().getOffsetCoordinates()));
      }
    }

    List<SqlBodyStatement> statements = executionUtil.parseStatements();

    // Validation runs on the full list before the emptiness check, so even an all-empty body is
    // validated.
    executionUtil.validateSelectRules(statements);

    List<SqlBodyStatement> nonEmptyStmts =
        statements.stream().filter(Predicate.not(executionUtil::isEmpty)).toList();
    if (nonEmptyStmts.isEmpty()) {
      if (opts.ignoreResult()) {
        return new RuntimeVoid();
      }
      // The empty result carries the body's evaluation duration.
      return new RuntimeExecutionResult(
          executionUtil.emptyResult(blockExecCtx.body().evalDuration()));
    }
    for (var iterator = nonEmptyStmts.iterator(); iterator.hasNext(); ) {
      SqlBodyStatement stmt = iterator.next();
      boolean isLastStmt = !iterator.hasNext();
      if (!isLastStmt) {
        executionUtil.run(executionUtil.maybeAddQueryTag(stmt));
      } else {
        // The last statement is finalized without the query tag; the file and incremental append
        // publishers call maybeAddQueryTag themselves.
        SqlBodyStatement finalStmt = executionUtil.finalizeStatementWithoutQueryTag(stmt);
        SqlBlockPublisher publisher =
            publisherProvider.provide(interpreter, publicationConfig, blockExecCtx);
        // The tracker is closed when the try block exits, so the span covers only the publisher
        // call.
        try (NoThrowsAutoClosable ignored =
            interpreter
                .monitoringService()
                .track(Operation.Type.PUBLICATION_EXECUTE, publicationConfig)) {
          return new RuntimeExecutionResult(publisher.publish(finalStmt, opts));
        }
      }
    }
    // Not reached, because the non-empty check guarantees that the loop returns on its last
    // element.
    throw QuabevelScriptException.unexpectedConditionInExecutor();
  }
}
