/*
 * Contract for publishing a block's final SQL statement under the given options and returning the
 * execution result.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;

public interface SqlBlockPublisher {
  QuabevelScriptExecutionResult publish(
      SqlBodyStatement stmt, CodeBlockExecutor.CodeBlockExecutionOpts opts);
}
