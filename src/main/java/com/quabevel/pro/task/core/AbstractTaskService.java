/*
 * Base for task services. execute logs the request name, builds a Runnable from the request
 * through the injected factory, and hands both to the TaskExecutor, returning its future.
 * Subclasses call resolveTask so that scheduled work is built by the same factory.
 */
package com.quabevel.pro.task.core;

import com.quabevel.pro.task.api.TaskException;
import com.quabevel.pro.task.api.TaskRequest;
import com.quabevel.pro.task.api.TaskService;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AbstractTaskService implements TaskService {
    private final TaskExecutableFactory factory;
    private final TaskExecutor taskExecutor;

    protected AbstractTaskService(final TaskExecutableFactory injector, final TaskExecutor taskExecutor) {
        this.factory = injector;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public CompletableFuture<Void> execute(@Nonnull final TaskRequest taskRequest) throws TaskException {
        log.info("Execute task request '{}'", taskRequest.getName());
        // The task is resolved before the executor is called, so a factory failure is thrown
        // directly from here rather than inside the returned future.
        return taskExecutor.execute(taskRequest, resolveTask(taskRequest));
    }

    protected final Runnable resolveTask(@Nonnull final TaskRequest taskRequest){
        return factory.create(taskRequest);
    }
}
