/*
 * Buffers every test result, tracking each arrival with the monitoring service. On close it turns
 * them into one report of per-test entries plus summary stats, which is serialized and sent to the
 * result handler in a single call. Nothing reaches the handler before close.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptTestException;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;
import com.quabevel.script.api.execution.test.ExternalTestReport;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.runtime.Interpreter;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ExternalTestBlockResultConsumer implements TestBlockResultConsumer {
    private final Interpreter interpreter;
    private final List<QuabevelScriptTestResult> results;

    public ExternalTestBlockResultConsumer(Interpreter interpreter) {
        this.results = new ArrayList<>();
        this.interpreter = interpreter;
    }

    @Override
    public void accept(QuabevelScriptTestResult testResult) {
        try (NoThrowsAutoClosable ignored = interpreter.monitoringService()
                .track(Operation.Type.TEST_EXECUTION, testResult)) {
            if (testResult.status() == QuabevelScriptTestResult.TestStatus.ERROR) {
                collectError(new QuabevelScriptTestException(testResult.outputLog(), 1L));
            }
            results.add(testResult);
        }
    }

    @Override
    public void collectError(Throwable error) {
    }

    @Override
    public void close() {
        List<ExternalTestReport.ExternalTest> tests = results.stream()
                .map(testResult -> {
                    // Every status other than SUCCESS, including ERROR, is reported as FAILED.
                    ExternalTestReport.TestStatus status = testResult.status() == QuabevelScriptTestResult.TestStatus.SUCCESS
                            ? ExternalTestReport.TestStatus.PASSED
                            : ExternalTestReport.TestStatus.FAILED;
                    return new ExternalTestReport.ExternalTest(
                            testResult.fqn().pkg(),
                            testResult.fqn().name(),
                            status,
                            testResult.outputLog(),
                            testResult.executedAt(),
                            testResult.executedAt().plus(Duration.ofMillis(testResult.duration())),
                            testResult.duration()
                    );
                }).toList();
        // Start and finish come from the first and last results in arrival order. The total is the
        // sum of per-test durations rather than the wall-clock span. With three tests, two passed
        // and one failed, the stats read 3, 2, 1. With no results, getFirst throws
        // NoSuchElementException.
        ExternalTestReport.Stats stats = new ExternalTestReport.Stats(
                tests.size(),
                tests.stream().filter(t -> t.status() == ExternalTestReport.TestStatus.PASSED).count(),
                tests.stream().filter(t -> t.status() == ExternalTestReport.TestStatus.FAILED).count(),
                tests.getFirst().startedAt(),
                tests.getLast().finishedAt(),
                tests.stream().mapToLong(ExternalTestReport.ExternalTest::durationMs).sum()
        );
        ExternalTestReport report = new ExternalTestReport(tests, stats);
        InputStream serialized = interpreter
                .serializer()
                .serialize(report);
        Objects.requireNonNull(interpreter.resultHandler(),
                "TestRunFunction should only be called from execution with non-null resultHandler"
        ).consume(serialized, BlockResultType.TEST);
    }
}
