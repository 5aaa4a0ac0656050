/*
 * Holds two fire-time key names as string constants; the private constructor means it is never
 * instantiated.
 */
package com.quabevel.pro.scheduler.api;

public final class SchedulerProps {
  public static final String FIRE_TIME = "FIRE_TIME";
  public static final String SCHEDULED_FIRE_TIME = "SCHEDULED_FIRE_TIME";

  private SchedulerProps() {}
}
