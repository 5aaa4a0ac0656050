/*
 * Builds the Runnable for a task request according to its mode, using the Guice injector for one
 * mode and the request's own Runnable for the other.
 */
package com.quabevel.pro.task.core;

import com.quabevel.pro.task.api.TaskRequest;
import com.quabevel.pro.task.api.TaskService;
import com.google.inject.Injector;

import jakarta.inject.Inject;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DIBasedTaskExecutableFactory implements TaskService.TaskExecutableFactory {
    private final Injector injector;

    @Inject
    public DIBasedTaskExecutableFactory(final Injector injector) {
        this.injector = injector;
    }

    @Override
    @Nonnull
    public Runnable create(@Nonnull final TaskRequest taskRequest) {
        return switch (taskRequest.getMode()) {
            // The request names a task class, and the injector creates the instance with its
            // dependencies; a local request's Runnable is returned as is.
            case DISTRIBUTED -> injector.getInstance(taskRequest.requireTaskClass());
            case LOCAL -> taskRequest.requireTask();
        };
    }
}
