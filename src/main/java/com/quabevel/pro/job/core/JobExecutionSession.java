/*
 * Drives one job instance through its life cycle: pending() adds the record and announces it,
 * start() runs the execution stages, and preprocess(), postprocess(), success(), fail(), error()
 * and abort() cover the other phases. Each stage receives the current execution context and
 * returns the next one. That context is kept in a shared field, so later stages, compensation and
 * the final result all see it. Every state change after pending() goes through updateJob, which
 * replaces the immutable JobInstance, saves it, publishes an update event and may log an activity.
 * pending() is the only step that adds the record; every other step saves changes to it.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobFailedException;
import com.quabevel.pro.job.api.StageFailedWithModifiedContextException;
import com.quabevel.pro.job.api.events.JobInstanceCreatedEvent;
import com.quabevel.pro.job.api.events.JobInstanceUpdatedEvent;

import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.Accessors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the state of job instance and context based on current stage.
 */
@AllArgsConstructor(access = AccessLevel.PRIVATE)
final class JobExecutionSession {
    private static final Logger log = LoggerFactory.getLogger(JobExecutionSession.class);
    /**
     * Activity type attached to every activity this session logs.
     */
    public static final String JOB_ACTIVITY_TYPE = "job";

    @Nonnull
    private final ExecutableJob executableJob;
    private final JobInstanceRepository repository;
    private final EventPublisher events;

    /**
     * Current snapshot of the job; updateJob replaces it rather than changing it, and the fluent
     * job() getter reads it.
     */
    @Getter
    @Accessors(fluent = true)
    @Nonnull
    private JobInstance job;
    /**
     * Context handed from stage to stage; executeStage replaces it with the stage's return value,
     * or with the context carried by a StageFailedWithModifiedContextException.
     */
    @Nonnull
    private ExecutableJob.ExecutionContext context;

    /**
     * Set only in start(), so it is null before execution begins.
     */
    @Nullable
    private ListIterator<ExecutableJob.Stage> stageIterator;

    private ActivityLoggingService activityLoggingService;
    /**
     * Generated once per session in create() and put on every activity this session logs, so all
     * of them share one flow id.
     */
    private String flowId;

    public static JobExecutionSession create(@Nonnull final ExecutableJob executableJob,
                                             @Nonnull final JobInstance job,
                                             @Nonnull final ExecutableJob.ExecutionContext context,
                                             final JobInstanceRepository repository,
                                             final EventPublisher events,
                                             final ActivityLoggingService activityLoggingService,
                                             final IdGenerator idGenerator) {
        // The stage iterator starts as null and the flow id is drawn from the generator here;
        // argument order follows the field order of the Lombok constructor.
        return new JobExecutionSession(executableJob, repository, events, job, context,
                null, activityLoggingService, idGenerator.generate());
    }

    @Nonnull
    public JobInstance.JobInstanceId id() {
        return job.id;
    }

    public void pending() {
        log.info("Job (id='{}',descriptor='{}') pending", job.id, job.descriptorId.id);
        repository.add(job);
        events.publish(new JobInstanceCreatedEvent(job.id.id));
    }

    public void success() {
        log.info("Job (id='{}',descriptor='{}') finished", job.id, job.descriptorId.id);
        // The result is read from the context left by the last stage that ran.
        updateJob(job.success(context.result()));
    }

    public void fail(final JobFailedException e) {
        log.error("Error during Job (id='{}',descriptor='{}') execution", job.id, job.descriptorId.id, e);
        // Keeps both the exception's message and its data in the failure result; error() below
        // keeps only the message.
        updateJob(job.fail(e.getMessage(), e.getData()));
    }

    public void error(final RuntimeException e) {
        log.error("Error during Job (id='{}',descriptor='{}') execution", job.id, job.descriptorId.id, e);
        updateJob(job.fail(e.getMessage()));
    }

    public void abort() {
        log.info("Job (id='{}',descriptor='{}') aborted", job.id, job.descriptorId.id);
        // The aborted state is saved and published before the job's own onAbort hook runs with the
        // current context.
        updateJob(job.abort());
        executableJob.onAbort(context);
    }

    public void preprocess() {
        for (ExecutableJob.Stage preprocessingStage : executableJob.preprocess()) {
            executeStage(preprocessingStage);
        }
    }

