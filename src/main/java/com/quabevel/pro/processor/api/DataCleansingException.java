/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.quabevel.pro.processor.api;

public class DataCleansingException extends RuntimeException {
    public DataCleansingException(final String message) {
        super(message);
    }
}
