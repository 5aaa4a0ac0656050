/*
 * Checked exception for a failed license validation call, optionally wrapping the underlying
 * cause.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver;

public class LicenseCheckFailedException extends Exception {
    public LicenseCheckFailedException(String message) {
        super(message);
    }

    public LicenseCheckFailedException(String message, Throwable e) {
        super(message, e);
    }
}
