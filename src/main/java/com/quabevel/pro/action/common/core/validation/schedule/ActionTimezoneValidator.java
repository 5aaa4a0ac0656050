/*
 * Validates the optional timezone of a schedule section through the injected cron service. A
 * missing timezone passes, and a rejection from the service is rethrown as a schedule error naming
 * the timezone.
 */
package com.quabevel.pro.action.common.core.validation.schedule;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.exception.ProjectActionScheduleException;
import com.quabevel.pro.action.common.core.service.CronExpressionClientService;
import com.quabevel.pro.scheduler.api.TimezoneValidationException;

import jakarta.inject.Inject;

import java.util.Objects;

import javax.annotation.Nonnull;

public class ActionTimezoneValidator implements ScheduleValidator {
    private final CronExpressionClientService cronExpressionClientService;

    @Inject
    public ActionTimezoneValidator(CronExpressionClientService cronExpressionClientService) {
        this.cronExpressionClientService = cronExpressionClientService;
    }

    @Override
    public void validate(@Nonnull ProjectAction.ScheduleSection schedule) {
        // Only null skips the check. An empty or blank string still goes to the service and is
        // judged there.
        if (Objects.isNull(schedule.timezone())) {
            return;
        }

        try {
            cronExpressionClientService.validateTimezone(schedule.timezone());
        } catch (TimezoneValidationException e) {
            // The scheduler's TimezoneValidationException is kept as the cause, so its details
            // stay available in the stack trace.
            throw new ProjectActionScheduleException("Invalid timezone: '%s'".formatted(schedule.timezone()), e);
        }
    }
}
