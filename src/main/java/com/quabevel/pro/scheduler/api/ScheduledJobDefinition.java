package com.quabevel.pro.scheduler.api;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptorId;

import java.util.Map;

/**
 * A kind of job the scheduler can run, mapping raw parameter maps to executable job parameters.
 */
public interface ScheduledJobDefinition {

  String definitionId();

  /**
   * Checks if the job definition is enabled.
   *
   * @param definitionData the representation data
   * @return a boolean value depending on if the job definition is enabled or not
   */
  boolean isEnabled(Map<String, ?> definitionData);

  JobDescriptorId descriptorId();

  /**
   * Does nothing by default, so every parameter map is accepted unless an implementation overrides
   * it.
   */
  default void validateParameters(Map<String, ?> parameters) {}

  ExecutableJobParameters provideParameters(Map<String, ?> parameters);
}
