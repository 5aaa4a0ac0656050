/*
 * Warning subclass whose cause-taking constructor inherits the base class's swap of a blank
 * message for the cause's class name.
 */
package com.quabevel.pro.common.exceptions;

/**
 * Exception carrying a warning message.
 */
public class QuabevelWarningException extends QuabevelRuntimeException {

    public QuabevelWarningException(String message) {
        super(message);
    }


    public QuabevelWarningException(String message, Throwable cause) {
        super(message, cause);
    }
}
