/*
 * Unchecked exception carrying a message and optionally a cause, so callers need not declare it.
 */
package com.quabevel.pro.driver.api;

public class DriverInstantiationException extends RuntimeException {
    public DriverInstantiationException(String message) {
        super(message);
    }
    public DriverInstantiationException(String message, Throwable cause) {
        super(message, cause);
    }
}
