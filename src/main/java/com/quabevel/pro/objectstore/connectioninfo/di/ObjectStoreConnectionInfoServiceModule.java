/*
 * Guice wiring for the object-store connection module. It maps service, client and tracking
 * interfaces to their implementations, registers MapStruct mappers, the import/export classes,
 * event handlers and dispatcher resources, and installs a nested module for the Jdbi repositories.
 * Almost every binding is singleton-scoped or a fixed instance. As a result, the import saver,
 * previewer and props filterer in this package each exist once per injector and get their
 * constructor dependencies from it.
 */
package com.quabevel.pro.objectstore.connectioninfo.di;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreTemplateClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.ObjectStoreImportExportApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilterMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilterService;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ExternalFileSystemMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ObjectStoreConnectionInfoMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ObjectStoreTemplateConnectionMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.TemplateInfoMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreConnectionClientServiceImpl;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreConnectionInfoApplicationServiceImpl;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreConnectionTrackingService;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreTemplateClientServiceImpl;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ObjectStoreTemplateTrackingService;
import com.quabevel.pro.objectstore.connectioninfo.core.service.TemplateInfoApplicationServiceImpl;
import com.quabevel.pro.objectstore.connectioninfo.core.service.importexport.ObjectStoreImportExportApplicationServiceImpl;
import com.quabevel.pro.objectstore.connectioninfo.core.service.importexport.ObjectStoreImportExportService;
import com.quabevel.pro.objectstore.connectioninfo.core.service.importexport.ObjectStoreImportMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.service.importexport.ObjectStoreImportPreviewer;
import com.quabevel.pro.objectstore.connectioninfo.core.service.importexport.ObjectStoreImportSaver;
import com.quabevel.pro.objectstore.connectioninfo.core.service.importexport.ObjectStorePropsFilterer;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.events.ObjectStoreConnectionUserDataRemovalEventHandler;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.events.ObjectStoreTemplateUserDataRemovalEventHandler;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.jdbi.JdbiObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.jdbi.JdbiObjectStoreFilterRepository;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.jdbi.JdbiObjectStoreTemplateInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.resource.ObjectStoreConnectionInfoDispatcherResource;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.resource.ObjectStoreFilterDispatcherResource;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.service.ExternalFileSystemClientImpl;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.service.ObjectStoreConnectionTrackingServiceImpl;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.service.ObjectStoreTemplateTrackingServiceImpl;
import com.quabevel.pro.tx.TransactionScope;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class ObjectStoreConnectionInfoServiceModule extends AbstractModule {
    @Override
    protected void configure() {
        // In singleton scope, one implementation instance serves every injection point of the
        // interface for the injector's lifetime.
        bind(ObjectStoreConnectionInfoApplicationService.class).to(ObjectStoreConnectionInfoApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);
        // Only one instance of the client exists, so the props filterer and any other class that
        // injects this interface share the same client.
        bind(ExternalFileSystemClient.class).to(ExternalFileSystemClientImpl.class).in(Scopes.SINGLETON);

        // Mappers
        bind(ObjectStoreConnectionInfoMapper.class)
                .toInstance(Mappers.getMapper(ObjectStoreConnectionInfoMapper.class));
        // Unlike the mappers around it, this class is built by Guice itself through just-in-time
        // construction and then kept as a singleton.
        bind(ObjectStoreTemplateConnectionMapper.class).in(Scopes.SINGLETON);
        // MapStruct mappers are bound with toInstance to the generated implementation from
        // Mappers.getMapper. Guice never constructs them, and every consumer receives that same
        // object.
        bind(ExternalFileSystemMapper.class).toInstance(Mappers.getMapper(ExternalFileSystemMapper.class));

        // Service
        bind(ObjectStoreConnectionTrackingService.class).to(ObjectStoreConnectionTrackingServiceImpl.class)
                .in(Scopes.SINGLETON);
        // Template tracking follows the same interface-to-implementation singleton pattern as
        // connection tracking above.
        bind(ObjectStoreTemplateTrackingService.class).to(ObjectStoreTemplateTrackingServiceImpl.class)
                .in(Scopes.SINGLETON);

        // Event Handlers
        bind(ObjectStoreConnectionUserDataRemovalEventHandler.class).asEagerSingleton();
        // Eager singletons are created when the injector is built, even though nothing in this
        // module injects them, so both handlers exist from startup.
        bind(ObjectStoreTemplateUserDataRemovalEventHandler.class).asEagerSingleton();

        // The import/export application service is bound to its implementation. The mapper,
        // previewer, props filterer, saver and export service below are concrete classes bound to
        // themselves.
        bind(ObjectStoreImportExportApplicationService.class)
                .to(ObjectStoreImportExportApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);
        bind(ObjectStoreImportMapper.class).toInstance(Mappers.getMapper(ObjectStoreImportMapper.class));
        bind(ObjectStoreFilterMapper.class).toInstance(Mappers.getMapper(ObjectStoreFilterMapper.class));
        // The saver's constructor receives this single previewer instance, which it shares with
        // any other class that injects the previewer.
        bind(ObjectStoreImportPreviewer.class).in(Scopes.SINGLETON);
        bind(ObjectStorePropsFilterer.class).in(Scopes.SINGLETON);
        bind(ObjectStoreImportSaver.class).in(Scopes.SINGLETON);
        bind(ObjectStoreImportExportService.class).in(Scopes.SINGLETON);

        // The template and client services below use the same interface-to-implementation
        // singleton binding.
        bind(TemplateInfoApplicationService.class).to(TemplateInfoApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);

        bind(ObjectStoreConnectionClientService.class).to(ObjectStoreConnectionClientServiceImpl.class)
                .in(Scopes.SINGLETON);

        bind(ObjectStoreTemplateClientService.class).to(ObjectStoreTemplateClientServiceImpl.class)
                .in(Scopes.SINGLETON);

        // Mappers
        bind(TemplateInfoMapper.class).toInstance(Mappers.getMapper(TemplateInfoMapper.class));

        // Resources
        var uriBinder = Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class);
        // Multibinder contributes both dispatcher resources to a set of AutoDiscoveryResource.
        // Other modules can add to the same set, and it is injected as a whole wherever that set
        // is requested.
        uriBinder.addBinding().to(ObjectStoreConnectionInfoDispatcherResource.class).in(Scopes.SINGLETON);
        uriBinder.addBinding().to(ObjectStoreFilterDispatcherResource.class).in(Scopes.SINGLETON);

        // The filter service is a concrete singleton; its MapStruct mapper is bound as an instance
        // further up.
        bind(ObjectStoreFilterService.class).in(Scopes.SINGLETON);

        // Installing the nested module here means the repositories come with this module. Because
        // the nested module is public and static, it can also be installed on its own.
        install(new RepositoriesModule());
    }

    /**
     * Suppresses the IDE inspection that would suggest narrowing this nested class's public
     * access.
     */
    @SuppressWarnings("WeakerAccess")
    public static class RepositoriesModule extends AbstractModule {
        @Override
        protected void configure() {
            // The three repository classes are listed for JdbiRepositoryModule together with
            // TransactionScope. A new Jdbi repository for this module would be added to this list.
            install(new JdbiRepositoryModule(TransactionScope.class, List.of(
                    JdbiObjectStoreConnectionInfoRepository.class,
                    JdbiObjectStoreTemplateInfoRepository.class,
                    JdbiObjectStoreFilterRepository.class
            )));
        }
    }
}
