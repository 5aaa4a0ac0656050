/*
 * Guice bindings shared by the edition modules: the session service, the websocket endpoint, the
 * room content cache and the tracking service each get one instance per injector. The content
 * update subscriber is an eager singleton, so it is built when the injector is created and not on
 * first injection.
 */
package com.quabevel.team.catalog.realtimeeditor.di;

import com.quabevel.team.catalog.realtimeeditor.core.service.SessionService;
import com.quabevel.team.catalog.realtimeeditor.core.tracking.LiveEditTrackingService;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.CatalogLiveEditWebSocketEndpoint;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.shared.RoomContentCache;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.subscriber.CatalogSqlEntityContentUpdateSubscriber;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class CommonCatalogRealTimeEditorModule extends AbstractModule {

  @Override
  protected void configure() {
    bind(SessionService.class).in(Scopes.SINGLETON);
    bind(CatalogLiveEditWebSocketEndpoint.class).in(Scopes.SINGLETON);
    bind(RoomContentCache.class).in(Scopes.SINGLETON);
    bind(CatalogSqlEntityContentUpdateSubscriber.class).asEagerSingleton();
    bind(LiveEditTrackingService.class).in(Scopes.SINGLETON);
  }

}
