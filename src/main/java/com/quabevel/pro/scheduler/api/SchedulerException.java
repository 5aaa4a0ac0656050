/*
 * A checked exception for scheduling failures that always takes a message and a cause.
 */
package com.quabevel.pro.scheduler.api;

public class SchedulerException extends Exception {
  public SchedulerException(String message, Throwable cause) {
    super(message, cause);
  }
}
