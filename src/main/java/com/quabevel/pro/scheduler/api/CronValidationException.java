/*
 * An unchecked exception for a bad cron expression, built from a cause and an optional message.
 */
package com.quabevel.pro.scheduler.api;

public class CronValidationException extends RuntimeException {

  public CronValidationException(String message, Throwable cause) {
    super(message, cause);
  }

  public CronValidationException(Throwable cause) {
    super(cause);
  }
}
