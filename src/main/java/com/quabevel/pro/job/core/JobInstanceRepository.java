package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobState;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Stores job instances and looks them up by id, user, descriptor or state; save and delete accept
 * any number of jobs, including none.
 */
public interface JobInstanceRepository {

    void add(@Nonnull JobInstance job);

    /*
     * Provides: only PENDING and PROGRESS jobs in userId's session
     * With {includeAll=true} jobs are not filtered
     * Filters by from createdOn >= since.
     */
    @Nonnull
    List<JobInstance> jobsSince(@Nonnull final Instant since, @Nonnull final String userId, final boolean includeAll);

    /*
     * Provides: only PENDING and PROGRESS jobs in userId's session
     * With {includeAll=true} jobs are not filtered
     * Filters by descriptorId
     */
    @Nonnull
    List<JobInstance> jobsOfDescriptorId(@Nonnull final JobDescriptorId descriptorId, @Nonnull final String userId, final boolean includeAll);

    /**
     * Unlike the includeAll variants, results here are restricted to the given states and the
     * given user.
     */
    @Nonnull
    List<JobInstance> jobsOfDescriptorIdAndStates(
            @Nonnull final JobDescriptorId descriptorId,
            @Nonnull final String userId,
            @Nonnull JobState... states);

    /*
     * Provides: all jobs ignoring user session
     * Filters by descriptorId
     */
    @Nonnull
    List<JobInstance> jobsOfDescriptorId(@Nonnull final JobDescriptorId descriptorId);

    /*
     * Provides: only PENDING and PROGRESS jobs in userId's session
     * With {includeAll=true} jobs are not filtered
     */
    @Nonnull
    List<JobInstance> jobs(@Nonnull final String userId, final boolean includeAll);

    /*
     * Provides: all jobs ignoring user session
     */
    @Nonnull
    List<JobInstance> jobs();

    /**
     * Returns null when no job has the given id.
     */
    @Nullable
    JobInstance findJob(@Nonnull final JobInstance.JobInstanceId id);

    @Nonnull
    List<JobInstance> findJobs(@Nonnull final List<String> ids);

    @Nonnull
    List<JobInstance> jobsOfStates(@Nonnull JobState... state);

    void save(@Nonnull final JobInstance... job);

    void delete(@Nonnull final JobInstance... job);
}
