/*
 * Premium edition wiring: installs the shared bindings and binds BroadcastStrategy to a singleton
 * InMemoryBroadcastStrategy; unlike the enterprise module it creates no subscriber.
 */
package com.quabevel.team.catalog.realtimeeditor.di.premium;

import com.quabevel.team.catalog.realtimeeditor.core.service.BroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.core.service.InMemoryBroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.di.CommonCatalogRealTimeEditorModule;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class PremiumCatalogRealTimeEditorModule extends AbstractModule {

  @Override
  protected void configure() {
    install(new CommonCatalogRealTimeEditorModule());
    bind(BroadcastStrategy.class).to(InMemoryBroadcastStrategy.class).in(Scopes.SINGLETON);
  }

}
