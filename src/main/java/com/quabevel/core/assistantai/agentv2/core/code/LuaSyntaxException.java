/*
 * Reports a Lua script that failed to compile, kept distinct from runtime failures.
 */
package com.quabevel.core.assistantai.agentv2.core.code;

public class LuaSyntaxException extends RuntimeException {
    public LuaSyntaxException(String message) {
        super(message);
    }

    public LuaSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
