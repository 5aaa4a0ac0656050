/*
 * Binds the license constraints service to the pro implementation as a singleton. Every injection
 * shares one instance, and its email check does nothing.
 */
package com.quabevel.validation.support.pro.di;

import com.quabevel.license.validation.support.api.LicenseConstraintsValidationService;
import com.quabevel.validation.support.pro.core.ProLicenseConstraintsValidationService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ProLicenseValidationSupportModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(LicenseConstraintsValidationService.class).to(ProLicenseConstraintsValidationService.class).in(Scopes.SINGLETON);
    }
}
