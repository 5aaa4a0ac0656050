/*
 * Guice module wiring the object store browser: it binds service interfaces to their
 * implementations as singletons, adds the two upload job descriptors and two resources to shared
 * multibound sets, and registers the tracking service for eager creation.
 */
package com.quabevel.pro.objectstore.browser.di;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.core.ConnectionClientService;
import com.quabevel.pro.objectstore.browser.core.ObjectStoreBrowserMapper;
import com.quabevel.pro.objectstore.browser.core.ObjectStoreBrowserServiceImpl;
import com.quabevel.pro.objectstore.browser.core.UploadRequestMapper;
import com.quabevel.pro.objectstore.browser.core.activity.ObjectStoreActivityLoggingService;
import com.quabevel.pro.objectstore.browser.core.activity.ObjectStoreActivityLoggingServiceImpl;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.UploadFileJobDescriptor;
import com.quabevel.pro.objectstore.browser.core.upload.job.UploadFolderJobDescriptor;
import com.quabevel.pro.objectstore.browser.infrastructure.client.ConnectionClientServiceImpl;
import com.quabevel.pro.objectstore.browser.infrastructure.resource.ObjectStoreBrowserDispatcherResource;
import com.quabevel.pro.objectstore.browser.infrastructure.resource.ObjectStoreDownloadResource;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import org.mapstruct.factory.Mappers;

public class ObjectStoreBrowserModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ObjectStoreBrowserService.class).to(ObjectStoreBrowserServiceImpl.class).in(Scopes.SINGLETON);
        bind(ObjectStoreActivityLoggingService.class).to(ObjectStoreActivityLoggingServiceImpl.class).in(Scopes.SINGLETON);
        // MapStruct generates the mapper implementation, so a single instance from Mappers is
        // bound directly rather than constructed by Guice.
        bind(ObjectStoreBrowserMapper.class).toInstance(Mappers.getMapper(ObjectStoreBrowserMapper.class));
        // Untargeted binding: Guice builds the concrete UploadRequestMapper itself and shares one
        // instance.
        bind(UploadRequestMapper.class).in(Scopes.SINGLETON);

        // Contributes to the set of job descriptors keyed by this exact generic type; other
        // modules adding to the same TypeLiteral join the same set, so the wildcard type must
        // match exactly.
        var jobBinder = Multibinder
                .newSetBinder(binder(), new TypeLiteral<JobDescriptor<? extends ExecutableJobParameters>>() {
                });
        jobBinder.addBinding().to(UploadFileJobDescriptor.class).in(Scopes.SINGLETON);
        jobBinder.addBinding().to(UploadFolderJobDescriptor.class).in(Scopes.SINGLETON);

        // Resources added here join every other contribution to the AutoDiscoveryResource set.
        var uriBinder = Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class);
        uriBinder.addBinding().to(ObjectStoreBrowserDispatcherResource.class).in(Scopes.SINGLETON);
        uriBinder.addBinding().to(ObjectStoreDownloadResource.class).in(Scopes.SINGLETON);
        // Created at injector startup rather than on first injection, and bound to its own class
        // since no implementation is given.
        bind(ObjectStoreBrowserTrackingService.class).asEagerSingleton();

        bind(ConnectionClientService.class).to(ConnectionClientServiceImpl.class).in(Scopes.SINGLETON);
    }
}
