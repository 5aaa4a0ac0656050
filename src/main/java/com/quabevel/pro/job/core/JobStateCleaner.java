package com.quabevel.pro.job.core;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.job.api.JobState;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * All job instances must be transit to some other state if their kind of executor was locally.
 * Only one server instance will process this task.
 * </p>
 * <p>
 * Affected job instances - {@link JobState#PENDING} and {@link JobState#PROGRESS} job instances,
 * which were created before server start.
 * </p>
 *
 */
public class JobStateCleaner implements Lifecycle, Runnable {

    private static final Logger log = LoggerFactory.getLogger(JobStateCleaner.class);

    private final JobInstanceRepository repository;
    private final ExecutorService executor;

    @Inject
    public JobStateCleaner(final JobInstanceRepository repository, @DefaultExecutor final ExecutorService executor) {
        this.repository = repository;
        this.executor = executor;
    }

    @Override
    public Optional<Task> onStartTask() {
        // Registered as a distributed task, so only one server runs the cleanup on start.
        return Optional.of(Task.distributed("JobStateCleaner/clean", JobStateCleaner.class));
    }

    @Override
    public void run() {
        // The cutoff is taken on the calling thread, before submission, so jobs created while the
        // background query runs are newer than it and are left alone.
        Instant now = InstantUtil.now();

        executor.submit(() -> {
            // Each matching job is turned into a failed copy with a fixed message, logged, and
            // written back in one batch; an empty result saves an empty batch.
            JobInstance[] notCompletedJobs = repository
                .jobsOfStates(JobState.PENDING, JobState.PROGRESS).stream()
                .filter(v -> v.createdOn.isBefore(now))
                .map(v -> v.fail("Application was stopped."))
                .peek(v -> log.warn("The job '{}' has not been completed, it has been transited to '{}' state", v.id, JobState.FAILURE))
                .toArray(JobInstance[]::new);
            repository.save(notCompletedJobs);
        });
    }
}
