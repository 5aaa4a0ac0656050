/*
 * Pairs an executor with its abort checker; the one-argument constructor supplies a checker that
 * never aborts, and fork returns a new context holding the same two references.
 */
package com.quabevel.script.api.execution.llm;

public class LlmExecutionContext {
  public final LlmExecutor executor;
  public final LlmAbortChecker abortChecker;

  public LlmExecutionContext(final LlmExecutor executor) {
    this(executor, LlmAbortChecker.noop());
  }

  public LlmExecutionContext(final LlmExecutor executor, final LlmAbortChecker abortChecker) {
    this.executor = executor;
    this.abortChecker = abortChecker;
  }

  public LlmExecutionContext fork() {
    return new LlmExecutionContext(executor, abortChecker);
  }
}
