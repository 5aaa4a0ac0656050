/*
 * Couples one background save job with the caller that streams rows into it. start creates a
 * RowChunkIterator, captures the current user and token, and submits a job that runs as that user
 * with the iterator in its parameters. consumeRows then passes each incoming stream to the same
 * iterator. When the job ends, whether it succeeds or throws, it releases a semaphore that the
 * last consumeRows call waits on. A recorded job exception is then rethrown to that caller.
 */
package com.quabevel.pro.savedataset.core.application;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.savedataset.api.StartSessionRepresentation;
import com.quabevel.pro.savedataset.core.Messages;
import com.quabevel.pro.savedataset.core.application.iterator.RowChunkIterator;
import com.quabevel.pro.savedataset.core.application.job.SaveDatasetJob;
import com.quabevel.pro.savedataset.core.application.job.SaveDatasetJobParameters;
import com.quabevel.pro.user.api.UserClientService;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import lombok.Getter;

public final class SaveDatasetSession {

    private final RowChunkIterator rowChunkIterator;
    // Released once the save job has finished, successfully or not
    private final Semaphore jobCompletedLock = new Semaphore(0);
    /**
     * Written by the executor thread before it releases the semaphore. That release happens before
     * the waiter's successful acquire, so the waiter sees the value.
     */
    private Exception jobException;
    @Getter
    private final String tableName;
    @Getter
    private final String connectionId;

    private SaveDatasetSession(final RowChunkIterator rowChunkIterator, String tableName, String connectionId) {
        this.rowChunkIterator = rowChunkIterator;
        this.tableName = tableName;
        this.connectionId = connectionId;
    }

    public static SaveDatasetSession start(
            String sessionId,
            ExecutorService executorService,
            JobExecutionService jobExecutionService,
            UserClientService userService,
            StartSessionRepresentation params) {
        var rowChunkIterator = new RowChunkIterator(sessionId);

        // Captured on the calling thread because the job runs on an executor thread, and doAs is
        // given them there.
        final var userId = userService.existingCurrentUserId();
        final var tokenId = userService.currentUserTokenId();
        String tableName = params.getSavingTargetParameters().getTableConfiguration().table.name;
        String connectionId = params.getSavingTargetParameters().getConnectionId();

        var session = new SaveDatasetSession(rowChunkIterator, tableName, connectionId);

        // Runs asynchronously, so start returns without waiting for the job.
        executorService.submit(() -> {
            try {
                userService.doAs(userId, tokenId, () -> jobExecutionService.execute(
                        SaveDatasetJob.SAVE_DATASET_DESCRIPTOR_ID,
                        new SaveDatasetJobParameters(params, rowChunkIterator)));
                // Released on success as well as in the catch, so the last consumeRows never waits
                // out the full timeout just because the job ended.
                session.jobCompletedLock.release();
            } catch (Exception e) {
                // Set before the release below, so the waiting thread finds it when it acquires
                // the permit.
                session.jobException = e;
                session.rowChunkIterator.onJobException(e);
                session.jobCompletedLock.release();
                throw e;
            }
        });

        // If this throws, start never returns the session, and the application service does not
        // register the id.
        rowChunkIterator.throwIfClosed();

        return session;
    }

    /**
     * Synchronized so the chunks of one session reach the iterator one at a time and in call
     * order.
     */
    public synchronized void consumeRows(@Nonnull InputStream inputStream, boolean isLast) {
        rowChunkIterator.consumeRows(inputStream, isLast);
        if (isLast) {
            waitForJobCompletion();
        }
    }

    private void waitForJobCompletion() {
        try {
            // The semaphore starts with zero permits, so only the job's release lets this acquire
            // succeed. If one day passes first, a timeout error naming the job descriptor id is
            // thrown.
            if (!jobCompletedLock.tryAcquire(1, TimeUnit.DAYS)) {
                throw new QuabevelRuntimeException(
                        Messages.getJobCompletionWaitTimeOut(SaveDatasetJob.SAVE_DATASET_DESCRIPTOR_ID.id));
            }
            if (jobException != null) {
                // Wraps the job's failure, keeping its message and its original exception as the
                // cause.
                throw new QuabevelRuntimeException(jobException.getMessage(), jobException);
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting is turned into the runtime exception, keeping its message
            // and cause.
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }
}
