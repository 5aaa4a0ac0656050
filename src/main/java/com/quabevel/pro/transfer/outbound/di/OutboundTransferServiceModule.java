/*
 * Binds the public OutboundTransferService to its implementation and installs
 * OutboundTransferHttpModule for the HTTP bindings it depends on. It also adds
 * OutboundTransferJobDescriptor to a multibound set of job descriptors, so code that injects that
 * set finds the outbound transfer job.
 */
package com.quabevel.pro.transfer.outbound.di;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.transfer.outbound.api.OutboundTransferService;
import com.quabevel.pro.transfer.outbound.core.OutboundTransferServiceImpl;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferJobDescriptor;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

public class OutboundTransferServiceModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(OutboundTransferService.class).to(OutboundTransferServiceImpl.class).in(Scopes.SINGLETON);
        install(new OutboundTransferHttpModule());

        // A TypeLiteral is needed because a wildcard generic type has no Class object, and the key
        // must match the injected Set<JobDescriptor<? extends ExecutableJobParameters>> exactly,
        // or the descriptor lands in a different set.
        TypeLiteral<JobDescriptor<? extends ExecutableJobParameters>> jobDescriptorType =
                new TypeLiteral<JobDescriptor<? extends ExecutableJobParameters>>() {};
        Multibinder.newSetBinder(binder(), jobDescriptorType)
                .addBinding().to(OutboundTransferJobDescriptor.class)
                .in(Scopes.SINGLETON);
    }
}
