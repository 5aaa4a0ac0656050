/*
 * Wraps a test block's execution so that a script exception becomes a recorded test result instead
 * of propagating. The start instant is taken before the action runs; on failure the error goes to
 * the interpreter's test result processor, whose callback serializes each result and hands it to
 * the result handler as a TEST result inside a monitoring span, and the caller receives an
 * execution result holding only timing metadata. Exceptions of other types are not caught and
 * still propagate.
 */
package com.quabevel.script.core.lang.execute;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.QuabevelScriptExecutionMetadata;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.runtime.Interpreter;

import java.time.Duration;
import java.time.Instant;
import java.util.function.Supplier;

public class TestCodeBlockErrorHandler implements ExecutableBlockErrorHandler<TestCodeBlock> {

  @Override
  public QuabevelScriptExecutionResult handle(
      Interpreter interpreter,
      TestCodeBlock testCodeBlock,
      Supplier<QuabevelScriptExecutionResult> action
  ) {
    Instant start = Instant.now();
    try {
      return action.get();
    } catch (QuabevelScriptException e) {
      consumeErrorAsTestResult(interpreter, e, testCodeBlock, start);
      // Duration is measured after reporting finishes, so it includes the time spent handling the
      // result; the connected product is null when the exception has none.
      return errorRuntimeExecutionResult(e, start);
    }
  }

  private static void consumeErrorAsTestResult(
      Interpreter interpreter,
      QuabevelScriptException e,
      TestCodeBlock testCodeBlock,
      Instant start
  ) {
    interpreter.testCodeBlockResultsProcessor().handleError(
        e,
        start,
        testCodeBlock,
        t -> {
          // Try-with-resources closes the tracking span whether consume returns or throws.
          try (NoThrowsAutoClosable ignored = interpreter.monitoringService().track(Operation.Type.TEST_EXECUTION, t)) {
            interpreter.resultHandler().consume(interpreter.serializer().serialize(t), BlockResultType.TEST);
          }
        }
    );
  }

  private static QuabevelScriptExecutionResult errorRuntimeExecutionResult(QuabevelScriptException e, Instant start) {
    return new QuabevelScriptExecutionResult(new QuabevelScriptExecutionMetadata(
        start,
        Duration.between(start, Instant.now()).toMillis(),
        0L,
        e.findConnectedProduct().orElse(null)
    ));
  }
}
