/*
 * Internal failure for a missing user; user deletion turns it into a SCIM not-found error.
 */
package com.quabevel.pro.scim.core.exception;

public class InternalMissingUserException extends InternalManagementException {
    public InternalMissingUserException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternalMissingUserException(String s) {
        super(s);
    }
}
