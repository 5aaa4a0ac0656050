package com.quabevel.pro.tx;

/**
 * A transaction could not be begun, committed or rolled back.
 */
public class TransactionException extends RuntimeException {

    public TransactionException(final String message) {
        super(message);
    }

    public TransactionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public TransactionException(final Throwable cause) {
        super(cause);
    }
}
