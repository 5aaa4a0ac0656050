/*
 * Starts jobs and tracks running ones in memory so they can be aborted. execute(descriptorId,
 * params) resolves the descriptor and builds the job and its context. The package-private execute
 * then creates a pending JobInstance, wraps it in a JobExecutionSession registered in
 * currentExecutions, and drives the session through pending, preprocess, start and success. Job
 * failures and other runtime errors are recorded on the session before being rethrown, and
 * postprocess runs last on every path. A creation failure is logged as a job activity and no
 * session is started.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.utils.MDCUtil;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobCreationException;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.job.api.JobFailedException;
import com.quabevel.pro.job.api.StageFailedWithModifiedContextException;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class InMemoryJobExecutionService implements JobExecutionService {

    private static final String ACTION_FAILED_TO_START = "Failed to start";
    private final JobInstanceRepository repository;
    private final JobDescriptorRegistry jobDescriptorRegistry;
    private final UserClientService userService;
    private final EventPublisher events;
    private final IdGenerator idGenerator;
    private final ActivityLoggingService activityLoggingService;
    /**
     * Keyed by job instance id; create fills it before any stage runs, and abort reads it to find
     * the session to stop.
     */
    private final Map<JobInstance.JobInstanceId, JobExecutionSession> currentExecutions = new ConcurrentHashMap<>();

    @Inject
    public InMemoryJobExecutionService(
        final JobInstanceRepository repository,
        final JobDescriptorRegistry jobDescriptorRegistry,
        final EventPublisher events,
        final UserClientService userService,
        final IdGenerator idGenerator,
        final ActivityLoggingService activityLoggingService
    ) {
        this.repository = repository;
        this.jobDescriptorRegistry = jobDescriptorRegistry;
        this.userService = userService;
        this.events = events;
        this.idGenerator = idGenerator;
        this.activityLoggingService = activityLoggingService;
    }

    @Override
    public boolean abort(@Nonnull String id) {
        // Aborts only a tracked session whose job belongs to the current user; it returns false
        // when the id is unknown or the job is owned by another user.
        return MDCUtil.withOperationId(() -> {
            String userId = userService.existingCurrentUserId();
            JobExecutionSession execution = currentExecutions.get(new JobInstance.JobInstanceId(id));
            if (execution != null && execution.job().userId.equals(userId)) {
                execution.abort();
                return true;
            }
            return false;
        }, id);
    }

    @Override
    public <T extends ExecutableJobParameters> void execute(
        @Nonnull JobDescriptorId jobDescriptorId,
        @Nonnull T params
    ) {
        // An unknown descriptor id fails here with a NullPointerException whose message names the
        // id, before any job is built or any activity is logged.
        JobDescriptor<ExecutableJobParameters> descriptor = Objects.requireNonNull(
            jobDescriptorRegistry.getById(jobDescriptorId),
            String.format("Job Descriptor for specified descriptor id '%s' is not found", jobDescriptorId.id)
        );
        ExecutableJob job;
        try {
            job = descriptor.createExecutableJob(params);
        } catch (RuntimeException e) {
            // A creation failure is logged as a "Failed to start" activity. A JobCreationException
            // is then unwrapped, so the caller sees its original cause rather than the wrapper.
            logJobCreationFailure(e, descriptor.getId().getId());
            throw (e instanceof JobCreationException jobCreationException) ? jobCreationException.getCause() : e;
        }
        ExecutableJob.ExecutionContext context = descriptor.createExecutableJobContext(params);
        execute(job, context);
    }

    void execute(
        @Nonnull ExecutableJob executableJob,
        @Nonnull ExecutableJob.ExecutionContext context
    ) {
        // The session is created and registered before the MDC block, so its id is available as
        // the operation id, and abort can reach it from the pending step on.
        JobExecutionSession execution = create(executableJob, context);

        MDCUtil.withOperationId(
            () -> {
                try {
                    // The steps run in this fixed order; if one throws, the remaining steps are
                    // skipped and the matching catch below records the outcome.
                    execution.pending();
                    execution.preprocess();
                    execution.start();
                    execution.success();
                } catch (StageFailedWithModifiedContextException e) {
                    processRuntimeCauses(e, execution);
                    throw e;
                } catch (QuabevelAbortedException e) {
                    throw e;
                } catch (JobFailedException e) {
                    execution.fail(e);
                    throw e;
                } catch (RuntimeException e) {
                    execution.error(e);
                    throw e;
                } finally {
                    // Runs on success and on every failure path, including aborts.
                    execution.postprocess();
                }
            },
            execution.id().toString()
        );
    }


    @Nonnull
    private JobExecutionSession create(
        ExecutableJob executableJob,
        ExecutableJob.ExecutionContext context
    ) {
        // The owner recorded here is the user id that abort later compares against the caller's.
        JobInstance job = JobInstance.createPending(
            generateJobInstanceId(),
            userService.existingCurrentUserId(),
            executableJob.descriptorId(),
            executableJob.details(),
            executableJob.kind()
        );

        JobExecutionSession execution = JobExecutionSession.create(
            executableJob,
            job,
            context,
            repository,
            events,
            activityLoggingService,
            idGenerator
        );
        currentExecutions.put(job.id, execution);
        return execution;
    }

    private JobInstance.JobInstanceId generateJobInstanceId() {
        return new JobInstance.JobInstanceId(idGenerator.generate());
    }

    /**
     * Unwraps a stage failure by its cause: an abort is rethrown as is, a JobFailedException marks
     * the session failed, and any other RuntimeException marks it errored. In each of these cases
     * the cause is rethrown in place of the wrapper. A checked cause matches none of these, so the
     * method returns and the caller rethrows the wrapper with the session unmarked.
     */
    private static void processRuntimeCauses(
        StageFailedWithModifiedContextException e,
        JobExecutionSession execution
    ) {
        if (e.getCause() instanceof QuabevelAbortedException quabevelAbortedException) {
            throw quabevelAbortedException;
        }

        if (e.getCause() instanceof JobFailedException jobFailedException) {
            execution.fail(jobFailedException);
            throw jobFailedException;
        }

        if (e.getCause() instanceof RuntimeException runtimeException) {
            execution.error(runtimeException);
            throw runtimeException;
        }
    }

    private void logJobCreationFailure(RuntimeException e, String descriptorId) {
        // Job details are attached only when the exception is a JobCreationException; otherwise
        // data stays null.
        JobDetailsModel data = (e instanceof JobCreationException jobCreationException)
            ? jobCreationException.getJobDetails()
            : null;
        ActivityRepresentation activity = ActivityRepresentation.builder()
                                                                .type("job")
                                                                .action(ACTION_FAILED_TO_START)
                                                                .actorId(userService.currentUser()
                                                                                    .map(UserRepresentation::getUniqueId)
                                                                                    .orElse(""))
                                                                .details(new JobActivityDetails(
                                                                    e.getMessage(),
                                                                    descriptorId,
                                                                    data
                                                                ))
                                                                .build();
        activityLoggingService.logActivityTx(activity);
    }

}
