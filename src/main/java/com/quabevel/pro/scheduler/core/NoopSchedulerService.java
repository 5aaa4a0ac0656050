package com.quabevel.pro.scheduler.core;

import com.quabevel.pro.scheduler.api.DeleteJobRequest;
import com.quabevel.pro.scheduler.api.ScheduleJobRequest;
import com.quabevel.pro.scheduler.api.SchedulerService;
import com.quabevel.pro.scheduler.api.TriggerJobRequest;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Set;

import javax.annotation.Nonnull;

public class NoopSchedulerService implements SchedulerService {
  @Override
  public void schedule(@Nonnull ScheduleJobRequest scheduleJobRequest, @Nonnull Instant start) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void scheduleAtFixedRate(@Nonnull ScheduleJobRequest scheduleJobRequest,
      @Nonnull Duration initialDelay,
      @Nonnull Duration period) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void scheduleByCronInTimeZone(@Nonnull ScheduleJobRequest scheduleJobRequest,
      @Nonnull String cronExpression,
      @Nonnull String timezone) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void scheduleByCron(@Nonnull ScheduleJobRequest scheduleJobRequest, @Nonnull String cronExpression) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void delete(@Nonnull DeleteJobRequest request) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void triggerScheduledJob(@Nonnull TriggerJobRequest triggerJobRequest) {
    throw new UnsupportedOperationException();
  }

  /**
   * Does no check at all, so even a malformed expression passes without a CronValidationException.
   */
  @Override
  public void validateCronExpression(@Nonnull String cronExpression) {

  }

  /**
   * Any string passes here, even one that is not a time zone id; no TimezoneValidationException is
   * thrown.
   */
  @Override
  public void validateTimezone(@Nonnull String timezone) {

  }

  @Override
  public Date calculateNextRunDate(@Nonnull String cronExpression, @Nonnull String timezoneId) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getSchedulerInstanceId() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Set<String> schedulerInstanceIds() {
    throw new UnsupportedOperationException();
  }
}
