package com.quabevel.pro.common.exceptions;

/**
 * Runtime wrapper around an exception; the message is taken from the wrapped exception.
 */
public class QuabevelCausedException extends RuntimeException {

    /**
     * Message and cause both come from the wrapped exception; a null argument throws
     * NullPointerException here.
     */
    public QuabevelCausedException(Exception employedException) {
        super(employedException.getMessage(), employedException);
    }

    public Exception getException() {
        // The cast holds because the only constructor sets an Exception as the cause.
        return (Exception) getCause();
    }
}
