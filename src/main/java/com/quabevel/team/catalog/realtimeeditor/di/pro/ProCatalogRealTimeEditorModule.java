/*
 * Pro edition wiring: installs the shared bindings and binds BroadcastStrategy to a singleton
 * NoopBroadcastStrategy, which is its only difference from the premium module.
 */
package com.quabevel.team.catalog.realtimeeditor.di.pro;

import com.quabevel.team.catalog.realtimeeditor.core.service.BroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.core.service.NoopBroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.di.CommonCatalogRealTimeEditorModule;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ProCatalogRealTimeEditorModule extends AbstractModule {

  @Override
  protected void configure() {
    install(new CommonCatalogRealTimeEditorModule());
    bind(BroadcastStrategy.class).to(NoopBroadcastStrategy.class).in(Scopes.SINGLETON);
  }

}
