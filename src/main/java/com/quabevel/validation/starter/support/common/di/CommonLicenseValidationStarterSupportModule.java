/*
 * Binds the validation interval and registers ValidateLicenseStarter in the Lifecycle multibinder
 * set. The interval comes from QUABEVEL_LICENSE_VALIDATION_INTERVAL_MILLIS when it parses, and
 * otherwise falls back to 24 hours (86400000 ms).
 */
package com.quabevel.validation.starter.support.common.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.validation.starter.support.common.core.ValidateLicenseStarter;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.time.Duration;

public class CommonLicenseValidationStarterSupportModule extends AbstractModule {

    private static final long ONLINE_VALIDATION_DELAY_MILLIS = Duration.ofHours(24).toMillis();

    @Override
    protected void configure() {
        long licenseValidationIntervalMillis = -1L;

        try {
            // Long.parseLong(null) throws NumberFormatException, so an unset variable also keeps
            // -1. For example, "60000" gives 60000, while "-1" or "abc" gives 86400000.
            licenseValidationIntervalMillis = Long.parseLong(System.getenv("QUABEVEL_LICENSE_VALIDATION_INTERVAL_MILLIS"));
        } catch (NumberFormatException ignored) {
            // unset or invalid value: the default delay is used
        }

        bind(Long.class)
                .annotatedWith(Names.named("licenseOnlineValidationSchedulerDelayMillis"))
                .toInstance(licenseValidationIntervalMillis == -1L ? ONLINE_VALIDATION_DELAY_MILLIS : licenseValidationIntervalMillis);

        var lifecycleMultibinder = Multibinder.newSetBinder(binder(), Lifecycle.class);
        // Both bindings use singleton scope on the same class, so the lifecycle set and direct
        // injections share one instance.
        bind(ValidateLicenseStarter.class).in(Scopes.SINGLETON);
        lifecycleMultibinder.addBinding().to(ValidateLicenseStarter.class).in(Scopes.SINGLETON);
    }
}
