package com.quabevel.pro.common.exceptions;

/**
 * Any critical exception that's occurred in any component should
 * be wrapped into this exception in order to provide generic communication mechanism
 */
public class QuabevelAbortedException extends TerminalQuabevelRuntimeException {

    /**
     * Terminal subtype for critical failures that abort the operation.
     */
    public QuabevelAbortedException(String message) {
        super(message);
    }

    public QuabevelAbortedException(String message, Throwable cause) {
        super(message, cause);
    }
}
