/*
 * Contract for running a test block within a BlockExecutionContext and turning its runtime result
 * into an ExecutorLanguageObject, with per-run options naming where test results go and how errors
 * are mapped. The options record is immutable: each with-method returns the same instance when the
 * new value is the identical reference, and otherwise a copy with that one field replaced.
 */
package com.quabevel.script.core.lang.execute;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.execute.test.TestBlockResultConsumer;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.time.Instant;

import javax.annotation.Nullable;

public interface TestCodeBlockExecutor {
  RuntimeObject execute(Interpreter interpreter, BlockExecutionContext context, TestCodeBlockExecutionOpts opts);

  ExecutorLanguageObject toLang(Interpreter interpreter, RuntimeObject result);

  record TestCodeBlockExecutionOpts(
      @Nullable TestBlockResultConsumer resultConsumer,
      @Nullable TestErrorHandler errorHandler
  ) {
    public static TestCodeBlockExecutionOpts createDefault() {
      // Both hooks default to null, so a caller that wants neither can use this without setting
      // anything.
      return new TestCodeBlockExecutionOpts(null, null);
    }

    public TestCodeBlockExecutionOpts withResultConsumer(@Nullable TestBlockResultConsumer resultConsumer) {
      return this.resultConsumer == resultConsumer
          ? this
          : new TestCodeBlockExecutionOpts(resultConsumer, errorHandler);
    }

    public TestCodeBlockExecutionOpts withErrorHandler(@Nullable TestErrorHandler errorHandler) {
      return this.errorHandler == errorHandler
          ? this
          : new TestCodeBlockExecutionOpts(resultConsumer, errorHandler);
    }
  }

  /**
   * Receives a caught failure and the instant the test started, and returns the exception to use
   * in its place, which may be the same one.
   */
  interface TestErrorHandler {
    QuabevelScriptException handle(
        QuabevelScriptException exception,
        Instant start
    );
  }
}
