package com.quabevel.pro.action.common.core.service;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * This service interface defines validation methods for cron expressions and timezones.
 * And related methods for parsing cron expressions and computing next run dates.
 */
public interface CronExpressionClientService {

  /**
   * Validates whether the provided cron expression is valid.
   *
   * @param cron the cron expression to validate, must not be null.
   */
  void validateCronExpression(@Nonnull String cron);

  /**
   * Validates whether the provided timezone is valid.
   *
   * @param timezone the timezone to validate, must not be null.
   */
  void validateTimezone(@Nonnull String timezone);

  /**
   * Parses the given cron expression and timezone and computes the next execution date.
   *
   * @param cron     the cron expression to parse, must not be null.
   * @param timezone the timezone for the execution, must not be null.
   */
  Date calculateNextRunDate(@Nonnull String cron, @Nonnull String timezone);
}
