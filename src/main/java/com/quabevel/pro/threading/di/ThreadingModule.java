package com.quabevel.pro.threading.di;

import com.quabevel.pro.threading.api.ContextProvider;
import com.quabevel.pro.threading.core.ThreadContextManager;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

/**
 * Guice module that sets up the ContextProvider set binding and ThreadContextManager as a
 * singleton.
 */
public class ThreadingModule extends AbstractModule {
  @Override
  protected void configure() {
    final var contextProviderBinder = Multibinder
        .newSetBinder(binder(), ContextProvider.class);
    // Adding NOOP means the injected provider set is never empty. Other modules can add providers
    // to the same set binding.
    contextProviderBinder.addBinding().toInstance(ContextProvider.NOOP);

    bind(ThreadContextManager.class).in(Scopes.SINGLETON);
  }
}
