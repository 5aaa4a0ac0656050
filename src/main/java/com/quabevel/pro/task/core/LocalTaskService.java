/*
 * Runs tasks in this process. One-off execution comes from the base class, and periodic execution
 * is scheduled on the injected scheduled executor. Each request name maps to one future in a
 * concurrent map, so scheduling a name again replaces its entry.
 */
package com.quabevel.pro.task.core;

import com.quabevel.pro.task.api.ScheduledExecutor;
import com.quabevel.pro.task.api.TaskException;
import com.quabevel.pro.task.api.TaskRequest;
import com.google.inject.Inject;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class LocalTaskService extends AbstractTaskService {
    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Keyed by request name; holds the future most recently scheduled under that name.
     */
    private final Map<String, ScheduledFuture<?>> scheduledFutures;

    @Inject
    public LocalTaskService(final TaskExecutableFactory taskExecutableFactory, @ScheduledExecutor final ScheduledExecutorService scheduledExecutorService, final TaskExecutor taskExecutor) {
        super(taskExecutableFactory, taskExecutor);
        this.scheduledExecutorService = scheduledExecutorService;
        this.scheduledFutures = new ConcurrentHashMap<>();
    }

    @Override
    public void scheduleAtFixedRate(@Nonnull final TaskRequest taskRequest, @Nonnull final Duration initialDelay,
                                    @Nonnull final Duration period) throws TaskException {
        try {
            // compute runs the remapping atomically for the key, so concurrent calls for one name
            // do not interleave their cancel and schedule steps. When cancelExisting is false, the
            // old future is not cancelled but is still replaced in the map, so it keeps running
            // with no entry here.
            scheduledFutures.compute(taskRequest.getName(), (name, oldFuture) -> {
                if (oldFuture != null && taskRequest.isCancelExisting()) {
                    log.debug("Cancel local task '{}'", taskRequest.getName());
                    oldFuture.cancel(true);
                }
                log.debug("Schedule local task '{}'", taskRequest.getName());
                // Durations are converted with toMillis, which truncates, so a period of 1.5 ms
                // becomes 1 ms. A period that ends up as 0 makes the executor throw
                // IllegalArgumentException.
                return scheduledExecutorService.scheduleAtFixedRate(resolveTask(taskRequest),
                                                                          initialDelay.toMillis(),
                                                                          period.toMillis(),
                                                                          TimeUnit.MILLISECONDS);
            });
        } catch (RuntimeException e) {
            // Exceptions thrown by the executor, such as a rejection or a non-positive period, are
            // wrapped together with the task name.
            throw TaskException.create(taskRequest.getName(), e);
        }
    }
}
