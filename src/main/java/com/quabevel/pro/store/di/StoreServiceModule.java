/*
 * Guice wiring for the key-value store: it installs the JDBI repository module for
 * JdbiStoreRepository and binds StoreService to a singleton StoreServiceImpl.
 */
package com.quabevel.pro.store.di;

import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.store.api.StoreService;
import com.quabevel.pro.store.core.application.StoreServiceImpl;
import com.quabevel.pro.store.infrastructure.persistence.JdbiStoreRepository;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.util.List;

public class StoreServiceModule extends AbstractModule {

    /**
     * A separate public module, so the repository binding can be installed on its own without
     * binding the service.
     */
    public static class RepositoryModule extends AbstractModule {
        @Override
        protected void configure() {
            install(new JdbiRepositoryModule(List.of(JdbiStoreRepository.class)));
        }
    }

    @Override
    protected void configure() {
        // StoreServiceImpl needs a StoreRepository, which is supplied by this installed module.
        install(new RepositoryModule());
        bind(StoreService.class).to(StoreServiceImpl.class).in(Scopes.SINGLETON);
    }
}
