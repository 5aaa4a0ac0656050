/*
 * Unchecked exception for a failed username/password login; the private constructor makes
 * couldNotAuthenticate the only source, so the message is always the same.
 */
package com.quabevel.pro.transfer.outbound.api;

public final class AuthenticationException extends RuntimeException {

    private static final long serialVersionUID = -1117796179093065308L;

    private AuthenticationException(final String message) {
        super(message);
    }

    public static AuthenticationException couldNotAuthenticate() {
        return new AuthenticationException("Could not authenticate with provided combination of username and password");
    }

}
