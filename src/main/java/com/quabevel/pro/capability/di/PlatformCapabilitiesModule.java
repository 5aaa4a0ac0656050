/*
 * Guice wiring for the capability feature. It binds the service interface to its implementation
 * and supplies the mapper and the role resolver, each as one shared instance.
 */
package com.quabevel.pro.capability.di;

import com.quabevel.pro.capability.api.PlatformCapabilitiesService;
import com.quabevel.pro.capability.core.PlatformCapabilitiesApplicationService;
import com.quabevel.pro.capability.core.PlatformCapabilitiesMapper;
import com.quabevel.pro.capability.core.RoleBasedCapabilityResolver;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import org.mapstruct.factory.Mappers;

public class PlatformCapabilitiesModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(PlatformCapabilitiesService.class).to(PlatformCapabilitiesApplicationService.class).in(Scopes.SINGLETON);
        // Binds the single mapper object created by MapStruct's Mappers factory, so every
        // injection point receives that same instance.
        bind(PlatformCapabilitiesMapper.class).toInstance(Mappers.getMapper(PlatformCapabilitiesMapper.class));
        // Untargeted binding: Guice builds the resolver itself through its @Inject constructor.
        bind(RoleBasedCapabilityResolver.class).in(Scopes.SINGLETON);
    }
}
