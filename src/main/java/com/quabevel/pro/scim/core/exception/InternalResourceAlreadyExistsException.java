/*
 * Internal failure for a duplicate resource; user creation maps it to
 * SCIMResourceAlreadyExistsException.
 */
package com.quabevel.pro.scim.core.exception;

public class InternalResourceAlreadyExistsException extends InternalManagementException {
    public InternalResourceAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
