package com.quabevel.pro.semanticsearch.di;

import com.quabevel.pro.semanticsearch.api.DocumentationRepository;
import com.quabevel.pro.semanticsearch.api.SemanticSearchService;
import com.quabevel.pro.semanticsearch.core.SemanticSearchServiceImpl;
import com.quabevel.pro.semanticsearch.infrastructure.Context7DocumentationRepository;
import com.google.inject.AbstractModule;

/**
 * Guice module for Pro-tier Semantic Search.
 * <p>
 *   Binds the Pro implementation of {@link SemanticSearchService} and its dependencies.
 * </p>
 */
public class SemanticSearchProModule
        extends AbstractModule {

    @Override
    protected void configure() {
        // Both bindings are eager singletons, so the repository's HTTP client and rate limiter are
        // built at injector creation and one rate limiter is shared by every search.
        bind(DocumentationRepository.class)
                .to(Context7DocumentationRepository.class)
                .asEagerSingleton();

        // The service is bound as a single shared instance, so any state it holds is seen by all
        // callers.
        bind(SemanticSearchService.class)
                .to(SemanticSearchServiceImpl.class)
                .asEagerSingleton();
    }
}
