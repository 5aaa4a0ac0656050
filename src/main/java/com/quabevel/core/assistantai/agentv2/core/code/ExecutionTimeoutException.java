/*
 * Signals that a Lua script ran past its allowed number of seconds.
 */
package com.quabevel.core.assistantai.agentv2.core.code;

public class ExecutionTimeoutException extends RuntimeException {
    public ExecutionTimeoutException(int timeoutSeconds) {
        super("Code execution exceeded timeout of " + timeoutSeconds + "s");
    }
}
