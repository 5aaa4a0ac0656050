package com.quabevel.script.core.lang.execute;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.runtime.Interpreter;

import java.util.function.Supplier;

public interface ExecutableBlockErrorHandler<T extends ExecutableBlock> {

    /**
     * Default error handler.
     * Do nothing and executes an action immediately.
     * Any exception should be handled by upper layer.
     */
    ExecutableBlockErrorHandler<?> DEFAULT = (interpreter, codeBlock, action) -> action.get();

    QuabevelScriptExecutionResult handle(Interpreter interpreter, T executableBlock, Supplier<QuabevelScriptExecutionResult> action);

}
