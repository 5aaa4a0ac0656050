/*
 * Turns the outcome of running a test block into test results for a consumer. process handles the
 * serialized recordset a test query produced, and handleError handles an exception raised during
 * the run, timed from the given start.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.runtime.Interpreter;

import java.io.InputStream;
import java.time.Instant;
import java.util.function.Consumer;

public interface TestCodeBlockResultsProcessor {
    void process(Interpreter interpreter,
                 InputStream recordSet,
                 NamedDecl testDecl,
                 Consumer<QuabevelScriptTestResult> resultConsumer);

    void handleError(QuabevelScriptException exception,
                     Instant start,
                     NamedDecl testDecl,
                     Consumer<QuabevelScriptTestResult> resultConsumer);
}
