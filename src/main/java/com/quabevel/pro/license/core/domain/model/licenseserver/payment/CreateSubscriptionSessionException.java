/*
 * Unchecked exception for failures while creating a subscription session. The static create wraps
 * a message and cause and returns the exception for the caller to throw.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.payment;

public class CreateSubscriptionSessionException extends RuntimeException {

    public CreateSubscriptionSessionException(final String message) {
        super(message);
    }

    public CreateSubscriptionSessionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public static CreateSubscriptionSessionException create(final String message, final Throwable cause) {
        return new CreateSubscriptionSessionException(message, cause);
    }

}
