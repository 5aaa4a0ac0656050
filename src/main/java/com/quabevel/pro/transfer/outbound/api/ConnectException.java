/*
 * Unchecked exception for failing to reach a remote URL, wrapping the cause; the factory supplies
 * a fixed message, while the public constructor accepts any message.
 */
package com.quabevel.pro.transfer.outbound.api;

public final class ConnectException extends RuntimeException {

    private static final long serialVersionUID = -3629608941874305128L;

    public ConnectException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public static ConnectException couldNotConnect(Exception cause) {
        return new ConnectException("Could not connect to remote URL", cause);
    }

}
