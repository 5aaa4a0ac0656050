/*
 * Streams each test result to the interpreter's result handler as soon as it arrives. Each call is
 * tracked by the monitoring service, and an exception is recorded for every result with ERROR
 * status. On close the consumer either passes the collected errors to the error handler or writes
 * an empty result. The timer starts in the constructor, so the empty result's elapsed time covers
 * the span from creation to close.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptTestException;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.util.Timer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class DefaultTestBlockResultConsumer implements TestBlockResultConsumer {
    private final Interpreter interpreter;
    private final boolean throwOnFailure;
    private final boolean returnEmptyOnClose;
    private final Consumer<List<Throwable>> errorHandler;
    private final Timer timer;
    private final List<Throwable> errors;

    public DefaultTestBlockResultConsumer(Interpreter interpreter) {
        // Defaults: the error handler is never invoked and no empty result is written.
        this(interpreter, false, false, t -> {});
    }

    public DefaultTestBlockResultConsumer(Interpreter interpreter,
                                          boolean throwOnFailure,
                                          boolean returnEmptyOnClose,
                                          Consumer<List<Throwable>> errorHandler) {
        errors = new ArrayList<>();
        this.interpreter = interpreter;
        this.throwOnFailure = throwOnFailure;
        this.returnEmptyOnClose = returnEmptyOnClose;
        this.errorHandler = errorHandler;
        this.timer = Timer.start();
    }

    @Override
    public void accept(QuabevelScriptTestResult t) {
        try (NoThrowsAutoClosable ignored = interpreter.monitoringService()
                .track(Operation.Type.TEST_EXECUTION, t)) {
            // A failing result is recorded here and is still serialized and sent below, so it
            // reaches the handler either way.
            if (t.status() == QuabevelScriptTestResult.TestStatus.ERROR) {
                collectError(new QuabevelScriptTestException(t.outputLog(), 1L));
            }
            InputStream serialized = interpreter
                    .serializer()
                    .serialize(t);
            Objects.requireNonNull(interpreter.resultHandler(),
                    "TestRunFunction should only be called from execution with non-null resultHandler"
            ).consume(serialized, BlockResultType.TEST);
        }
    }

    @Override
    public void collectError(Throwable error) {
        errors.add(error);
    }

    @Override
    public void close() {
        // With throwOnFailure false and returnEmptyOnClose true, two collected errors are ignored
        // and an empty result is still written. The handler runs only when throwOnFailure is set
        // and at least one error exists.
        if (!errors.isEmpty() && throwOnFailure) {
            errorHandler.accept(errors);
        } else if (returnEmptyOnClose) {
            interpreter.sqlExecutionContext()
                    .executor()
                    .createAndWriteEmptyResult(null, 0L, timer.elapsed());
        }

    }
}
