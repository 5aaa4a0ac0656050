/*
 * Unchecked base exception for internal management failures; the SCIM services catch it and
 * rethrow SCIM API exceptions.
 */
package com.quabevel.pro.scim.core.exception;

public class InternalManagementException extends RuntimeException {
    public InternalManagementException(Throwable cause) {
        super(cause);
    }

    public InternalManagementException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternalManagementException(String s) {
        super(s);
    }
}
