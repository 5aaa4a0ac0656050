package com.quabevel.script.api.execution.llm;

/**
 * Lightweight check that surfaces an abort of the active process into LLM execution.
 */
@FunctionalInterface
public interface LlmAbortChecker {

  /**
   * Throws if the active process has been aborted; returns normally otherwise.
   * Polled while waiting on an LLM call so a long-running call can be interrupted.
   */
  void checkAborted();

  /** Never aborts. */
  static LlmAbortChecker noop() {
    // Returns normally on every call, so callers polling it never see an abort.
    return () -> {
    };
  }
}
