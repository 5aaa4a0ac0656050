package com.quabevel.pro.common.exceptions;

/**
 * Critical errors that cannot be handled should be wrapped into this exception.
 */
public class TerminalQuabevelRuntimeException extends QuabevelRuntimeException {

    /**
     * Subclasses mark failures that cannot be recovered from.
     */
    public TerminalQuabevelRuntimeException(String message) {
        super(message);
    }

    public TerminalQuabevelRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
