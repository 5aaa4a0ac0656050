/*
 * Exposes one repeated distributed lifecycle task named ValidateLicenseTask/validateLicense. Its
 * class comes from the injected provider. The fixed 5000 ms value is passed as the first duration,
 * and the injected delay as the second. The delay is bound by
 * CommonLicenseValidationStarterSupportModule and defaults to 24 hours.
 */
package com.quabevel.validation.starter.support.common.core;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.validation.starter.support.common.api.ValidateTaskClassProvider;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateLicenseStarter implements Lifecycle {

    private static final Logger log = LoggerFactory.getLogger(ValidateLicenseStarter.class);
    private static final long ONLINE_LICENSE_VALIDATION_INITIAL_DELAY_MILLIS = 5000L;

    private final ValidateTaskClassProvider classProvider;

    private final long schedulerDelay;

    @Inject
    public ValidateLicenseStarter(final ValidateTaskClassProvider classProvider, @Named("licenseOnlineValidationSchedulerDelayMillis") final long schedulerDelay) {
        this.classProvider = classProvider;
        this.schedulerDelay = schedulerDelay;
    }

    @Override
    public Optional<Task> repeatedTask() {
        // The provider is queried on each call, so the bound provider decides which task class
        // runs.
        return Optional.of(Task.distributed(
                "ValidateLicenseTask/validateLicense",
                classProvider.getTaskClass())
                .withDuration(Duration.ofMillis(ONLINE_LICENSE_VALIDATION_INITIAL_DELAY_MILLIS), Duration.ofMillis(schedulerDelay)));
    }
}
