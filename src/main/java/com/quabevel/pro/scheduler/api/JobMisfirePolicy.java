package com.quabevel.pro.scheduler.api;

/**
 * Describes how the scheduler should handle misfired jobs.
 */
public enum JobMisfirePolicy {

  /**
   * The scheduler should ignore the missed run and keep its scheduled run time.
   */
  DO_NOTHING,

  /** The scheduler should schedule the missed run to execute immediately. */
  RETRY
}
