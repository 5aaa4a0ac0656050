/*
 * Guice module that wires the bulk-load feature: the application service and the job descriptor as
 * singletons, and the temporary-file mapper as one fixed instance.
 */
package com.quabevel.pro.bulkload.di;

import com.quabevel.pro.application.copyunload.api.BulkLoadApplicationService;
import com.quabevel.pro.bulkload.core.application.BulkLoadApplicationServiceImpl;
import com.quabevel.pro.bulkload.core.application.job.BulkLoadJobDescriptor;
import com.quabevel.pro.bulkload.core.application.job.mappers.TemporaryFileMapper;
import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptor;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import org.mapstruct.factory.Mappers;

public class BulkLoadModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(BulkLoadApplicationService.class).to(BulkLoadApplicationServiceImpl.class).in(Scopes.SINGLETON);
        // Mappers.getMapper loads the implementation by the Impl name convention, here
        // TemporaryFileMapperImpl, and Guice then serves that single instance.
        bind(TemporaryFileMapper.class).toInstance(Mappers.getMapper(TemporaryFileMapper.class));

        // Adds the descriptor to a shared set of job descriptors, so it is gathered together with
        // descriptors that other modules add to the same set type.
        Multibinder
                .newSetBinder(binder(), new TypeLiteral<JobDescriptor<? extends ExecutableJobParameters>>() {})
                .addBinding()
                .to(BulkLoadJobDescriptor.class)
                .in(Scopes.SINGLETON);
    }
}
