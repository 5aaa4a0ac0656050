/*
 * Checks the depends_on lists of a parsed action's jobs. Each job is first checked for naming
 * itself and for naming jobs that are not defined, and then the whole job graph is searched
 * depth-first for cycles. Any failure throws ProjectActionException with a message that names a
 * job.
 */
package com.quabevel.pro.action.common.core.validation;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.exception.ProjectActionException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job dependency validator.
 * Uses {@code job_name.depends_on} attribute.
 */
@SuppressWarnings("OverlyComplexClass")
public final class ProjectActionJobDependencyValidator {

  private static final Logger log = LoggerFactory.getLogger(ProjectActionJobDependencyValidator.class);

  public static void validateJobDependencies(ProjectAction projectAction) {
    projectAction.getJobs().entrySet().forEach(jobEntry -> {
      validateDependencySelfReference(jobEntry);
      validateDependenciesExist(jobEntry, projectAction.getJobs());
    });

    // This runs only after every job has passed the existence check, so each name reached in
    // hasCycle has an entry in the map and jobs.get(dep) does not return null.
    validateCircularDependencies(projectAction.getJobs());
  }

  private static void validateDependencySelfReference(Map.Entry<String, ProjectAction.Job> job) {
    String jobId = job.getKey();
    List<String> dependsOn = job.getValue().getDependsOn();

    if (Objects.isNull(dependsOn)) {
      return; // no dependencies
    }

    if (dependsOn.contains(jobId)) {
      throw new ProjectActionException("Job '%s' depends on itself.".formatted(jobId));
    }
  }

  private static void validateDependenciesExist(Map.Entry<String, ProjectAction.Job> job, Map<String, ProjectAction.Job> jobMap) {
    List<String> dependsOn = job.getValue().getDependsOn();

    if (Objects.isNull(dependsOn)) {
      return;
    }

    dependsOn.forEach(d -> {
      if (!jobMap.containsKey(d)) {
        throw new ProjectActionException(
          "Job '%s' depends_on contains undefined job '%s'.".formatted(job.getKey(), d)
        );
      }
    });
  }

  private static void validateCircularDependencies(Map<String, ProjectAction.Job> jobs) {
    // visited is shared across all starting jobs, so each job is explored once. recursionStack
    // holds only the jobs on the current depth-first path.
    Set<String> visited = new HashSet<>();
    Set<String> recursionStack = new HashSet<>();
    for (String jobId : jobs.keySet()) {
      if (hasCycle(jobId, jobs, visited, recursionStack)) {
        throw new ProjectActionException("Circular dependency detected starting at job: " + jobId);
      }
    }
  }

  private static boolean hasCycle(
    String current,
    Map<String, ProjectAction.Job> jobs,
    Set<String> visited,
    Set<String> recursionStack
  ) {
    // Meeting a job that is already on the current path closes a loop. For example, if a depends
    // on b and b depends on a, starting at a builds the path {a, b}, then b leads back to a and
    // this returns true.
    if (recursionStack.contains(current)) {
      return true; // Cycle detected
    }
    if (visited.contains(current)) {
      return false;
    }

    visited.add(current);
    recursionStack.add(current);

    for (String dep : Optional.ofNullable(jobs.get(current).getDependsOn()).orElse(Collections.emptyList())) {
      if (hasCycle(dep, jobs, visited, recursionStack)) {
        return true;
      }
    }

    // Removing the job from the path once all its dependencies are cleared lets another branch
    // reach it again without reporting a false cycle, as when c and d both depend on e.
    recursionStack.remove(current);
    return false;
  }

  private ProjectActionJobDependencyValidator() {
  }
}
