package com.quabevel.pro.scim.core.exception;

/**
 * Thrown when the user or group service rejects the input; surfaces as a SCIM bad request.
 */
public class InternalValidationException extends InternalManagementException {
    public InternalValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
