/*
 * Binds ScriptResultProvider to ScriptResultProviderImpl as a singleton, so every injection point
 * shares one instance with its ScriptProcessor and ObjectMapper.
 */
package com.quabevel.pro.execution.client.di;

import com.quabevel.pro.execution.client.api.ScriptResultProvider;
import com.quabevel.pro.execution.client.core.ScriptResultProviderImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ExecutionClientApiModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(ScriptResultProvider.class).to(ScriptResultProviderImpl.class).in(Scopes.SINGLETON);
  }
}
