/*
 * Guice module that makes LocalTaskService the one shared TaskService, so every injection point
 * gets the same scheduled-futures map.
 */
package com.quabevel.pro.task.di;

import com.quabevel.pro.task.api.TaskService;
import com.quabevel.pro.task.core.LocalTaskService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ProTaskServiceModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(TaskService.class).to(LocalTaskService.class).in(Scopes.SINGLETON);
    }
}
