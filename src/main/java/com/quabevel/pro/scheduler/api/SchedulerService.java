package com.quabevel.pro.scheduler.api;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Set;

import javax.annotation.Nonnull;

/** A high-level API for scheduling and removing cron and fixed-rate jobs. */
public interface SchedulerService {

  /**
   * Schedules the given job once on the specified {@code start} time.
   *
   * @param scheduleJobRequest the task to schedule
   * @param start the time at which the task will be scheduled
   * @throws SchedulerException when the task cannot be scheduled
   */
  void schedule(@Nonnull ScheduleJobRequest scheduleJobRequest, @Nonnull Instant start) throws SchedulerException;

  /**
   * Schedules the given job for periodic execution with the specified fixed rate.
   *
   * @param scheduleJobRequest the task to schedule
   * @param initialDelay the duration between {@code now} and the first execution. Should be equal to or greater than
   *     {@link Duration#ZERO}
   * @param period the rate at which the task will be scheduled. Should be greater than {@link Duration#ZERO}
   * @throws SchedulerException when the task cannot be scheduled
   */
  void scheduleAtFixedRate(@Nonnull ScheduleJobRequest scheduleJobRequest, @Nonnull Duration initialDelay, @Nonnull Duration period)
      throws SchedulerException;

  /**
   * Schedules the given job for periodic execution according to the given {@code cronExpression} and given
   * {@code timezone}.
   *
   * @param scheduleJobRequest the task to schedule
   * @param cronExpression the cron expression describing when the task will be triggered
   * @param timezone the evaluation timezone for the cron expression
   * @throws SchedulerException when the task cannot be scheduled
   */
  void scheduleByCronInTimeZone(@Nonnull ScheduleJobRequest scheduleJobRequest, @Nonnull String cronExpression, @Nonnull String timezone)
      throws SchedulerException;

  /**
   * Schedules the given job for periodic execution according to the given {@code cronExpression}.
   *
   * @param scheduleJobRequest the task to schedule
   * @param cronExpression the cron expression describing when the task will be triggered
   * @throws SchedulerException when the task cannot be scheduled
   */
  void scheduleByCron(@Nonnull ScheduleJobRequest scheduleJobRequest, @Nonnull String cronExpression) throws SchedulerException;

  /**
   * Deletes (or unschedules) the execution of the job described by the given {@code request}.
   *
   * @throws SchedulerException when the task cannot be deleted
   */
  void delete(@Nonnull DeleteJobRequest request) throws SchedulerException;

  /**
   * Fires an already scheduled job now, as described by the request.
   */
  void triggerScheduledJob(@Nonnull TriggerJobRequest triggerJobRequest) throws SchedulerException;

  /**
   * Validates a Cron expression. If the expression is invalid throws a runtime {@link CronValidationException}
   * exception.
   *
   * @param cronExpression the expression to validate
   */
  void validateCronExpression(@Nonnull String cronExpression);

  /**
   * Validates a time zone. If the expression is invalid throws a runtime {@link TimezoneValidationException}
   * exception.
   *
   * @param timezone the timezone to validate
   */
  void validateTimezone(@Nonnull String timezone);

  /**
   * Calculates the next run date for the given Cron expression, starting from the current time.
   *
   * @param cronExpression the expression to calculate
   * @param timezoneId the timezone id to use to calculate date
   * @return the next run date for the given Cron expression
   */
  Date calculateNextRunDate(@Nonnull String cronExpression, @Nonnull String timezoneId);

  /**
   * Identifier of the scheduler instance running in this process.
   */
  String getSchedulerInstanceId();

  /**
   * Identifiers of all known scheduler instances.
   */
  Set<String> schedulerInstanceIds();
}
