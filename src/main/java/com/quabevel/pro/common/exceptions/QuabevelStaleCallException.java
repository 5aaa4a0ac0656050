package com.quabevel.pro.common.exceptions;

/**
 * Exception to be thrown in situations when the requested operation is being called
 * on the instance which cannot be considered to be up-to-date in given context.
 */
public class QuabevelStaleCallException extends QuabevelRuntimeException {

    public QuabevelStaleCallException() {
        // Fixed message; callers are expected to ignore this exception rather than report it.
        super("Call should be ignored.");
    }
}
