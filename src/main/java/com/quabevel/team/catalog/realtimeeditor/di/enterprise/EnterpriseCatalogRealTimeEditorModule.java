/*
 * Enterprise edition wiring: installs the shared bindings, routes broadcasts through
 * SubscriberBroadcastStrategy, and creates CatalogLiveEditSubscriber eagerly at injector startup.
 * A second BroadcastStrategy binding in the same injector is a Guice error, so this module cannot
 * be combined with the premium or pro module.
 */
package com.quabevel.team.catalog.realtimeeditor.di.enterprise;

import com.quabevel.team.catalog.realtimeeditor.core.service.BroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.core.service.SubscriberBroadcastStrategy;
import com.quabevel.team.catalog.realtimeeditor.di.CommonCatalogRealTimeEditorModule;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.subscriber.CatalogLiveEditSubscriber;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class EnterpriseCatalogRealTimeEditorModule extends AbstractModule {

  @Override
  protected void configure() {
    install(new CommonCatalogRealTimeEditorModule());
    bind(CatalogLiveEditSubscriber.class).asEagerSingleton();
    bind(BroadcastStrategy.class).to(SubscriberBroadcastStrategy.class).in(Scopes.SINGLETON);
  }

}
