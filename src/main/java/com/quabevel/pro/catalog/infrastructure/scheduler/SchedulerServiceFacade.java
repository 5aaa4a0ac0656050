/*
 * Wraps the scheduler's cron and timezone checks, logging each failure and turning the specific
 * exception into a ValidationException whose message quotes the rejected input and the original
 * reason.
 */
package com.quabevel.pro.catalog.infrastructure.scheduler;

import com.quabevel.pro.scheduler.api.CronValidationException;
import com.quabevel.pro.scheduler.api.SchedulerService;
import com.quabevel.pro.scheduler.api.TimezoneValidationException;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor(onConstructor = @__(@Inject))
public class SchedulerServiceFacade {
    private static final Logger log = LoggerFactory.getLogger(SchedulerServiceFacade.class);

    private final SchedulerService schedulerService;

    public void validateCronExpression(@Nonnull String cronExpression) {
        try {
            schedulerService.validateCronExpression(cronExpression);
        } catch (CronValidationException e) {
            log.error("Cron validation failed", e);
            // Only the original message is carried into the new exception, not the exception
            // itself as a cause; the full stack trace appears only in the log.
            throw new ValidationException("Schedule cron expression '%s' is invalid. Reason '%s'".formatted(cronExpression, e.getMessage()));
        }
    }

    public void validateTimezone(@Nonnull String timezone) {
        try {
            schedulerService.validateTimezone(timezone);
        } catch (TimezoneValidationException e) {
            log.error("Timezone validation failed", e);
            throw new ValidationException("Schedule timezone '%s' is invalid. Reason '%s'".formatted(timezone, e.getMessage()));
        }
    }
}
