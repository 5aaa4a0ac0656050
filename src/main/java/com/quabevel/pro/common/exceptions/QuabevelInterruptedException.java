package com.quabevel.pro.common.exceptions;

/**
 * This class should be used in case when current operation was interrupted
 * (by user or external event).
 */
public class QuabevelInterruptedException extends QuabevelRuntimeException {

    /**
     * Both message and cause are required, so the interruption source is always kept.
     */
    public QuabevelInterruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