    public void postprocess() {
        // reset interruption flag to ensure compensation and postprocessing
        // are run even when job has been cancelled
        //noinspection ResultOfMethodCallIgnored
        Thread.interrupted();

        // Compensation runs only when the job's state counts as a failure; a stage's runtime error
        // goes to processRuntimeCatch, so the remaining stages still run unless it rethrows.
        if (job.state.isFailure) {
            for (ExecutableJob.Stage compensationStage : executableJob.compensation()) {
                try {
                    executeStage(compensationStage);
                } catch (RuntimeException e) {
                    processRuntimeCatch(
                            "Error during compensation stage '%s'".formatted(compensationStage.description()),
                            e);
                }
            }
        }
        // Cleanup stages run whatever the outcome, one by one, with errors handled the same way.
        for (ExecutableJob.Stage cleanupStage : executableJob.postprocess()) {
            try {
                executeStage(cleanupStage);
            } catch (RuntimeException e) {
                processRuntimeCatch(
                        "Error during postprocessing stage '%s'".formatted(cleanupStage.description()),
                        e);
            }
        }
    }

    public void start() {
        // Preprocessing and postprocessing stages are not counted for total number of stages.
        final List<ExecutableJob.Stage> stages = executableJob.execution();
        // Example: three execution stages set the total to 3 and the current stage to 0, and
        // nextStage then moves it to 1, 2 and 3, so the count never exceeds the total here.
        final int totalNumberOfJobs = stages.size();
        updateJob(job.progress(totalNumberOfJobs));

        stageIterator = stages.listIterator();
        while (stageIterator.hasNext()) {
            final ExecutableJob.Stage stage = stageIterator.next();
            // An exception from a stage leaves both the loop and start(), so later stages are
            // skipped and the saved record still names the failed stage.
            nextStage(stage);
        }
    }

    /**
     * Order matters: the new snapshot is saved and announced before the activity is logged, and
     * the activity reads the already replaced job.
     */
    private void updateJob(final JobInstance newJob) {
        this.job = newJob;
        repository.save(job);
        events.publish(new JobInstanceUpdatedEvent(job.id.id));
        logJobActivity();
    }

    private void nextStage(final ExecutableJob.Stage stage) {
        // The stage is recorded as current before it runs, which is what leaves a failed job
        // pointing at that stage.
        updateJob(job.nextStage(stage.description()));
        executeStage(stage);
    }

    private void logJobActivity() {
        // Jobs that opt out log no activity at all.
        if (!executableJob.shouldBeLogged()) {
            return;
        }

        // Only these four states are mapped and any other, such as PENDING, throws; because the
        // state stays PROGRESS between stages, each nextStage logs another "started" activity.
        final String action = switch (job.state) {
            case SUCCESS -> "succeeded";
            case FAILURE -> "failed";
            case ABORT -> "aborted";
            case PROGRESS -> "started";
            default -> throw new IllegalStateException("Activity should not be logged in state " + job.state.name());
        };

        final ActivityRepresentation activity = ActivityRepresentation.builder()
                .title(job.description)
                .type(JOB_ACTIVITY_TYPE)
                .action(action)
                .actorId(job().userId)
                .flowId(flowId)
                .objectId(job.id.id)
                .build();
        activityLoggingService.logActivityTx(activity);
    }

    private void executeStage(final ExecutableJob.Stage stage) {
        try {
            log.info("Job (id='{}',descriptor='{}') stage '{}' start",
                    job.id, job.descriptorId.id, stage.getClass().getSimpleName());
            // Any other exception leaves the context as it was; the finally block logs the finish
            // in every case.
            this.context = stage.execute(context);
        } catch (StageFailedWithModifiedContextException e) {
            // The partial context the stage produced is kept before rethrowing, so compensation
            // and cleanup work on it.
            this.context = e.getContext();
            throw e;
        } finally {
            log.info("Job (id='{}',descriptor='{}') stage '{}' finished",
                    job.id, job.descriptorId.id, stage.getClass().getSimpleName());
        }
    }

    private void processRuntimeCatch(final String message, final RuntimeException e) {
        RuntimeException throwable = e;
        // A wrapper with a runtime cause is unwrapped so that the cause is what gets logged; a
        // wrapper whose cause is checked or absent is rethrown, which ends the rest of
        // postprocessing.
        if (e instanceof final StageFailedWithModifiedContextException ex) {
            if (ex.getCause() instanceof final RuntimeException rte) {
                throwable = rte;
            } else {
                throw e;
            }
        }
        // Any other runtime exception is logged and swallowed.
        log.error(message, throwable);
    }
}
