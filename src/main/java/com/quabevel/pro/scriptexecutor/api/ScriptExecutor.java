package com.quabevel.pro.scriptexecutor.api;

import java.util.List;

/**
 * Runs statements against an execution context.
 */
public interface ScriptExecutor {
    /**
     * Executes the given statements within the given context.
     */
    long execute(List<String> statements, ExecutionContext context);
}
