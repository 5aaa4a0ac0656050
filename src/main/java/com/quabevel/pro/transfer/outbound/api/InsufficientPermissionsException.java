/*
 * Unchecked exception for a remote account that lacks the role needed for migration; the private
 * constructor leaves consumerRoleNotPermitted as the only way to create one.
 */
package com.quabevel.pro.transfer.outbound.api;

public final class InsufficientPermissionsException extends RuntimeException {

    private static final long serialVersionUID = 7821034561209843002L;

    private InsufficientPermissionsException(final String message) {
        super(message);
    }

    public static InsufficientPermissionsException consumerRoleNotPermitted() {
        return new InsufficientPermissionsException("Migration to Cynerix Team is not permitted: this account has consumer-level access only");
    }
}
