/*
 * Wires the in-process implementations as singletons. Scripts run through
 * InProcessScriptProcessor, session sync goes to InProcessUserSessionSyncService, and
 * ProDriverRemovalFromCacheHandler joins the set of driver cache removal handlers.
 */
package com.quabevel.pro.execution.client.pro.di;

import com.quabevel.pro.execution.client.api.ScriptProcessor;
import com.quabevel.pro.execution.client.api.UserSessionSyncService;
import com.quabevel.pro.execution.client.pro.infrastructure.InProcessScriptProcessor;
import com.quabevel.pro.execution.client.pro.infrastructure.InProcessUserSessionSyncService;
import com.quabevel.pro.execution.client.pro.infrastructure.ProDriverRemovalFromCacheHandler;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverRemovalFromCacheHandler;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class ProExecutionClientModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(ScriptProcessor.class).to(InProcessScriptProcessor.class).in(Scopes.SINGLETON);
    bind(UserSessionSyncService.class).to(InProcessUserSessionSyncService.class)
        .in(Scopes.SINGLETON);

    // A Multibinder set binding lets other modules add their own handlers to the same set instead
    // of replacing this one.
    Multibinder.newSetBinder(binder(), DriverRemovalFromCacheHandler.class).addBinding()
        .to(ProDriverRemovalFromCacheHandler.class).in(Scopes.SINGLETON);
  }
}
