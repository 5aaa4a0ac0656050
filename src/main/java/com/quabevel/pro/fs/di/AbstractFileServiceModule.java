/*
 * Guice base module for the file service. Subclasses implement configure and call configureCommon
 * to get the shared bindings. The repository comes from a singleton provider backed by a Jdbi
 * on-demand SQL object. The nested RepositoryModule installs the Jdbi repository module for the
 * same interface.
 */
package com.quabevel.pro.fs.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.fs.core.model.FileRepository;
import com.quabevel.pro.fs.core.service.FileMapper;
import com.quabevel.pro.fs.core.service.gc.FileGarbageCleaner;
import com.quabevel.pro.fs.infrastructure.persistence.JdbiFileRepository;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

import org.jdbi.v3.core.Jdbi;
import org.mapstruct.factory.Mappers;

public abstract class AbstractFileServiceModule extends AbstractModule {

    @Override
    protected abstract void configure();

    @Provides
    @Singleton
    public FileRepository provideFileRepository(Jdbi jdbi) {
        // An on-demand Jdbi object opens and releases a handle per call, so one singleton instance
        // can serve all callers.
        return jdbi.onDemand(JdbiFileRepository.class);
    }

    protected void configureCommon() {
        bind(FileMapper.class).toInstance(Mappers.getMapper(FileMapper.class));
        // Adding to the Lifecycle multibinder lets other modules add their own entries to the same
        // set. A subclass that skips configureCommon leaves the cleaner and the mapper unbound.
        Multibinder.newSetBinder(binder(), Lifecycle.class)
                .addBinding().to(FileGarbageCleaner.class).in(Scopes.SINGLETON);
    }

    public static class RepositoryModule extends AbstractModule {

        @Override
        protected void configure() {
            install(new JdbiRepositoryModule(List.of(JdbiFileRepository.class)));
        }
    }
}
