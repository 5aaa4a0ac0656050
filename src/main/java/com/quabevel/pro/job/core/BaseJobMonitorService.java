/*
 * Answers job queries by reading job instances from the repository and converting each one with
 * JobMapper. Most queries go through retrieveAndMap, which looks up the current user and hands
 * that user to a repository query, so results depend on who is calling. With no current user,
 * those queries come back empty. The state-only query and the single-job lookup skip the user
 * lookup and go straight to the repository.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobInstanceRepresentation;
import com.quabevel.pro.job.api.JobMonitorService;
import com.quabevel.pro.job.api.JobState;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor_ = @Inject)
public class BaseJobMonitorService implements JobMonitorService {

    private final JobInstanceRepository repository;
    private final JobMapper mapper;
    private final UserClientService userService;

    @Override
    public List<JobInstanceRepresentation> jobs() {
        return retrieveAndMap(u -> repository.jobs(u.getUniqueId(), u.isAdmin()));
    }

    @Override
    public List<JobInstanceRepresentation> jobs(JobState... states) {
        return repository.jobsOfStates(states).stream().map(mapper::map).toList();
    }

    @Override
    public List<JobInstanceRepresentation> jobsSince(@Nonnull Instant from) {
        return retrieveAndMap(u -> repository.jobsSince(from, u.getUniqueId(), u.isAdmin()));
    }

    @Override
    public List<JobInstanceRepresentation> jobsOfDescriptorId(@Nonnull JobDescriptorId jobDescriptorId) {
        return retrieveAndMap(u -> repository.jobsOfDescriptorId(jobDescriptorId, u.getUniqueId(), u.isAdmin()));
    }

    @Override
    public List<JobInstanceRepresentation> jobsOfDescriptorIdAndStates(
        @Nonnull JobDescriptorId jobDescriptorId,
        @Nonnull JobState... state
    ) {
        return retrieveAndMap(u -> repository.jobsOfDescriptorIdAndStates(jobDescriptorId, u.getUniqueId(), state));
    }

    @Nonnull
    private List<JobInstanceRepresentation> retrieveAndMap(Function<UserRepresentation, List<JobInstance>> jobsForUser) {
        return userService.currentUser()
                          .map(jobsForUser)
                          .orElse(List.of())
                          .stream()
                          .map(mapper::map)
                          .filter(Objects::nonNull)
                          .collect(Collectors.toList());
    }

    @Override
    @Nullable
    public JobInstanceRepresentation findJob(@Nullable String id) {
        // Looks up by a JobInstanceId built from the raw string and returns the mapper's result
        // directly.
        return mapper.map(repository.findJob(new JobInstance.JobInstanceId(id)));
    }
}
