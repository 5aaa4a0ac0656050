/*
 * Wires the connection-info feature into Guice. It maps the public service interfaces to their
 * implementations and binds the MapStruct mappers and import/export helpers. It adds a named JSON
 * mapper for connection packages and creates the event handlers eagerly. It also adds
 * contributions to two shared sets: transfer chunks and driver-cache removal handlers. The JDBI
 * repositories come from the nested RepositoriesModule, which `configure` installs.
 */
package com.quabevel.pro.connectioninfo.di;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.importexport.ConnectionInfoImportExportApplicationService;
import com.quabevel.pro.connectioninfo.core.service.DatabaseConnectionInfoApplicationServiceImpl;
import com.quabevel.pro.connectioninfo.core.service.DatabaseConnectionInfoClientServiceImpl;
import com.quabevel.pro.connectioninfo.core.service.TemplateInfoApplicationServiceImpl;
import com.quabevel.pro.connectioninfo.core.service.importexport.ConnectionInfoImportExportApplicationServiceImpl;
import com.quabevel.pro.connectioninfo.core.service.importexport.DatabaseImportExportService;
import com.quabevel.pro.connectioninfo.core.service.importexport.DatabaseImportMapper;
import com.quabevel.pro.connectioninfo.core.service.importexport.DatabaseImportPreviewer;
import com.quabevel.pro.connectioninfo.core.service.importexport.DatabaseImportSaver;
import com.quabevel.pro.connectioninfo.core.service.importexport.DatabasePropsFilterer;
import com.quabevel.pro.connectioninfo.core.service.mapper.DatabaseConnectionInfoMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateConnectionMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateConsumerMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateInfoMapper;
import com.quabevel.pro.connectioninfo.infrastructure.events.ConnectionTestEventsHandler;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionInfoTracker;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionTemplateUserDataRemovalEventHandler;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionUserDataRemovalEventHandler;
import com.quabevel.pro.connectioninfo.infrastructure.events.GroupEventHandler;
import com.quabevel.pro.connectioninfo.infrastructure.events.ModifiedConnectionProcessor;
import com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepository;
import com.quabevel.pro.connectioninfo.infrastructure.transfer.chunk.ConnectionsChunk;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverRemovalFromCacheHandler;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.tx.TransactionScope;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Each binding is made once at injector creation; a second module binding the same interface or
 * named ObjectMapper key would fail with a duplicate-binding error.
 */
public class DatabaseConnectionInfoServiceModule extends AbstractModule {

  @Override
  protected void configure() {
    // === Mapper bean instances
    bind(DatabaseConnectionInfoMapper.class)
        .toInstance(Mappers.getMapper(DatabaseConnectionInfoMapper.class));
    // MapStruct's factory builds these mapper instances while the module is configured, so Guice
    // does not construct them and the same object is shared everywhere they are injected.
    bind(TemplateInfoMapper.class).toInstance(Mappers.getMapper(TemplateInfoMapper.class));
    bind(TemplateConsumerMapper.class)
        .toInstance(Mappers.getMapper(TemplateConsumerMapper.class));
    // Unlike the neighbouring mappers, this one is constructed by Guice, so it can receive
    // constructor injection, and is kept as one shared instance.
    bind(TemplateConnectionMapper.class).in(Scopes.SINGLETON);

    // === API service interface to implementation binding
    bind(DatabaseConnectionInfoApplicationService.class)
        .to(DatabaseConnectionInfoApplicationServiceImpl.class)
        .in(Scopes.SINGLETON);

    // The singleton scope applies to the interface key, so every injection of the interface in
    // this injector gets the same implementation object.
    bind(TemplateInfoApplicationService.class)
        .to(TemplateInfoApplicationServiceImpl.class)
        .in(Scopes.SINGLETON);

    bind(ConnectionInfoImportExportApplicationService.class)
        .to(ConnectionInfoImportExportApplicationServiceImpl.class)
        .in(Scopes.SINGLETON);

    bind(DatabaseConnectionInfoClientService.class)
        .to(DatabaseConnectionInfoClientServiceImpl.class)
        .in(Scopes.SINGLETON);

    // Same MapStruct factory approach as the mappers above.
    bind(DatabaseImportMapper.class).toInstance(Mappers.getMapper(DatabaseImportMapper.class));

    // These import helpers are concrete classes bound to themselves, only to give each a single
    // shared instance.
    bind(DatabaseImportPreviewer.class).in(Scopes.SINGLETON);
    bind(DatabaseImportSaver.class).in(Scopes.SINGLETON);
    bind(DatabasePropsFilterer.class).in(Scopes.SINGLETON);
    bind(DatabaseImportExportService.class).in(Scopes.SINGLETON);

    // Injected only where @Named("connectionInfoPackageObjectMapper") is requested. It reads
    // snake_case fields and ignores unknown JSON properties, so a package carrying extra fields
    // still deserializes instead of throwing.
    bind(ObjectMapper.class)
        .annotatedWith(Names.named("connectionInfoPackageObjectMapper"))
        .toInstance(
            ObjectMapperConfig.buildSnakeCaseMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));

    // === Event subscribers
    bind(ModifiedConnectionProcessor.class).asEagerSingleton();
    // asEagerSingleton builds these handlers as soon as the injector is created, not on first
    // request. These classes expose @Subscriber methods, and no binding in this module injects
    // them.
    bind(GroupEventHandler.class).asEagerSingleton();
    bind(ConnectionTestEventsHandler.class).asEagerSingleton();
    bind(DatabaseConnectionInfoTracker.class).asEagerSingleton();

    bind(DatabaseConnectionUserDataRemovalEventHandler.class).asEagerSingleton();
    bind(DatabaseConnectionTemplateUserDataRemovalEventHandler.class).asEagerSingleton();

    // === Multi-binders
    Multibinder.newSetBinder(binder(), new TypeLiteral<TransferChunk<?>>() {})
        .addBinding()
        .to(ConnectionsChunk.class)
        .in(Scopes.SINGLETON);

    // === Sub-modules installation
    install(new RepositoriesModule());

    // DriverRemoveFromCaches handlers
    Multibinder<DriverRemovalFromCacheHandler> binder =
        Multibinder.newSetBinder(binder(), DriverRemovalFromCacheHandler.class);
    // Both application service implementations join the DriverRemovalFromCacheHandler set, so
    // whoever injects the set reaches both; each entry links to the implementation class.
    binder.addBinding().to(DatabaseConnectionInfoApplicationServiceImpl.class).in(Scopes.SINGLETON);
    binder.addBinding().to(TemplateInfoApplicationServiceImpl.class).in(Scopes.SINGLETON);
  }

  /**
   * Kept as a public nested module so the repository bindings can also be installed on their own,
   * apart from the services.
   */
  public static class RepositoriesModule extends AbstractModule {
    @Override
    protected void configure() {
      // Registers the two JDBI repository types with JdbiRepositoryModule, keyed by the
      // TransactionScope annotation class.
      install(
          new JdbiRepositoryModule(
              TransactionScope.class,
              List.of(JdbiConnectionInfoRepository.class, JdbiDatabaseTemplateInfoRepository.class)));
    }
  }
}
