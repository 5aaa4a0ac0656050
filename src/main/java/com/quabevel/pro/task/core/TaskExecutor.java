/*
 * Runs a task action on the injected executor and turns the outcome into a future. For only-once
 * requests, a map from the CollectionFactory records each Result by task name, and a per-name lock
 * from the LockFactory makes attempts run one at a time. A name that already has a recorded
 * result, whether success or failure, is not run again, and its stored outcome is replayed
 * instead. A Result holds an Error copy of the message and stack trace rather than the Throwable,
 * so it can be stored and later rebuilt into a TaskException.
 */
package com.quabevel.pro.task.core;

import com.quabevel.pro.common.utils.MDCUtil;
import com.quabevel.pro.shared.api.CollectionFactory;
import com.quabevel.pro.shared.api.LockFactory;
import com.quabevel.pro.task.api.TaskException;
import com.quabevel.pro.task.api.TaskRequest;
import com.quabevel.pro.task.api.TaskServiceExecutor;
import com.fasterxml.jackson.annotation.JsonCreator;

import jakarta.inject.Inject;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TaskExecutor {
    private final LockFactory lockFactory;
    /**
     * Holds only-once results by task name. Nothing in this class removes entries, so each name
     * runs at most once while its entry exists.
     */
    private final Map<String, Result> executed;
    private final ExecutorService executorService;

    @Getter
    public static class Result {
        private final boolean success;
        @Nullable
        private final Error error;

        @JsonCreator
        public Result(final boolean success, @Nullable final Throwable throwable) {
            this.success = success;
            // Only the message and the stack trace are kept; the exception type and its cause are
            // dropped.
            this.error = (throwable == null) ? null  : new Error(throwable.getMessage(), throwable.getStackTrace());
        }
    }

    @Getter
    public static class Error {
        private final String errorMessage;
        private final StackTraceElement[] stackTrace;

        @JsonCreator
        public Error(final String errorMessage, final StackTraceElement[] stackTrace) {
            this.errorMessage = errorMessage;
            // Copies the array, so later changes to the caller's array do not reach this Error; a
            // null array throws NullPointerException.
            this.stackTrace = Arrays.copyOf(stackTrace, stackTrace.length);
        }
    }

    @Inject
    public TaskExecutor(final CollectionFactory collectionFactory,
                        final LockFactory lockFactory,
                        @TaskServiceExecutor final ExecutorService executorService) {
        this.lockFactory = lockFactory;
        this.executed = collectionFactory.getConcurrentMap("TaskExecutor/executed", String.class, Result.class);
        this.executorService = executorService;
    }

    public CompletableFuture<Void> execute(final TaskRequest taskRequest, final Runnable action) {
        // The lookup and the action run on the executor with the request's operation id set in the
        // MDC. The Result is then mapped to a completed future or a failed one.
        return CompletableFuture.<Result>supplyAsync(() -> MDCUtil.withOperationId(() -> getExecutionResult(taskRequest, action), taskRequest.getOperationId()), executorService)
            .<Void>thenCompose(res -> convertToFuture(res, taskRequest));
    }

    private Result getExecutionResult(final TaskRequest taskRequest, final Runnable action) {
        var name = taskRequest.getName();
        // Checks first without the lock, so an only-once task that has already finished returns
        // without waiting.
        var result = findResult(taskRequest, name);
        if (result != null) {
            return result;
        }
        Lock lock = getLock(taskRequest);
        try {
            lock(lock, name);
            // another holder of the lock may have finished the task while we were waiting
            result = findResult(taskRequest, name);
            if (result != null) {
                return result;
            }
            return actionResult(taskRequest, action);
        } catch (Exception e) {
            // Exceptions from the action are stored as a failed Result instead of propagating, so
            // the future fails with the recorded message and stack trace.
            return handleExecution(taskRequest, e);
        } finally {
            unlock(lock, name);
        }
    }

    @Nullable
    private Lock getLock(final TaskRequest taskRequest) {
        // Returns null for other requests, which makes lock and unlock do nothing and lets any
        // number of them run at the same time.
        return taskRequest.isOnlyOnce() ? lockFactory.getLock(String.format("TaskExecutor/%s/lock", taskRequest.getName())) : null;
    }

    private static void lock(@Nullable final Lock lock, final String name) {
        if (lock != null) {
            lock.lock();
            log.info("{}: lock acquired", name);
        }
    }

    private static void unlock(@Nullable final Lock lock, final String name) {
        if (lock != null) {
            lock.unlock();
            log.info("{}: lock released", name);
        }
    }

    @Nonnull
    private Result actionResult(TaskRequest taskRequest, Runnable action) {
        action.run();
        return handleExecution(taskRequest, null);
    }

    @Nullable
    private Result findResult(TaskRequest taskRequest, String name) {
        if (taskRequest.isOnlyOnce()) {
            return executed.get(name);
        }
        return null;
    }

    @Nonnull
    private Result handleExecution(TaskRequest taskRequest, @Nullable Throwable error) {
        boolean success = error == null;
        var taskResult = new Result(success, !success ? error : null);
        if (taskRequest.isOnlyOnce()) {
            // Successes and failures are both stored, so a failed only-once task is not retried by
            // later requests with the same name.
            executed.put(taskRequest.getName(), taskResult);
        }

        return taskResult;
    }

    private CompletableFuture<Void> convertToFuture(Result result, TaskRequest taskRequest) {
        return MDCUtil.withOperationId(() -> {
            if (result.success) {
                log.info("{}: has been executed successfully", taskRequest.getName());
                return CompletableFuture.completedFuture(null);
            } else {
                log.info("{}: has been failed, return failure", taskRequest.getName());
                var taskException = TaskException.create(
                        "There was an error while executing task '%s'".formatted(taskRequest.getName()));
                // The generic message remains only when the Result has no Error, that is, when it
                // was built with a null throwable.
                if (result.getError() != null) {
                    taskException = TaskException.create(result.getError().getErrorMessage(), result.getError().getStackTrace());
                }
                return CompletableFuture.failedFuture(taskException);
            }
        }, taskRequest.getOperationId());
    }
}
