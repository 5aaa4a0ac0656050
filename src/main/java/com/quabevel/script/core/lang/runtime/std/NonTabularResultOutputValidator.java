package com.quabevel.script.core.lang.runtime.std;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.core.lang.runtime.Interpreter;

/**
 * Guards builtins that do not produce tabular results: it rejects the output formats that need one
 * (external file and Arrow), directing the user to {@code application/json}.
 */
public final class NonTabularResultOutputValidator {

    /**
     * Static helpers only; never instantiated.
     */
    private NonTabularResultOutputValidator() {
    }

    /**
     * Throws when the requested execution output needs a tabular result.
     *
     * @param interpreter  the current evaluator, used to read the requested output format
     * @param functionName the path used to refer to the function in the message
     */
    public static void verifyOutputAllowed(Interpreter interpreter,
            String functionName) {
        // Reads the output type the caller requested for this execution.
        var output = interpreter.sqlExecutionContext().sqlExecutionOptions.executionOptions().output();
        // Only these two output types are refused; every other output type passes silently.
        if (output == ExecutionOptions.OutputType.EXTERNAL_FILE || output == ExecutionOptions.OutputType.ARROW) {
            throw new QuabevelScriptException("'%s' does not produce tabular results; the requested output format is not supported. Use 'application/json'.".formatted(functionName));
        }
    }
}
