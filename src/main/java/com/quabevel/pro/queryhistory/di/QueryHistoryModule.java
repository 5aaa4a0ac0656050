/*
 * Wires query history into Guice: both service interfaces go to their implementations as
 * singletons, QueryHistoryChunk joins the shared set of transfer chunks, and the two nested
 * modules add the JDBI repositories and the MapStruct mappers. The nested modules are installed
 * from configure, so installing this module alone brings in repositories and mappers too.
 */
package com.quabevel.pro.queryhistory.di;

import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.queryhistory.api.QueryHistoryIndexableService;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.core.service.QueryHistoryIndexableServiceImpl;
import com.quabevel.pro.queryhistory.core.service.QueryHistoryServiceImpl;
import com.quabevel.pro.queryhistory.core.service.mappers.HistoryIndexableMapper;
import com.quabevel.pro.queryhistory.core.service.mappers.QueryDatabaseMapper;
import com.quabevel.pro.queryhistory.core.service.mappers.QueryHistoryMapper;
import com.quabevel.pro.queryhistory.infrastructure.persistence.JdbiHistoryIndexableRepository;
import com.quabevel.pro.queryhistory.infrastructure.persistence.JdbiHistoryRepository;
import com.quabevel.pro.queryhistory.infrastructure.transfer.chunk.QueryHistoryChunk;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class QueryHistoryModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(QueryHistoryService.class).to(QueryHistoryServiceImpl.class).in(Scopes.SINGLETON);
        bind(QueryHistoryIndexableService.class).to(QueryHistoryIndexableServiceImpl.class).in(Scopes.SINGLETON);

        // Multibinder gathers TransferChunk<?> bindings from every module that uses the same set
        // key into one injectable Set. The empty anonymous TypeLiteral subclass captures the
        // generic element type, which a plain class literal cannot express.
        Multibinder<TransferChunk<?>> chunks = Multibinder.newSetBinder(binder(), new TypeLiteral<>() {
        });
        chunks.addBinding().to(QueryHistoryChunk.class).in(Scopes.SINGLETON);

        install(new RepositoryModule());
        install(new HistoryMappersModule());
    }

    public static class RepositoryModule extends AbstractModule {
        @Override
        protected void configure() {
            // Both repository interfaces are passed to JdbiRepositoryModule together in one list.
            install(new JdbiRepositoryModule(List.of(JdbiHistoryRepository.class, JdbiHistoryIndexableRepository.class)));
        }
    }

    public static class HistoryMappersModule extends AbstractModule {
        @Override
        protected void configure() {
            // Mappers.getMapper returns the MapStruct-generated implementation. Binding it with
            // toInstance gives every injection point that same object.
            bind(QueryHistoryMapper.class).toInstance(Mappers.getMapper(QueryHistoryMapper.class));
            bind(HistoryIndexableMapper.class).toInstance(Mappers.getMapper(HistoryIndexableMapper.class));
            bind(QueryDatabaseMapper.class).toInstance(Mappers.getMapper(QueryDatabaseMapper.class));
        }
    }
}
