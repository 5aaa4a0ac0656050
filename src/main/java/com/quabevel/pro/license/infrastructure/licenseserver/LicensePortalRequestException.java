/*
 * Unchecked exception raised when a call to the license server fails, optionally keeping the
 * underlying cause.
 */
package com.quabevel.pro.license.infrastructure.licenseserver;

public class LicensePortalRequestException extends RuntimeException {
    public LicensePortalRequestException(final String message) {
        super(message);
    }

    public LicensePortalRequestException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
