/*
 * Reads a test query's serialized recordset, asserts that it is empty, and builds one test result
 * from it. That result carries the declaration's name, the status, the log, and the execution time
 * and duration taken from the recordset's metadata. A failed run is instead turned into an ERROR
 * result timed from the given start to now. Each call passes at most one result to the consumer.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.QuabevelScriptSerializationException;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.runtime.Interpreter;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.function.Consumer;

public class TestCodeBlockResultsProcessorImpl implements TestCodeBlockResultsProcessor {

    private final TestAssertionService assertionService;
    private final RecordsetReader recordsetReader;

    @Inject
    public TestCodeBlockResultsProcessorImpl(TestAssertionService testAssertionService,
                                             RecordsetReader recordsetReader) {
        this.assertionService = testAssertionService;
        this.recordsetReader = recordsetReader;
    }

    @Override
    public void process(Interpreter interpreter,
                        InputStream is,
                        NamedDecl decl,
                        Consumer<QuabevelScriptTestResult> resultConsumer) {
        try {
            // Only serialization failures are caught below, so the missing-metadata exception and
            // any assertion exception propagate to the caller.
            var recordset = recordsetReader.read(is);
            Recordset.RecordsetMeta metadata = recordset.metadata();
            // Metadata is checked before the assertion, so even an empty recordset without
            // metadata raises an error.
            if (metadata == null) {
                throw new QuabevelScriptException("Query execution metadata is missing");
            }

            var assertionResult = assertionService.assertTest(recordset);

            var status = assertionResult.getStatus() == TestAssertionStatus.SUCCESS
                    ? QuabevelScriptTestResult.TestStatus.SUCCESS
                    : QuabevelScriptTestResult.TestStatus.ERROR;
            var testResult = new QuabevelScriptTestResult(
                    decl.fqn(),
                    status,
                    assertionResult.getOutputLog(),
                    status == QuabevelScriptTestResult.TestStatus.ERROR
                            ? List.of(interpreter.errorPositionFactory().forNode(decl))
                            : null,
                    metadata.executedAt(),
                    metadata.duration()
            );

            resultConsumer.accept(testResult);
        } catch (QuabevelScriptSerializationException ignore) {
            // a result stream that cannot be read produces no test result
        }

    }

    @Override
    public void handleError(QuabevelScriptException exception,
                            Instant start,
                            NamedDecl decl,
                            Consumer<QuabevelScriptTestResult> resultConsumer) {
        var testResult = new QuabevelScriptTestResult(
                decl.fqn(),
                QuabevelScriptTestResult.TestStatus.ERROR,
                exception.getMessage(),
                exception.collectErrorPositions(),
                start,
                Duration.between(start, Instant.now()).toMillis()
        );

        resultConsumer.accept(testResult);
    }
}
