/*
 * Runtime value that carries a script execution result, created without an origin node.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;

@TypeInfo(name = "execution result")
public class RuntimeExecutionResult extends AbstractRuntimeObject {
    private final QuabevelScriptExecutionResult executionResult;

    public RuntimeExecutionResult(QuabevelScriptExecutionResult executionResult) {
        // No origin node is attached, since the result comes from execution and not from a syntax
        // node.
        super(null);
        this.executionResult = executionResult;
    }

    public QuabevelScriptExecutionResult getExecutionResult() {
        return executionResult;
    }
}
