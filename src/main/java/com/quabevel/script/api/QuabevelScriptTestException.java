/*
 * Script exception that also carries a test count, read back through tests().
 */
package com.quabevel.script.api;

public class QuabevelScriptTestException extends QuabevelScriptException {

    private final long tests;

    public QuabevelScriptTestException(String message, long tests) {
        // Delegates with a null cause.
        this(message, null, tests);
    }

    /**
     * The message is taken from the cause, so a cause without a message leaves the message null.
     */
    public QuabevelScriptTestException(Throwable throwable, long tests) {
        this(throwable.getMessage(), throwable, tests);
    }

    public QuabevelScriptTestException(String message, Throwable cause, long tests) {
        super(message, cause);
        this.tests = tests;
    }

    public long tests() {
        return tests;
    }
}
