/*
 * Guice module that binds the task factory interface to the injector-backed factory as a
 * singleton. TaskService implementations build their runnables through it.
 */
package com.quabevel.pro.task.di;

import com.quabevel.pro.task.api.TaskService;
import com.quabevel.pro.task.core.DIBasedTaskExecutableFactory;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class TaskModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(TaskService.TaskExecutableFactory.class).to(DIBasedTaskExecutableFactory.class).in(Scopes.SINGLETON);
    }
}
