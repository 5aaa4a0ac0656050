/*
 * Base Guice module for search providers: configure is final and passes each subclass a
 * String-to-SearchProvider map binder, so every provider module adds entries to one injected map.
 */
package com.quabevel.pro.search.di;

import com.quabevel.pro.search.api.SearchProvider;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

public abstract class AbstractSearchProviderModule extends AbstractModule {
  protected final void configure() {
    configureProvider(MapBinder.newMapBinder(binder(), String.class, SearchProvider.class));
  }

  protected abstract void configureProvider(MapBinder<String, SearchProvider> binder);
}
