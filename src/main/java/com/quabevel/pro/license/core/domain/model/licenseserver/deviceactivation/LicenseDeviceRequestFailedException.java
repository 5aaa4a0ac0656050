/*
 * Unchecked exception for a failed device request, built from a message or from a message with its
 * cause.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation;

public class LicenseDeviceRequestFailedException extends RuntimeException {

    private static final String DEVICE_REQUEST_FAILED_ERROR = "Device request failed.";

    public LicenseDeviceRequestFailedException(String message) {
        super(message);
    }

    public LicenseDeviceRequestFailedException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Throws a new instance with the fixed device request message, so a call never completes
     * normally.
     */
    public static LicenseDeviceRequestFailedException deviceActivationFailed() {
        throw new LicenseDeviceRequestFailedException(DEVICE_REQUEST_FAILED_ERROR);
    }

}
