/*
 * Read-only queries for job instances: all jobs, jobs in given states, jobs since an instant, and
 * jobs of a descriptor with or without a state filter. A single job can be looked up by id, and
 * that lookup may return null.
 */
package com.quabevel.pro.job.api;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface JobMonitorService {

    List<JobInstanceRepresentation> jobs();

    List<JobInstanceRepresentation> jobs(JobState... state);

    List<JobInstanceRepresentation> jobsSince(@Nonnull Instant from);

    List<JobInstanceRepresentation> jobsOfDescriptorId(@Nonnull JobDescriptorId jobDescriptorId);

    List<JobInstanceRepresentation> jobsOfDescriptorIdAndStates(@Nonnull JobDescriptorId jobDescriptorId, @Nonnull JobState... state);

    @Nullable
    JobInstanceRepresentation findJob(@Nonnull String id);
}
