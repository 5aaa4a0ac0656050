/*
 * Writes the result of a block's final statement to the file described by the publication config.
 * The statement receives the query tag if needed and runs with FILE output and no row limit,
 * inside the utility's SQL error wrapper. When the result is ignored or an empty result is
 * requested, the returned stream is drained and no FILE result type is set. When an empty result
 * is requested and the result is not ignored, a message with the written row count replaces the
 * original result.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.pro.common.utils.InputStreamUtil;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ProcessingSettings;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;
import com.quabevel.script.core.lang.execute.sql.SqlExecutionUtil;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.meta.block.publication.WithFileOptions;
import com.quabevel.script.core.util.Timer;

import java.io.InputStream;
import java.util.function.Consumer;

record SqlBlockFilePublisher(
    Interpreter interpreter,
    WithFileOptions publicationConfig,
    BlockExecutionContext blockExecCtx)
    implements SqlBlockPublisher {

  @Override
  public QuabevelScriptExecutionResult publish(
      SqlBodyStatement stmt, CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    SqlExecutionUtil executionUtil =
        new SqlExecutionUtil(interpreter, opts, blockExecCtx);

    SqlBodyStatement finalStmt = executionUtil.maybeAddQueryTag(stmt);

    ExecutionOptions.FileOptions fileOptions = publicationConfig.fileOptions();
    ExecutionOptions executionOptions =
        new ExecutionOptions(ExecutionOptions.OutputType.FILE, fileOptions, false);
    return executionUtil.wrapSqlError(
        () -> {
          boolean ignoreResult = executionUtil.getOpts().ignoreResult();
          boolean returnEmptyResult =
              executionUtil.getOpts().publicationOpts().filePublicationOpts().returnEmptyResult();
          // Started before execution, so the empty result's duration covers the whole write.
          Timer timer = Timer.start();
          Consumer<InputStream> resultConsumer =
              ignoreResult || returnEmptyResult ? InputStreamUtil::consumeStream : null;
          BlockResultType resultType =
              ignoreResult || returnEmptyResult ? null : BlockResultType.FILE;
          QuabevelScriptExecutionResult original =
              executionUtil.execute(
                  finalStmt, executionOptions, ProcessingSettings.NO_LIMIT, resultConsumer, resultType);
          // An ignored result returns the original even when an empty result was requested.
          if (ignoreResult || !returnEmptyResult) {
            return original;
          }

          long rowCount = original.getExecutionMetadata().totalRowCount();
          // For example, a rowCount of 1 gives "1 row was written in total to path ...", while 0
          // or 3 use "rows were".
          String placeholder = rowCount == 1 ? "row was" : "rows were";
          String msg =
              "%s %s written in total to path '%s'"
                  .formatted(rowCount, placeholder, fileOptions.getPath());
          return executionUtil.emptyResult(msg, rowCount, timer.elapsed());
        },
        finalStmt);
  }
}
