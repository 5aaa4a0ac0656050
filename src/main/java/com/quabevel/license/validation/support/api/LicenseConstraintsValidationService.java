package com.quabevel.license.validation.support.api;

/**
 * Validates restrictions enforced by the license
 */
public interface LicenseConstraintsValidationService {
    /**
     * Returns nothing; a failed check can only be signalled by an exception.
     */
    void validateLicenseEmail(String email);
}
