/*
 * Supplies the common starter with the pro task class provider; the binding has no scope, so each
 * injection may get a fresh provider.
 */
package com.quabevel.validation.starter.support.pro.di;

import com.quabevel.validation.starter.support.common.api.ValidateTaskClassProvider;
import com.quabevel.validation.starter.support.pro.core.ProValidateTaskClassProvider;
import com.google.inject.AbstractModule;

public class ProLicenseValidationStarterSupportModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ValidateTaskClassProvider.class).to(ProValidateTaskClassProvider.class);
    }
}
