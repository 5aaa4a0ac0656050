/*
 * Contract for publishing a statement into a database object. The shared helper passes the raw
 * result through unless the result is not ignored and the db-object options request an empty
 * result. In that case it returns an empty result that keeps the original row count and duration.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;
import com.quabevel.script.core.lang.execute.sql.SqlExecutionUtil;

import java.time.Duration;

public interface SqlDbObjectPublicationStrategy {
  QuabevelScriptExecutionResult publish(
      SqlBodyStatement stmt, CodeBlockExecutor.CodeBlockExecutionOpts opts);

  static QuabevelScriptExecutionResult postProcessResult(
      SqlExecutionUtil executionUtil, QuabevelScriptExecutionResult original) {
    CodeBlockExecutor.CodeBlockExecutionOpts opts = executionUtil.getOpts();
    if (opts.ignoreResult() || !opts.publicationOpts().dbObjectPublicationOpts().returnEmptyResult()) {
      return original;
    }
    long rowCount = original.getExecutionMetadata().totalRowCount();
    // The metadata duration is read as milliseconds when it is turned into a Duration.
    long duration = original.getExecutionMetadata().duration();

    return executionUtil.emptyResult(null, rowCount, Duration.ofMillis(duration));
  }
}
