/*
 * Assembles the catalog's Guice bindings from nested modules, each covering one area: domain
 * services and repositories, application services, project hub, event reactors, export and import,
 * write operations, client services, upload templates, transfer chunks and integration providers.
 * The outer configure installs eleven of them. The permission-cache choice (proCache or teamCache)
 * and the published-project repository choice (ProCatalogProjectHubModule or
 * TeamCatalogProjectHubModule) are left to whoever builds the injector. Most bindings are
 * singletons, MapStruct mappers are bound as ready-made instances, and several extension points
 * are open sets that other modules add to through Multibinder.
 */
package com.quabevel.pro.catalog.di;

import com.quabevel.comment.api.CommentNotificationProvider;
import com.quabevel.comment.api.TrackingEventPropertiesProvider;
import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogAssetContentClient;
import com.quabevel.pro.catalog.api.CatalogAuditApplicationService;
import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.catalog.api.CatalogCollaborationService;
import com.quabevel.pro.catalog.api.CatalogCollaboratorClient;
import com.quabevel.pro.catalog.api.CatalogExportImportService;
import com.quabevel.pro.catalog.api.CatalogFolderApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogProjectClient;
import com.quabevel.pro.catalog.api.CatalogProjectHubApplicationService;
import com.quabevel.pro.catalog.api.CatalogProjectHubService;
import com.quabevel.pro.catalog.api.filter.UploadTemplateRepresentationFilter;
import com.quabevel.pro.catalog.core.RegexSqlEntityAnalyzer;
import com.quabevel.pro.catalog.core.SqlEntityAnalyzer;
import com.quabevel.pro.catalog.core.migration.MigrationService;
import com.quabevel.pro.catalog.core.model.LinterConfigService;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.service.CatalogApplicationServiceImpl;
import com.quabevel.pro.catalog.core.service.CatalogAuditApplicationServiceImpl;
import com.quabevel.pro.catalog.core.service.CatalogClientServiceImpl;
import com.quabevel.pro.catalog.core.service.CatalogFolderApplicationServiceImpl;
import com.quabevel.pro.catalog.core.service.CatalogFqnApplicationServiceImpl;
import com.quabevel.pro.catalog.core.service.CatalogProjectEventService;
import com.quabevel.pro.catalog.core.service.CatalogProjectHubApplicationServiceImpl;
import com.quabevel.pro.catalog.core.service.CatalogTrackingEventPropertiesProvider;
import com.quabevel.pro.catalog.core.service.UploadTemplateExternalFileSystemOptionsProvider;
import com.quabevel.pro.catalog.core.service.action.ProjectActionClientService;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityLogger;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityLoggerImpl;
import com.quabevel.pro.catalog.core.service.activity.CatalogActivityManager;
import com.quabevel.pro.catalog.core.service.collaboration.CatalogCollaborationServiceImpl;
import com.quabevel.pro.catalog.core.service.collaboration.CatalogCollaboratorClientImpl;
import com.quabevel.pro.catalog.core.service.crud.ConvertToProjectOperation;
import com.quabevel.pro.catalog.core.service.crud.CopyEntityOperation;
import com.quabevel.pro.catalog.core.service.crud.CreateAssetOperation;
import com.quabevel.pro.catalog.core.service.crud.CreateFolderOperation;
import com.quabevel.pro.catalog.core.service.crud.MigrateFolderToProjectOperation;
import com.quabevel.pro.catalog.core.service.crud.MoveEntityOperation;
import com.quabevel.pro.catalog.core.service.crud.RemoveEntityOperation;
import com.quabevel.pro.catalog.core.service.crud.RemoveFromProjectHubOperation;
import com.quabevel.pro.catalog.core.service.crud.TransferEntitiesOperation;
import com.quabevel.pro.catalog.core.service.crud.UpdateAssetOperation;
import com.quabevel.pro.catalog.core.service.crud.UpdateFolderOperation;
import com.quabevel.pro.catalog.core.service.crud.content.Default;
import com.quabevel.pro.catalog.core.service.crud.content.DefaultUpdateAssetContentOperation;
import com.quabevel.pro.catalog.core.service.crud.content.SystemUpdateAssetContentOperation;
import com.quabevel.pro.catalog.core.service.crud.content.UpdateAssetContentOperation;
import com.quabevel.pro.catalog.core.service.crud.content.UpdateAssetContentOperationFactory;
import com.quabevel.pro.catalog.core.service.exportimport.CatalogExportImportServiceImpl;
import com.quabevel.pro.catalog.core.service.exportimport.CatalogImportFileGarbageCollector;
import com.quabevel.pro.catalog.core.service.exportimport.ModelChangesMapper;
import com.quabevel.pro.catalog.core.service.exportimport.PackageImporter;
import com.quabevel.pro.catalog.core.service.exportimport.RegularPackageImporter;
import com.quabevel.pro.catalog.core.service.exportimport.projecthub.ProjectHubPackageImporter;
import com.quabevel.pro.catalog.core.service.exportimport.workspace.DefaultWorkspaceExportBuilder;
import com.quabevel.pro.catalog.core.service.exportimport.workspace.SharedWorkspaceExportBuilder;
import com.quabevel.pro.catalog.core.service.exportimport.workspace.WorkspaceExportBuilder;
import com.quabevel.pro.catalog.core.service.filter.UploadTemplateRepresentationFilterImpl;
import com.quabevel.pro.catalog.core.service.lineage.LineageIndex;
import com.quabevel.pro.catalog.core.service.lineage.LineageService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;
import com.quabevel.pro.catalog.core.service.mappers.CatalogFlatNodeMapper;
import com.quabevel.pro.catalog.core.service.mappers.CommandMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityAuditInfoMapper;
import com.quabevel.pro.catalog.core.service.mappers.EntityMapper;
import com.quabevel.pro.catalog.core.service.mappers.FolderMapper;
import com.quabevel.pro.catalog.core.service.mappers.ProjectManifestMapper;
import com.quabevel.pro.catalog.core.service.mappers.ProjectTreeMapper;
import com.quabevel.pro.catalog.core.service.mappers.PublishedProjectMapper;
import com.quabevel.pro.catalog.core.service.notification.CatalogCommentNotificationProvider;
import com.quabevel.pro.catalog.core.service.operation.CatalogSupportedOperationResolver;
import com.quabevel.pro.catalog.core.service.permission.CatalogCachedPermissionServiceImpl;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionServiceImpl;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.catalog.core.service.permission.cache.CatalogPermissionsCache;
import com.quabevel.pro.catalog.core.service.projecthub.CatalogProjectHubReleaseNotesMapper;
import com.quabevel.pro.catalog.core.service.projecthub.CatalogProjectHubServiceImpl;
import com.quabevel.pro.catalog.core.service.projecthub.PublishedProjectVersionComparator;
import com.quabevel.pro.catalog.core.service.refactoring.RefactoringService;
import com.quabevel.pro.catalog.core.service.tracking.CatalogTrackingService;
import com.quabevel.pro.catalog.core.service.validation.CatalogConsistencyValidationStrategyFactory;
import com.quabevel.pro.catalog.core.service.validation.SoftCatalogConsistencyValidationStrategy;
import com.quabevel.pro.catalog.core.service.validation.StrictCatalogConsistencyValidationStrategy;
import com.quabevel.pro.catalog.infrastructure.action.ProjectActionClientServiceImpl;
import com.quabevel.pro.catalog.infrastructure.cache.CatalogPermissionsCachePro;
import com.quabevel.pro.catalog.infrastructure.cache.CatalogPermissionsCacheTeam;
import com.quabevel.pro.catalog.infrastructure.events.CatalogActionTracker;
import com.quabevel.pro.catalog.infrastructure.events.CatalogInitializer;
import com.quabevel.pro.catalog.infrastructure.events.CatalogLineageUpdater;
import com.quabevel.pro.catalog.infrastructure.events.CatalogPermissionCacheUpdater;
import com.quabevel.pro.catalog.infrastructure.events.CatalogPermissionCleaner;
import com.quabevel.pro.catalog.infrastructure.events.CatalogUserDataRemovalEventHandler;
import com.quabevel.pro.catalog.infrastructure.indexes.LineageIndexImpl;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiCatalogAuditRepository;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiCatalogEntityModelRepository;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiCatalogHistoryRepository;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiCatalogQueryService;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiPublishedProjectRepository;
import com.quabevel.pro.catalog.infrastructure.persistence.NoopPublishedProjectRepository;
import com.quabevel.pro.catalog.infrastructure.scheduler.SchedulerServiceFacade;
import com.quabevel.pro.catalog.infrastructure.tracking.CatalogTrackingServiceImpl;
import com.quabevel.pro.catalog.infrastructure.transfer.chunk.CatalogChunk;
import com.quabevel.pro.externalfs.api.ExternalFileSystemOptionsProvider;
import com.quabevel.pro.fs.api.gc.FileGarbageCollector;
import com.quabevel.pro.jdbi.api.json.CryptoModule;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.tx.TransactionScope;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Named;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class CatalogModule extends AbstractModule {
  /**
   * Installs the repository and entity modules first, so installing CatalogDomainModule alone
   * brings in both along with the core domain services bound below.
   */
  public static class CatalogDomainModule extends AbstractModule {
    @Override
    protected void configure() {
      install(new CatalogRepositoriesModule());
      install(new CatalogEntitiesModule());

      // Mappers.getMapper loads MapStruct's generated implementation of each mapper interface, and
      // toInstance binds that one object, so Guice never constructs it and every injection point
      // shares it.
      bind(FolderMapper.class).toInstance(Mappers.getMapper(FolderMapper.class));
      bind(EntityMapper.class).toInstance(Mappers.getMapper(EntityMapper.class));
      bind(CatalogFlatNodeMapper.class).toInstance(Mappers.getMapper(CatalogFlatNodeMapper.class));
      bind(AssetMapper.class).toInstance(Mappers.getMapper(AssetMapper.class));

      bind(CatalogFqnApplicationService.class).to(CatalogFqnApplicationServiceImpl.class).in(Scopes.SINGLETON);
      // Binding a concrete class to itself with a scope only fixes its lifetime: Guice still
      // builds it through its injectable constructor, once per injector.
      bind(ProjectManifestService.class).in(Scopes.SINGLETON);
      bind(LinterConfigService.class).in(Scopes.SINGLETON);
      bind(ProjectActionClientService.class).to(ProjectActionClientServiceImpl.class).in(Scopes.SINGLETON);
      bind(SchedulerServiceFacade.class).in(Scopes.SINGLETON);
      // These are two distinct keys for one interface. Injection points annotated with @Cached get
      // CatalogCachedPermissionServiceImpl, unannotated ones get CatalogPermissionServiceImpl, and
      // each is its own singleton.
      bind(CatalogPermissionService.class).annotatedWith(Cached.class)
          .to(CatalogCachedPermissionServiceImpl.class).in(Scopes.SINGLETON);
      bind(CatalogPermissionService.class).to(CatalogPermissionServiceImpl.class).in(Scopes.SINGLETON);
      bind(CatalogSupportedOperationResolver.class).in(Scopes.SINGLETON);
      bind(LineageService.class).in(Scopes.SINGLETON);
      // The set entry links to the LineageService key, which is singleton-scoped on the line
      // above, so the Lifecycle set holds the same instance that is injected elsewhere.
      Multibinder.newSetBinder(binder(), com.quabevel.pro.common.lifecycle.Lifecycle.class).addBinding()
          .to(LineageService.class);
      bind(LineageIndex.class).to(LineageIndexImpl.class).in(Scopes.SINGLETON);

      bind(SoftCatalogConsistencyValidationStrategy.class).in(Scopes.SINGLETON);
      bind(StrictCatalogConsistencyValidationStrategy.class).in(Scopes.SINGLETON);
      bind(CatalogConsistencyValidationStrategyFactory.class).in(Scopes.SINGLETON);

      // Only the create and remove operations get explicit singleton bindings here; the update,
      // copy, move, transfer and conversion operations are bound in CatalogFullOperationsModule.
      bind(CreateFolderOperation.class).in(Scopes.SINGLETON);
      bind(CreateAssetOperation.class).in(Scopes.SINGLETON);
      bind(RemoveEntityOperation.class).in(Scopes.SINGLETON);
    }

    @Provides
    @Singleton
    @Named("catalogPackageObjectMapper")
    ObjectMapper catalogPackageObjectMapper(MigrationService migrationService) {
      return provideCatalogPackageObjectMapper(migrationService);
    }
  }

  /**
   * Both proCache and teamCache bind the same CatalogPermissionsCache key, so at most one of them
   * may go into an injector, because Guice rejects a second binding of one key. configure installs
   * neither of them.
   */
  public static com.google.inject.Module proCache() {
    return new AbstractModule() {
      @Override
      protected void configure() {
        bind(CatalogPermissionsCache.class).to(CatalogPermissionsCachePro.class).in(Scopes.SINGLETON);
      }
    };
  }

  public static com.google.inject.Module teamCache() {
    return new TeamPermissionCacheModule();
  }

  /**
   * The team variant also adds CatalogPermissionsCacheTeam to the Lifecycle set, which the pro
   * variant does not do. Being a named public class, it can be installed directly as well as
   * through teamCache.
   */
  public static class TeamPermissionCacheModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogPermissionsCache.class).to(CatalogPermissionsCacheTeam.class).in(Scopes.SINGLETON);
      Multibinder.newSetBinder(binder(), com.quabevel.pro.common.lifecycle.Lifecycle.class).addBinding()
          .to(CatalogPermissionsCacheTeam.class);
    }
  }

  /**
   * ProjectManifestMapper differs from the other mappers here: it is constructed by Guice as a
   * singleton rather than taken from Mappers.getMapper.
   */
  public static class CatalogApplicationServicesModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogApplicationService.class).to(CatalogApplicationServiceImpl.class).in(Scopes.SINGLETON);
      bind(CatalogAuditApplicationService.class).to(CatalogAuditApplicationServiceImpl.class).in(Scopes.SINGLETON);
      bind(CatalogFolderApplicationService.class).to(CatalogFolderApplicationServiceImpl.class).in(Scopes.SINGLETON);

      bind(EntityAuditInfoMapper.class).toInstance(Mappers.getMapper(EntityAuditInfoMapper.class));
      bind(ProjectManifestMapper.class).in(Scopes.SINGLETON);
    }
  }

  /**
   * The project hub service and its MapStruct mapper are bound here; the application-level project
   * hub service and its helpers are bound separately in CatalogProjectHubApplicationModule.
   */
  public static class CatalogProjectHubQueryModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogProjectHubService.class).to(CatalogProjectHubServiceImpl.class).in(Scopes.SINGLETON);
      bind(PublishedProjectMapper.class).toInstance(Mappers.getMapper(PublishedProjectMapper.class));
    }
  }

  public static class CatalogProjectHubApplicationModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogProjectHubApplicationService.class).to(CatalogProjectHubApplicationServiceImpl.class)
          .in(Scopes.SINGLETON);
      bind(PublishedProjectVersionComparator.class).in(Scopes.SINGLETON);
      bind(CatalogProjectHubReleaseNotesMapper.class).in(Scopes.SINGLETON);
    }
  }

  /**
   * Every asEagerSingleton class is constructed when the injector is built, not on first use, so
   * its constructor runs even if nothing injects it. The other bindings here are plain singletons,
   * which in Guice's default development stage are created on first injection.
   */
  public static class CatalogReactorsModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogInitializer.class).asEagerSingleton();
      bind(CatalogPermissionCleaner.class).asEagerSingleton();
      bind(CatalogPermissionCacheUpdater.class).asEagerSingleton();
      bind(CatalogActionTracker.class).asEagerSingleton();
      bind(SqlEntityAnalyzer.class).to(RegexSqlEntityAnalyzer.class).in(Scopes.SINGLETON);
      bind(CatalogProjectEventService.class).in(Scopes.SINGLETON);
      bind(CatalogActivityLogger.class).to(CatalogActivityLoggerImpl.class).in(Scopes.SINGLETON);
      bind(CatalogActivityManager.class).asEagerSingleton();
      bind(CatalogLineageUpdater.class).asEagerSingleton();
      bind(CatalogUserDataRemovalEventHandler.class).asEagerSingleton();
    }
  }

  public static class CatalogExportImportModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogExportImportService.class).to(CatalogExportImportServiceImpl.class).in(Scopes.SINGLETON);
      // Export builders, importers and the file garbage collector are contributed to sets rather
      // than bound singly. Whoever injects Set<WorkspaceExportBuilder> or Set<PackageImporter>
      // therefore sees every member, including members added by other modules.
      var exportBuilderMultibinder = Multibinder
          .newSetBinder(binder(), WorkspaceExportBuilder.class);
      // These two entries carry no scope here, so unless the classes declare one themselves, each
      // injection of the set builds new builder instances.
      exportBuilderMultibinder.addBinding().to(DefaultWorkspaceExportBuilder.class);
      exportBuilderMultibinder.addBinding().to(SharedWorkspaceExportBuilder.class);
      // Multibinder merges additions to the FileGarbageCollector set from every module in the
      // injector, so this entry joins collectors contributed elsewhere.
      Multibinder.newSetBinder(binder(), FileGarbageCollector.class).addBinding()
          .to(CatalogImportFileGarbageCollector.class);
      var importerMultibinder = Multibinder
          .newSetBinder(binder(), PackageImporter.class);
      // Unlike the export builders, the importers are singleton-scoped. One instance of each per
      // injector is shared by every injection of Set<PackageImporter>.
      importerMultibinder.addBinding().to(RegularPackageImporter.class).in(Scopes.SINGLETON);
      importerMultibinder.addBinding().to(ProjectHubPackageImporter.class).in(Scopes.SINGLETON);

      bind(ModelChangesMapper.class).toInstance(Mappers.getMapper(ModelChangesMapper.class));
    }
  }

  public static class CatalogFullOperationsModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(RefactoringService.class).in(Scopes.SINGLETON);
      bind(UpdateFolderOperation.class).in(Scopes.SINGLETON);
      bind(UpdateAssetOperation.class).in(Scopes.SINGLETON);
      bind(CopyEntityOperation.class).in(Scopes.SINGLETON);
      bind(MoveEntityOperation.class).in(Scopes.SINGLETON);
      bind(TransferEntitiesOperation.class).in(Scopes.SINGLETON);
      bind(MigrateFolderToProjectOperation.class).in(Scopes.SINGLETON);
      bind(ConvertToProjectOperation.class).in(Scopes.SINGLETON);
      bind(RemoveFromProjectHubOperation.class).in(Scopes.SINGLETON);
      bind(UpdateAssetContentOperationFactory.class).in(Scopes.SINGLETON);
      // UpdateAssetContentOperation has only qualified bindings here: @Default yields
      // DefaultUpdateAssetContentOperation and @System yields SystemUpdateAssetContentOperation.
      // An injection point must carry one of these annotations to get either operation.
      bind(UpdateAssetContentOperation.class).annotatedWith(Default.class)
          .to(DefaultUpdateAssetContentOperation.class).in(Scopes.SINGLETON);
      // System is written fully qualified because a simple name would refer to java.lang.System in
      // this file.
      bind(UpdateAssetContentOperation.class)
          .annotatedWith(com.quabevel.pro.catalog.core.service.crud.content.System.class)
          .to(SystemUpdateAssetContentOperation.class).in(Scopes.SINGLETON);
      bind(CommandMapper.class).toInstance(Mappers.getMapper(CommandMapper.class));
    }
  }

  public static class CatalogClientServicesModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(CatalogCollaborationService.class).to(CatalogCollaborationServiceImpl.class).in(Scopes.SINGLETON);
      bind(CatalogCollaboratorClient.class).to(CatalogCollaboratorClientImpl.class).in(Scopes.SINGLETON);
      bind(CatalogClientService.class).to(CatalogClientServiceImpl.class).in(Scopes.SINGLETON);

      // These are linked bindings. CatalogProjectClient and CatalogAssetContentClient resolve
      // through the CatalogClientService key, so all three interfaces hand out the single
      // CatalogClientServiceImpl instance. They need no scope of their own because the target's
      // singleton scope already applies.
      bind(CatalogProjectClient.class).to(CatalogClientService.class);
      bind(CatalogAssetContentClient.class).to(CatalogClientService.class);
      bind(ProjectTreeMapper.class).toInstance(Mappers.getMapper(ProjectTreeMapper.class));
    }
  }

  public static class CatalogUploadTemplateModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(UploadTemplateRepresentationFilter.class).to(UploadTemplateRepresentationFilterImpl.class)
          .in(Scopes.SINGLETON);
      // ExternalFileSystemOptionsProvider is bound as a single key, not as a set entry, so no
      // other module in the same injector may bind it too.
      bind(ExternalFileSystemOptionsProvider.class).to(UploadTemplateExternalFileSystemOptionsProvider.class)
          .in(Scopes.SINGLETON);
    }
  }

  public static class CatalogTransferModule extends AbstractModule {
    @Override
    protected void configure() {
      // The anonymous TypeLiteral subclass keeps the generic type TransferChunk<?> at runtime,
      // which erasure would otherwise lose. The set key is therefore Set<TransferChunk<?>>, and
      // injection points must ask for exactly that type to see CatalogChunk.
      Multibinder.newSetBinder(binder(), new TypeLiteral<TransferChunk<?>>() {
      }).addBinding().to(CatalogChunk.class).in(Scopes.SINGLETON);
    }
  }

  public static class CatalogIntegrationProvidersModule extends AbstractModule {
    @Override
    protected void configure() {
      // Both providers join sets whose element types come from the comment API, so code that
      // injects those sets also picks up the catalog's contributions next to any others.
      Multibinder.newSetBinder(binder(), TrackingEventPropertiesProvider.class).addBinding()
          .to(CatalogTrackingEventPropertiesProvider.class).in(Scopes.SINGLETON);
      Multibinder.newSetBinder(binder(), CommentNotificationProvider.class).addBinding()
          .to(CatalogCommentNotificationProvider.class).in(Scopes.SINGLETON);
      bind(CatalogTrackingService.class).to(CatalogTrackingServiceImpl.class).in(Scopes.SINGLETON);
    }
  }

  /**
   * This module binds PublishedProjectRepository to the no-op implementation. configure does not
   * install it, nor TeamCatalogProjectHubModule.
   */
  public static class ProCatalogProjectHubModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(PublishedProjectRepository.class).to(NoopPublishedProjectRepository.class)
          .in(Scopes.SINGLETON);
    }
  }

  /**
   * Reuses JdbiRepositoryModule, with the same TransactionScope argument as the catalog
   * repositories, for the JDBI published-project repository.
   */
  public static class TeamCatalogProjectHubModule extends AbstractModule {
    @Override
    protected void configure() {
      install(new JdbiRepositoryModule(TransactionScope.class, List.of(JdbiPublishedProjectRepository.class)));
    }
  }

  /**
   * Installs only the eleven area modules. The permission cache and the project hub repository
   * module have to be installed alongside this module.
   */
  @Override
  protected void configure() {
    install(new CatalogDomainModule());
    install(new CatalogApplicationServicesModule());
    install(new CatalogProjectHubQueryModule());
    install(new CatalogProjectHubApplicationModule());
    install(new CatalogReactorsModule());
    install(new CatalogExportImportModule());
    install(new CatalogFullOperationsModule());
    install(new CatalogClientServicesModule());
    install(new CatalogUploadTemplateModule());
    install(new CatalogTransferModule());
    install(new CatalogIntegrationProvidersModule());
  }

  public static class CatalogRepositoriesModule extends AbstractModule {
    @Override
    protected void configure() {
      // JdbiRepositoryModule receives TransactionScope.class together with the four JDBI catalog
      // classes that it is to set up.
      install(new JdbiRepositoryModule(TransactionScope.class,
          List.of(JdbiCatalogAuditRepository.class,
              JdbiCatalogEntityModelRepository.class,
              JdbiCatalogQueryService.class, JdbiCatalogHistoryRepository.class)));
    }
  }

  public static ObjectMapper provideCatalogPackageObjectMapper(MigrationService migrationService) {
    return ObjectMapperConfig.buildSnakeCaseMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .setInjectableValues(new InjectableValues.Std().addValue("MigrationService", migrationService))
        .registerModule(CryptoModule.createDefault());
  }
}
