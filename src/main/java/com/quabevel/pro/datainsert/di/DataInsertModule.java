/*
 * Registers the data insert application service with Guice and adds its job descriptor to the
 * shared set of job descriptors, both bound as singletons.
 */
package com.quabevel.pro.datainsert.di;

import com.quabevel.pro.datainsert.api.DataInsertApplicationService;
import com.quabevel.pro.datainsert.core.application.DataInsertApplicationServiceImpl;
import com.quabevel.pro.datainsert.core.application.job.DataInsertJobDescriptor;
import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptor;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

/**
 * Guice module for data insert interface declaration.
 *
 */
public class DataInsertModule extends AbstractModule {

    /**
     * Configures binding of data insert.
     */
    @Override
    protected void configure() {
        // Anyone who injects the API interface gets one shared implementation instance per
        // injector.
        bind(DataInsertApplicationService.class)
                .to(DataInsertApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);

        // The TypeLiteral keeps the full wildcard generic type, so this binding joins the set that
        // other modules contribute to under that exact key. A different type argument would create
        // a separate set.
        Multibinder.newSetBinder(binder(), new TypeLiteral<JobDescriptor<? extends ExecutableJobParameters>>() {})
                .addBinding()
                .to(DataInsertJobDescriptor.class)
                .in(Scopes.SINGLETON);
    }
}
