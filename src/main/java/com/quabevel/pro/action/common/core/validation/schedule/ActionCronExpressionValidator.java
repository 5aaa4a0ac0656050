/*
 * Checks a schedule section's cron expression by passing it to the injected cron service. If the
 * service throws its validation exception, that failure is turned into a schedule error for the
 * action.
 */
package com.quabevel.pro.action.common.core.validation.schedule;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.exception.ProjectActionScheduleException;
import com.quabevel.pro.action.common.core.service.CronExpressionClientService;
import com.quabevel.pro.scheduler.api.CronValidationException;

import jakarta.inject.Inject;

import javax.annotation.Nonnull;

public class ActionCronExpressionValidator implements ScheduleValidator {
    private final CronExpressionClientService cronExpressionClientService;

    @Inject
    public ActionCronExpressionValidator(CronExpressionClientService cronExpressionClientService) {
        this.cronExpressionClientService = cronExpressionClientService;
    }

    @Override
    public void validate(@Nonnull ProjectAction.ScheduleSection scheduleSection) {
        final String cronExpression = scheduleSection.cron();
        try {
            // The service reports an invalid expression by throwing rather than by returning a
            // value, so the method returning normally means the expression passed.
            cronExpressionClientService.validateCronExpression(cronExpression);
        } catch (CronValidationException e) {
            // The message pairs the rejected expression with the cause's message rather than the
            // wrapper's own, and the original exception is kept as the cause.
            throw new ProjectActionScheduleException("Cron expression '%s'. '%s'.".formatted(cronExpression, e.getCause().getMessage()), e);
        }
    }
}
