/*
 * Base unchecked exception for the hierarchy. Constructors that take a cause route their message
 * through enforceNonEmptyMessage, while the no-argument and message-only constructors pass
 * straight to RuntimeException.
 */
package com.quabevel.pro.common.exceptions;

import com.quabevel.pro.common.utils.CommonStringUtils;

/**
 * Base runtime exception. A blank message is replaced by the simple class name of the cause.
 */
public class QuabevelRuntimeException extends RuntimeException {

    public QuabevelRuntimeException() {
        super();
    }


    public QuabevelRuntimeException(String message) {
        super(message);
    }


    public QuabevelRuntimeException(String message, Throwable cause) {
        super(enforceNonEmptyMessage(message, cause), cause);
    }


    public QuabevelRuntimeException(Throwable cause) {
        // The cause must be non-null, because its message is read before the superclass call.
        super(enforceNonEmptyMessage(cause.getMessage(), cause), cause);
    }


    public QuabevelRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(enforceNonEmptyMessage(message, cause), cause, enableSuppression, writableStackTrace);
    }


    public static String enforceNonEmptyMessage(String message, Throwable cause) {
        // For example, a blank message with an IOException cause yields "IOException"; the cause
        // must be non-null whenever the message is blank.
        return CommonStringUtils.isBlank(message) ? cause.getClass().getSimpleName() : message;
    }
}
