/*
 * Guice module that registers the query history search provider under its provider id in the
 * search provider map, as a singleton. It also binds the document mapper interface.
 */
package com.quabevel.pro.queryhistory.search.di;

import com.quabevel.pro.queryhistory.search.core.QueryHistoryDocumentMapper;
import com.quabevel.pro.queryhistory.search.core.QueryHistorySearchProvider;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.di.AbstractSearchProviderModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.MapBinder;

import org.mapstruct.factory.Mappers;

public class QueryHistorySearchProviderModule extends AbstractSearchProviderModule {
  @Override
  protected void configureProvider(final MapBinder<String, SearchProvider> providers) {
    providers.addBinding(QueryHistorySearchProvider.PROVIDER_ID)
          .to(QueryHistorySearchProvider.class)
          .in(Scopes.SINGLETON);
    // toInstance makes every injection of the mapper receive this one object from the MapStruct
    // factory rather than a newly built one.
    bind(QueryHistoryDocumentMapper.class)
        .toInstance(Mappers.getMapper(QueryHistoryDocumentMapper.class));
  }
}
