package com.quabevel.pro.common.exceptions;

/**
 * An exception for cases when a user doesn't have required permissions to perform some operation
 */
public class PermissionDeniedException extends QuabevelRuntimeException {
    /**
     * Carries only a message describing the denied operation.
     */
    public PermissionDeniedException(String message) {
        super(message);
    }
}
