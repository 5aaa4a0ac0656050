/*
 * Adapts the scheduler service to the cron client interface by forwarding each call unchanged.
 * Results and exceptions, including the validation exceptions that the schedule validators catch,
 * come straight from the scheduler service.
 */
package com.quabevel.pro.action.common.infrastructure.service;

import com.quabevel.pro.action.common.core.service.CronExpressionClientService;
import com.quabevel.pro.scheduler.api.SchedulerService;

import jakarta.inject.Inject;

import java.util.Date;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@AllArgsConstructor(onConstructor_ = {@Inject})
public class CronExpressionClientServiceImpl implements CronExpressionClientService {
    SchedulerService schedulerService;

    @Override
    public void validateCronExpression(@Nonnull String cronExpression) {
        schedulerService.validateCronExpression(cronExpression);
    }

    @Override
    public void validateTimezone(@Nonnull String timezone) {
        schedulerService.validateTimezone(timezone);
    }

    @Override
    public Date calculateNextRunDate(@Nonnull String cronExpression, @Nonnull String timezoneId) {
        return schedulerService.calculateNextRunDate(cronExpression, timezoneId);
    }
}
