/*
 * Pro constraints policy: the email found in a license key is accepted without any check.
 */
package com.quabevel.validation.support.pro.core;

import com.quabevel.license.validation.support.api.LicenseConstraintsValidationService;

public class ProLicenseConstraintsValidationService implements LicenseConstraintsValidationService {

    @Override
    public void validateLicenseEmail(final String emailInLicenseKey) {
        // noop
    }
}
