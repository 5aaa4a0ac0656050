/*
 * A Guice module that binds SchedulerService to the no-op implementation as a singleton, so each
 * scheduling call throws UnsupportedOperationException.
 */
package com.quabevel.pro.scheduler.di;

import com.quabevel.pro.scheduler.api.SchedulerService;
import com.quabevel.pro.scheduler.core.NoopSchedulerService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ProSchedulerModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(SchedulerService.class).to(NoopSchedulerService.class).in(Scopes.SINGLETON);
  }
}
