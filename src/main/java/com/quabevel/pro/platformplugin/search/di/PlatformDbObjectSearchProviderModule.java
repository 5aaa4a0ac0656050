/*
 * Guice wiring for database object search. The provider goes into the shared provider map under
 * PROVIDER_ID. The indexer, update notificator and document mapper are bound as singletons, and
 * the index event handler is created eagerly. A synchronous connection event handler is added to a
 * set that other modules can also add to.
 */
package com.quabevel.pro.platformplugin.search.di;

import com.quabevel.pro.connectioninfo.core.util.SynchronousConnectionEventHandler;
import com.quabevel.pro.platformplugin.search.core.PlatformDbObjectDocumentMapper;
import com.quabevel.pro.platformplugin.search.core.PlatformDbObjectIndexer;
import com.quabevel.pro.platformplugin.search.core.PlatformDbObjectIndexerSynchronousConnectionEventHandler;
import com.quabevel.pro.platformplugin.search.core.PlatformDbObjectSearchProvider;
import com.quabevel.pro.platformplugin.search.infrastructure.PlatformDbObjectIndexEventHandler;
import com.quabevel.pro.platformplugin.search.infrastructure.PlatformDbObjectsUpdatedEventNotificator;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.di.AbstractSearchProviderModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

public class PlatformDbObjectSearchProviderModule extends AbstractSearchProviderModule {

    @Override
    protected void configureProvider(final MapBinder<String, SearchProvider> providers) {
        providers.addBinding(PlatformDbObjectSearchProvider.PROVIDER_ID)
                .to(PlatformDbObjectSearchProvider.class)
                .in(Scopes.SINGLETON);

        bind(PlatformDbObjectIndexer.class).in(Scopes.SINGLETON);
        bind(PlatformDbObjectsUpdatedEventNotificator.class).in(Scopes.SINGLETON);
        // The handler subscribes to the platform event publisher in its constructor. Creating it
        // eagerly at injector startup means index events are received even if nothing ever injects
        // it.
        bind(PlatformDbObjectIndexEventHandler.class).asEagerSingleton();
        bind(PlatformDbObjectDocumentMapper.class).in(Scopes.SINGLETON);

        // A set binder lets several modules contribute handlers to the same set of
        // SynchronousConnectionEventHandler.
        Multibinder<SynchronousConnectionEventHandler> synchronousConnectionEventBinder = Multibinder.newSetBinder(binder(), SynchronousConnectionEventHandler.class);
        synchronousConnectionEventBinder.addBinding().to(PlatformDbObjectIndexerSynchronousConnectionEventHandler.class).in(Scopes.SINGLETON);
    }

}
