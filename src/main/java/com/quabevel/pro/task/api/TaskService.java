/*
 * Contract for running a task request once, with a future to await, or repeatedly at a fixed rate
 * after an initial delay; both methods may throw the checked TaskException.
 */
package com.quabevel.pro.task.api;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

public interface TaskService {

    CompletableFuture<Void> execute(@Nonnull final TaskRequest request) throws TaskException;

    void scheduleAtFixedRate(@Nonnull final TaskRequest request,
                             @Nonnull final Duration initialDelay,
                             @Nonnull final Duration period) throws TaskException;

    /**
     * Turns a request into the Runnable that is actually executed, for example by building one
     * from a DISTRIBUTED request's task class.
     */
    interface TaskExecutableFactory {

        @Nonnull
        Runnable create(@Nonnull final TaskRequest request);
    }
}
