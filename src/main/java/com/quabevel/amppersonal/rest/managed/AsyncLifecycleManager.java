/*
 * Runs the start and stop tasks that lifecycle services contribute, in ascending priority order,
 * through the task service. Each service may offer a task for the action; tasks are grouped by
 * priority, each group runs concurrently, and the next group starts only after the whole group has
 * finished. The whole run happens on the injected executor while the calling thread waits up to
 * the configured timeout, turning interruption, failure or timeout into a runtime exception.
 * Starting is wrapped in the profiler; stopping is not.
 */
package com.quabevel.amppersonal.rest.managed;

import com.quabevel.amppersonal.rest.profiler.Profiler;
import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.task.api.TaskException;
import com.quabevel.pro.task.api.TaskRequest;
import com.quabevel.pro.task.api.TaskService;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncLifecycleManager implements LifecycleManager {

    private static final Logger log = LoggerFactory.getLogger(AsyncLifecycleManager.class);

    private final Set<Lifecycle> services;

    private final TaskService taskService;

    private final Long lifecycleTimeoutMillis;

    private final IdGenerator idGenerator;

    private final ExecutorService executorService;

    private final Profiler profiler;

    @Inject
    public AsyncLifecycleManager(final Set<Lifecycle> services,
                                 final TaskService taskService,
                                 @LifecycleTimeout final Long lifecycleTimeoutMillis,
                                 final IdGenerator idGenerator,
                                 @DefaultExecutor ExecutorService executorService,
                                 Profiler profiler) {
        // Stored as a read-only view so the services cannot be changed through this field.
        this.services = Collections.unmodifiableSet(services);
        this.taskService = taskService;
        this.lifecycleTimeoutMillis = lifecycleTimeoutMillis;
        this.idGenerator = idGenerator;
        this.executorService = executorService;
        this.profiler = profiler;
    }

    @Override
    public void start() {
        profiler.profile("server lifecycle tasks start", () ->
                scheduleLifecycleTasks("start", Lifecycle::onStartTask)
        );

    }

    @Override
    public void stop() {
        scheduleLifecycleTasks("stop", Lifecycle::onStopTask);
    }

    private void scheduleLifecycleTasks(String actionName, Function<Lifecycle, Optional<Task>> taskGetter) {
        try {
            log.info("Starting execution of lifecycle {} tasks", actionName);

            // Priorities are sorted as map keys, so a group with priority 1 runs before a group
            // with priority 5; services that return an empty Optional contribute no task.
            CompletableFuture.runAsync(() -> services.stream()
                            .map(taskGetter)
                            .flatMap(Optional::stream)
                            .collect(Collectors.groupingBy(Task::getPriority))
                            .entrySet().stream()
                            .sorted(Map.Entry.comparingByKey())
                            .map(Map.Entry::getValue)
                            .forEach(tasksWithPriority -> {
                                CompletableFuture<?>[] executions = tasksWithPriority.stream()
                                        .map(this::execute)
                                        .toArray(CompletableFuture[]::new);
                                // The blocking join keeps groups sequential; if a task fails, join
                                // throws, later groups are skipped, and the failure reaches get as
                                // an ExecutionException.
                                CompletableFuture.allOf(executions).join(); //wait for all executions to complete
                            }),
                    executorService)
                    .get(lifecycleTimeoutMillis, TimeUnit.MILLISECONDS);

            log.info("Successfully finished execution of lifecycle {} tasks", actionName);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing so callers further up can still see
            // that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw lifecycleError(e);
        } catch (ExecutionException | TimeoutException e) {
            throw lifecycleError(e);
        }
    }

    @Nonnull
    private static QuabevelRuntimeException lifecycleError(Exception e) {
        return new QuabevelRuntimeException("Error occurred during executing of lifecycle tasks", e);
    }

    private CompletableFuture<Void> execute(Task task) {
        try {
            log.debug("Schedule task execution '{}'", task.getName());

            // Local tasks carry the action itself, while distributed ones carry only the task
            // class; each request gets a freshly generated id.
            TaskRequest taskRequest = task.isLocal()
                    ? TaskRequest.local(idGenerator.generate(), task.getName(), task.getTaskAction()).withOnlyOnce(false)  //local task is not restricted to a single execution
                    : TaskRequest.distributed(idGenerator.generate(), task.getName(), task.getTaskClass()).withOnlyOnce(true); //distributed task is executed once among cluster

            // The start time is taken before submission, so the profiled duration covers waiting
            // in the task service as well as running.
            long start = System.currentTimeMillis();
            return taskService.execute(taskRequest)
                    .thenRun(() -> profiler.profile("server task %s execution took %d ms".formatted(task.getName(), System.currentTimeMillis() - start)));
        } catch (TaskException e) {
            log.error("Could not execute a lifecycle start task", e);
            // A submission failure becomes a failed future rather than a thrown exception, so it
            // reaches the group's allOf and makes that group's join fail.
            return CompletableFuture.failedFuture(e);
        }
    }
}
