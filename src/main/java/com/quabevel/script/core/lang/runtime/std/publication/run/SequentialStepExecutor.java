package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.script.core.lang.runtime.Interpreter;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

/// Executor that executes the blocks of a step one at a time, on the calling thread.
class SequentialStepExecutor extends AbstractStepExecutor {
  public SequentialStepExecutor(Interpreter interpreter,
      Map<String, BlockAndConfig> publicationBlocksById, PublicationRunArgs args, Logger log) {
    super(interpreter, publicationBlocksById, args, log);
  }

  @Override
  public void execute(Set<String> blockIds) {
    // A fresh AbortControl is created for each step, so abort state does not carry over from one
    // step to the next.
    AbortControl abortControl = new AbortControl(log);
    for (String blockId : blockIds) {
      executeBlockById(blockId, interpreter, abortControl);
    }
  }

  @Override
  public void close() {
    // no-op
  }
}
