/*
 * Immutable record of one job run, stored through Jdbi. Each transition method returns a new
 * instance built from Lombok with-copies and stamps updatedOn with the current time. A job starts
 * as PENDING from createPending, moves to PROGRESS, where currentStage counts up to
 * totalNumberOfStages, and ends as SUCCESS, FAILURE or ABORT with the outcome held in result.
 */
package com.quabevel.pro.job.core;

import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.jdbi.api.json.JsonBlob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobFailureModel;
import com.quabevel.pro.job.api.JobKind;
import com.quabevel.pro.job.api.JobResult;
import com.quabevel.pro.job.api.JobResultModel;
import com.quabevel.pro.job.api.JobState;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.With;
import org.jdbi.v3.core.mapper.Nested;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class JobInstance {
    private static final Logger log = LoggerFactory.getLogger(JobInstance.class);

    /**
     * Failure reason that abort() stores in the result.
     */
    public static final String ABORT_MESSAGE = "The job has been aborted";

    @EqualsAndHashCode
    @AllArgsConstructor
    public static class JobInstanceId {
        /**
         * Raw id string; toString returns it unchanged, so logs print the bare id.
         */
        public final String id;

        @Override
        public String toString() {
            return id;
        }
    }

    // region fields
    @Nonnull
    @Nested
    public final JobInstanceId id;
    @Nonnull
    public final String userId;
    /**
     * The access level on each with-copy limits which fields code outside this class can change
     * through it.
     */
    @With(AccessLevel.PACKAGE)
    @Nonnull
    public final Instant createdOn;
    @With(AccessLevel.PACKAGE)
    @Nonnull
    public final Instant updatedOn;
    @Nonnull
    @Nested("descriptor")
    public final JobDescriptorId descriptorId;
    @Nullable
    @JsonBlob
    public final JobDetailsModel data;
    @With(AccessLevel.PRIVATE)
    @Nonnull
    public final String description;
    /**
     * Both stage counters have public with-copies.
     */
    @With
    public final int totalNumberOfStages;
    @With
    public final int currentStage;
    @With(AccessLevel.PACKAGE)
    @Nonnull
    public final JobState state;
    /**
     * Null until a terminal transition stores a success or failure result.
     */
    @With(AccessLevel.PRIVATE)
    @Nullable
    @JsonBlob
    public final JobResult result;
    @Nonnull
    public final JobKind kind;
    // endregion

    /**
     * Prepares job for next stage begin
     *
     * @return new {@link JobInstance} instance
     */
    @Nonnull
    public JobInstance nextStage(@Nonnull String stageDescription) {
        // Example: at stage 2 of 3 the next stage is 3, which is allowed; at 3 of 3 it would be 4,
        // which throws; with the total of 0 from createPending any call throws until progress sets
        // a total.
        int nextStage = currentStage + 1;
        if (nextStage > totalNumberOfStages) {
            throw new IllegalStateException("Current stage cannot be bigger than total stage");
        }
        return this.withDescription(stageDescription)
                .withCurrentStage(nextStage)
                .withUpdatedOn(InstantUtil.now());
    }

    /**
     * Marks job as aborted.
     *
     * @return new {@link JobInstance} instance
     */
    @Nonnull
    public JobInstance abort() {
        // Built as a failure so the result holds a failure with ABORT_MESSAGE, and then the state
        // is overwritten to ABORT.
        return this.fail(ABORT_MESSAGE)
                .withState(JobState.ABORT);
    }

    @Nonnull
    public JobInstance progress(final int totalStageNumber) {
        // Resets the stage counter to 0, so calling it again restarts the count with the new
        // total.
        return this
                .withState(JobState.PROGRESS)
                .withTotalNumberOfStages(totalStageNumber)
                .withCurrentStage(0)
                .withUpdatedOn(InstantUtil.now());
    }

    /**
     * Sets failed state on job
     *
     * @param reason failure reason
     * @return new {@link JobInstance} instance
     */
    @Nonnull
    public JobInstance fail(@Nonnull final String reason) {
        // Replaces any earlier result with a failure that carries only the reason.
        return this
                .withState(JobState.FAILURE)
                .withResult(new JobResult.FailureResult(reason))
                .withUpdatedOn(InstantUtil.now());
    }

    public JobInstance fail(@Nonnull final String reason, @Nonnull final JobFailureModel data) {
        return this
                .withState(JobState.FAILURE)
                .withResult(new JobResult.FailureResult(reason, data))
                .withUpdatedOn(InstantUtil.now());
    }

    @Nonnull
    public JobInstance success(@Nullable final JobResultModel result) {
        // A null model is still wrapped, so result is not null after success.
        return this
                .withState(JobState.SUCCESS)
                .withResult(new JobResult.SuccessResult(result))
                .withUpdatedOn(InstantUtil.now());
    }

    static JobInstance createPending(
            @Nonnull final JobInstanceId id,
            @Nonnull final String userId,
            @Nonnull final JobDescriptorId jobDescriptorId,
            @Nonnull final JobDetailsModel data,
            @Nonnull final JobKind kind
    ) {
        // One instant serves both timestamps, so a fresh record has createdOn equal to updatedOn,
        // zero stages and no result.
        final Instant now = InstantUtil.now();

        return new JobInstance(
                id,
                userId,
                now,
                now,
                jobDescriptorId,
                data,
                "Enqueue the job",
                0,
                0,
                JobState.PENDING,
                null,
                kind
        );
    }
}
