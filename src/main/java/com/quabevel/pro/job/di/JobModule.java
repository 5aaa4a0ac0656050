/*
 * Wires the job feature into Guice. It installs the JDBI repository, binds each job service
 * interface to one shared implementation, and supplies the MapStruct-generated mapper. It also
 * adds JobStateCleaner to the set of Lifecycle hooks, which is how its distributed start task
 * reaches whatever code collects Lifecycle bindings.
 */
package com.quabevel.pro.job.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.job.api.JobClientService;
import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.job.api.JobMonitorService;
import com.quabevel.pro.job.core.BaseJobMonitorService;
import com.quabevel.pro.job.core.InMemoryJobExecutionService;
import com.quabevel.pro.job.core.JobClientServiceImpl;
import com.quabevel.pro.job.core.JobDescriptorRegistry;
import com.quabevel.pro.job.core.JobMapper;
import com.quabevel.pro.job.core.JobStateCleaner;
import com.quabevel.pro.job.infrastructure.JdbiJobInstanceRepository;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Job module.
 *
 */
public class JobModule extends AbstractModule {

    @Override
    protected void configure() {
        // Pulls in the JDBI-backed repository bindings from the nested module below, so the core
        // classes can inject a repository.
        install(new RepositoriesModule());

        bind(JobDescriptorRegistry.class).in(Scopes.SINGLETON);

        bind(JobExecutionService.class).to(InMemoryJobExecutionService.class).in(Scopes.SINGLETON);
        bind(JobClientService.class).to(JobClientServiceImpl.class).in(Scopes.SINGLETON);

        // MapStruct builds the mapper implementation once here, and that single instance is shared
        // by every injection point.
        bind(JobMapper.class).toInstance(Mappers.getMapper(JobMapper.class));
        bind(JobMonitorService.class).to(BaseJobMonitorService.class).in(Scopes.SINGLETON);

        // A set multibinding, so other modules can add their own Lifecycle entries next to this
        // one without conflict.
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(JobStateCleaner.class).in(Scopes.SINGLETON);
    }

    public static class RepositoriesModule extends AbstractModule {

        @Override
        protected void configure() {
            // Registers only the JDBI job instance repository interface, leaving the actual
            // binding to JdbiRepositoryModule.
            install(new JdbiRepositoryModule(List.of(JdbiJobInstanceRepository.class)));
        }
    }

}
