/*
 * Unchecked exception raised when checking who owns a license key fails; it takes a message and
 * optionally a cause.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation;

public class LicenseOwnerValidationFailedException extends RuntimeException {

    private static final String OWNER_VALIDATION_FAILED_ERROR = "License Key owner validation failed.";

    public LicenseOwnerValidationFailedException(String message) {
        super(message);
    }

    public LicenseOwnerValidationFailedException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Throws a new instance with the fixed owner validation message, so callers never get a value
     * back.
     */
    public static LicenseOwnerValidationFailedException ownerValidationFailed() {
        throw new LicenseOwnerValidationFailedException(OWNER_VALIDATION_FAILED_ERROR);
    }

}
