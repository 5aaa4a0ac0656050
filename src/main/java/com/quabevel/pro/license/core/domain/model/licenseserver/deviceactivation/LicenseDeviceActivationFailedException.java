/*
 * Unchecked exception for a failed device activation, built from a message or from a message with
 * its cause.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation;

public class LicenseDeviceActivationFailedException extends RuntimeException {

    private static final String DEVICE_ACTIVATION_FAILED_ERROR = "Device activation failed.";

    public LicenseDeviceActivationFailedException(String message) {
        super(message);
    }

    public LicenseDeviceActivationFailedException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Throws a new instance with the fixed default message, so a call never completes normally.
     */
    public static LicenseDeviceActivationFailedException deviceActivationFailed() {
        throw new LicenseDeviceActivationFailedException(DEVICE_ACTIVATION_FAILED_ERROR);
    }

}
