/*
 * Provides a collection of scheduled job definitions through its single method.
 */
package com.quabevel.pro.scheduler.api;

import java.util.Collection;

public interface SchedulerContribution {

  Collection<ScheduledJobDefinition> jobDefinitions();
}
