/*
 * Guice wiring for catalog search. It registers CatalogSearchProvider as a singleton under the
 * catalog provider id and binds the mapper to what Mappers.getMapper loads. It also creates the
 * events handler eagerly at injector startup.
 */
package com.quabevel.pro.catalog.search.di;

import com.quabevel.pro.catalog.search.core.CatalogDocumentMapper;
import com.quabevel.pro.catalog.search.core.CatalogSearchProvider;
import com.quabevel.pro.catalog.search.infrastructure.CatalogSearchEventsHandler;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.di.AbstractSearchProviderModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.MapBinder;

import org.mapstruct.factory.Mappers;

public class CatalogSearchProviderModule extends AbstractSearchProviderModule {

    @Override
    protected void configureProvider(final MapBinder<String, SearchProvider> providers) {
        providers
                .addBinding(CatalogSearchProvider.PROVIDER_ID)
                .to(CatalogSearchProvider.class)
                .in(Scopes.SINGLETON);

        // Guice injects the @Inject fields of an instance bound with toInstance, which is how this
        // mapper receives its services.
        bind(CatalogDocumentMapper.class)
                .toInstance(Mappers.getMapper(CatalogDocumentMapper.class));

        bind(CatalogSearchEventsHandler.class).asEagerSingleton();
    }
}
