/*
 * Marks a batch of stored jobs as failed with a shared error message, saves them in one call and
 * returns their mapped representations.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.job.api.JobClientService;
import com.quabevel.pro.job.api.JobInstanceRepresentation;

import jakarta.inject.Inject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor_ = @Inject)
public class JobClientServiceImpl implements JobClientService {

    private final JobInstanceRepository repository;
    private final JobMapper mapper;

    @Override
    public List<JobInstanceRepresentation> markAsFailed(List<String> ids, String error) {
        // An empty id list returns an empty list without touching the repository.
        if (ids.isEmpty()) {
            return Collections.emptyList();
        }
        JobInstance[] failedJobs = repository.findJobs(ids)
                .stream()
                .map(job -> job.fail(error))
                .toArray(JobInstance[]::new);
        repository.save(failedJobs);
        // The result has one entry per job returned by findJobs, in that order.
        return Arrays.stream(failedJobs).map(mapper::map).toList();
    }
}
