/*
 * An unchecked exception that wraps the cause of a time zone that fails validation.
 */
package com.quabevel.pro.scheduler.api;

public class TimezoneValidationException extends RuntimeException {
  public TimezoneValidationException(Throwable cause) {
    super(cause);
  }
}
