/*
 * Publishes a block's final statement to a database object. A strategy is chosen on each call:
 * incremental append or merge when the config is incremental and the options do not request a full
 * refresh, and the full strategy otherwise.
 */
package com.quabevel.script.core.lang.execute.sql.publication;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.SqlBodyStatement;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.meta.block.publication.IncrementalType;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;

record SqlBlockDbObjectPublisher(
    Interpreter interpreter,
    PublicationDbObjectConfig publicationConfig,
    BlockExecutionContext blockExecCtx)
    implements SqlBlockPublisher {

  @Override
  public QuabevelScriptExecutionResult publish(
      SqlBodyStatement stmt, CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    return resolveStrategy(opts).publish(stmt, opts);
  }

  private SqlDbObjectPublicationStrategy resolveStrategy(
      CodeBlockExecutor.CodeBlockExecutionOpts opts) {
    // A full refresh overrides the incremental setting. For example, an incremental APPEND config
    // published with fullRefresh set uses the full strategy.
    if (!opts.publicationOpts().fullRefresh() && publicationConfig.incremental()) {
      // APPEND is tested before mergeLike, so it selects the append strategy.
      if (publicationConfig.incrementalType() == IncrementalType.APPEND) {
        return new SqlIncrementalAppendDbObjectPublicationStrategy(
            interpreter, publicationConfig, blockExecCtx);
      } else if (publicationConfig.incrementalType().mergeLike()) {
        return new SqlIncrementalMergeDbObjectPublicationStrategy(
            interpreter, publicationConfig, blockExecCtx);
      } else {
        // Incremental types that are neither APPEND nor merge-like are rejected here, before any
        // SQL runs.
        throw new UnsupportedOperationException(
            "Unsupported incremental type: " + publicationConfig.incrementalType());
      }
    }
    return new SqlFullDbObjectPublicationStrategy(interpreter, publicationConfig, blockExecCtx);
  }
}
