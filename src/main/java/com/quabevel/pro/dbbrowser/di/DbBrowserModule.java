/*
 * Wires the DbBrowser feature into Guice. It links interfaces to implementations for sessions,
 * database trees, query and script execution, platforms and files, and adds elements to shared
 * sets of lifecycles, preferences, connection event handlers and auto-discovered resources. It
 * installs the platform, SQL generator and script modules, so their bindings arrive with this one.
 * Most bindings are per-injector singletons, and several event handlers and the search index
 * service are eager, built as soon as the injector is created. configure calls bindMappers last to
 * add the mapper bindings.
 */
package com.quabevel.pro.dbbrowser.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.connectioninfo.core.util.SynchronousConnectionEventHandler;
import com.quabevel.pro.dbbrowser.api.QuabevelScriptApplicationService;
import com.quabevel.pro.dbbrowser.api.DbBrowserCommandExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.DbTreeApplicationService;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService;
import com.quabevel.pro.dbbrowser.api.FileApplicationService;
import com.quabevel.pro.dbbrowser.api.IndexApplicationService;
import com.quabevel.pro.dbbrowser.api.PlatformApplicationService;
import com.quabevel.pro.dbbrowser.api.QueryExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.QueryExecutionService;
import com.quabevel.pro.dbbrowser.api.ScriptService;
import com.quabevel.pro.dbbrowser.api.SessionApplicationService;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeRepository;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeService;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeServiceImpl;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionRepository;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionServiceImpl;
import com.quabevel.pro.dbbrowser.core.mappers.QuabevelScriptResultMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionSettingsMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionTrackingFieldMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionTrackingFieldMapperImpl;
import com.quabevel.pro.dbbrowser.core.mappers.DbTreeMapper;
import com.quabevel.pro.dbbrowser.core.mappers.DbTreeMapperImpl;
import com.quabevel.pro.dbbrowser.core.mappers.PlatformInfoMapper;
import com.quabevel.pro.dbbrowser.core.mappers.QueryParameterMapper;
import com.quabevel.pro.dbbrowser.core.mappers.SessionMapper;
import com.quabevel.pro.dbbrowser.core.preferences.CsvExportPreferenceContribution;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.dbbrowser.core.service.DatabaseConnectionClientService;
import com.quabevel.pro.dbbrowser.core.service.DbObjectsSearchIndexService;
import com.quabevel.pro.dbbrowser.core.service.DbObjectsSearchIndexServiceSynchronousConnectionEventHandler;
import com.quabevel.pro.dbbrowser.core.service.DbTreeApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.ExecutionSummaryServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.FileApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.IndexApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.PlatformApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.QueryExecutionApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.QueryExecutionCoordinator;
import com.quabevel.pro.dbbrowser.core.service.QueryExecutionServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.ScriptServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.SessionApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.SqlScriptPreparer;
import com.quabevel.pro.dbbrowser.core.service.action.OperationFactory;
import com.quabevel.pro.dbbrowser.core.service.action.gen.SqlScriptGenerator;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.QuabevelScriptCache;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.QuabevelScriptFacade;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.CatalogDependencyResolver;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.CatalogProjectPackageSystemFactory;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.DefaultQuabevelScriptApplicationService;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.FileOptionsMapper;
import com.quabevel.pro.dbbrowser.core.service.command.DbBrowserCommandExecutionApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.planner.QueryPlannerService;
import com.quabevel.pro.dbbrowser.core.service.planner.QueryPlannerServiceImpl;
import com.quabevel.pro.dbbrowser.infrastructure.cache.LocalQuabevelScriptCache;
import com.quabevel.pro.dbbrowser.infrastructure.event.CatalogSqlEntityExecutionHandler;
import com.quabevel.pro.dbbrowser.infrastructure.event.DbSearchIndexHandler;
import com.quabevel.pro.dbbrowser.infrastructure.event.PublicApiScriptExecutionEventsHandler;
import com.quabevel.pro.dbbrowser.infrastructure.event.PublishingQueryExecutionListener;
import com.quabevel.pro.dbbrowser.infrastructure.event.QueryExecutionEventsHandler;
import com.quabevel.pro.dbbrowser.infrastructure.persistence.InMemoryDbTreeRepository;
import com.quabevel.pro.dbbrowser.infrastructure.persistence.InMemorySessionRepository;
import com.quabevel.pro.dbbrowser.infrastructure.resource.CslRpcResource;
import com.quabevel.pro.dbbrowser.infrastructure.service.DatabaseConnectionClientServiceImpl;
import com.quabevel.pro.platform.di.PlatformsModule;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.script.api.ProjectPackageSystemFactory;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.llm.AiAssistantLlmExecutorFactory;
import com.quabevel.script.api.execution.llm.LlmExecutorFactory;
import com.quabevel.script.api.execution.sql.PlatformPluginRecordsetReaderAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginRecordsetWriterAdapter;
import com.quabevel.script.di.QuabevelScriptModule;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import org.mapstruct.factory.Mappers;

/**
 * Guice module for DbBrowser core services and infrastructure
 */
public class DbBrowserModule extends AbstractModule {

    @Override
    protected void configure() {
        // InMemorySessionRepository serves as the SessionRepository and, in the next statement,
        // also as an element of the Set<Lifecycle> multibinding, which
        // DbBrowserDbTreeCleanerModule adds to as well.
        bind(SessionRepository.class).to(InMemorySessionRepository.class).in(Scopes.SINGLETON);
        // Each addBinding() call adds one element, and Multibinder merges these with elements from
        // any other module that creates a set binder for Lifecycle in the same injector.
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding()
                .to(InMemorySessionRepository.class).in(Scopes.SINGLETON);
        bind(SessionService.class).to(SessionServiceImpl.class).in(Scopes.SINGLETON);
        // The in-memory tree repository and DbTreeService are also needed by the cleaner provided
        // in DbBrowserDbTreeCleanerModule, so that module depends on this one being installed in
        // the same injector.
        bind(DbTreeRepository.class).to(InMemoryDbTreeRepository.class).in(Scopes.SINGLETON);
        bind(DbTreeService.class).to(DbTreeServiceImpl.class).in(Scopes.SINGLETON);
        bind(DbTreeApplicationService.class).to(DbTreeApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(QueryExecutionApplicationService.class).to(QueryExecutionApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(ScriptService.class).to(ScriptServiceImpl.class).in(Scopes.SINGLETON);
        // Concrete classes bound without an interface only receive a scope here, and Guice builds
        // them from their own injectable constructors.
        bind(SqlScriptPreparer.class).in(Scopes.SINGLETON);
        bind(QueryExecutionCoordinator.class).in(Scopes.SINGLETON);
        bind(QuabevelScriptFacade.class).in(Scopes.SINGLETON);
        bind(ProjectPackageSystemFactory.class).to(CatalogProjectPackageSystemFactory.class).in(Scopes.SINGLETON);
        bind(QuabevelScriptCache.class).to(LocalQuabevelScriptCache.class).in(Scopes.SINGLETON);
        bind(CatalogDependencyResolver.class).in(Scopes.SINGLETON);
        bind(PlatformApplicationService.class).to(PlatformApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(DbBrowserCommandExecutionApplicationService.class).to(DbBrowserCommandExecutionApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);
        bind(SessionApplicationService.class).to(SessionApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(ExecutionSummaryService.class).to(ExecutionSummaryServiceImpl.class).in(Scopes.SINGLETON);
        bind(QueryExecutionService.class).to(QueryExecutionServiceImpl.class).in(Scopes.SINGLETON);

        // Both preference contributions are added without a scope, so Guice creates fresh
        // instances of them each time Set<PreferenceContribution> is injected.
        final Multibinder<PreferenceContribution> preferenceContributionMultibinder = Multibinder.newSetBinder(binder(),
                PreferenceContribution.class);
        preferenceContributionMultibinder.addBinding().to(SqlExecutionPreferenceContribution.class);
        preferenceContributionMultibinder.addBinding().to(CsvExportPreferenceContribution.class);

        bind(OperationFactory.class).in(Scopes.SINGLETON);
        bind(SqlScriptGenerator.class).in(Scopes.SINGLETON);
        // Installing these modules here means any injector using DbBrowserModule also gets
        // DatabaseObjectActionApplicationService and the command-to-generator map built in
        // SqlGeneratorModule.
        install(new PlatformsModule());
        install(new SqlGeneratorModule());

        // asEagerSingleton builds these six at injector creation in every Stage, even when nothing
        // depends on them. An exception thrown by any of their constructors makes injector
        // creation fail.
        bind(DbObjectsSearchIndexService.class).asEagerSingleton();
        bind(DbSearchIndexHandler.class).asEagerSingleton();
        bind(QueryExecutionEventsHandler.class).asEagerSingleton();
        bind(PublishingQueryExecutionListener.class).asEagerSingleton();
        bind(PublicApiScriptExecutionEventsHandler.class).asEagerSingleton();
        bind(CatalogSqlEntityExecutionHandler.class).asEagerSingleton();

        // The QuabevelScriptModule is installed before the application service binding. Guice
        // resolves bindings independently of declaration order, so this order is not required.
        install(new QuabevelScriptModule());

        bind(QuabevelScriptApplicationService.class).to(DefaultQuabevelScriptApplicationService.class).in(Scopes.SINGLETON);

        // Adds the search index service's synchronous connection handler to the shared
        // SynchronousConnectionEventHandler set, scoped as a singleton so every injection of the
        // set sees the same handler object.
        final Multibinder<SynchronousConnectionEventHandler> synchronousConnectionEventBinder =
                Multibinder.newSetBinder(binder(), SynchronousConnectionEventHandler.class);
        synchronousConnectionEventBinder.addBinding()
                .to(DbObjectsSearchIndexServiceSynchronousConnectionEventHandler.class)
                .in(Scopes.SINGLETON);

        bind(ConnectionTrackingFieldMapper.class).to(ConnectionTrackingFieldMapperImpl.class).in(Scopes.SINGLETON);
        // The recordset reader and writer and LlmExecutorFactory are script API types. This module
        // supplies them with platform plugin adapters and the AI assistant factory.
        bind(RecordsetReader.class).to(PlatformPluginRecordsetReaderAdapter.class).in(Scopes.SINGLETON);
        bind(RecordsetWriter.class).to(PlatformPluginRecordsetWriterAdapter.class).in(Scopes.SINGLETON);
        bind(LlmExecutorFactory.class).to(AiAssistantLlmExecutorFactory.class).in(Scopes.SINGLETON);
        bind(QueryPlannerService.class).to(QueryPlannerServiceImpl.class).in(Scopes.SINGLETON);
        bind(IndexApplicationService.class).to(IndexApplicationServiceImpl.class).in(Scopes.SINGLETON);

        bind(DatabaseConnectionClientService.class).to(DatabaseConnectionClientServiceImpl.class).in(Scopes.SINGLETON);
        bind(FileApplicationService.class).to(FileApplicationServiceImpl.class).in(Scopes.SINGLETON);

        // CslRpcResource joins the AutoDiscoveryResource multibinding as a singleton element, and
        // other modules can add their own elements to the same set.
        final Multibinder<AutoDiscoveryResource> uriBinder =
                Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class);
        uriBinder.addBinding().to(CslRpcResource.class).in(Scopes.SINGLETON);

        bindMappers();
    }

    /**
     * Although public, this works only while configure is running, because AbstractModule.binder()
     * throws IllegalStateException at any other time. A second call would bind the toInstance
     * mapper keys again with new objects, which Guice reports as duplicate bindings.
     */
    public void bindMappers() {
        // Unlike the toInstance mappers below, DbTreeMapper is constructed by Guice from
        // DbTreeMapperImpl, so its constructor can receive injected dependencies.
        bind(DbTreeMapper.class).to(DbTreeMapperImpl.class).in(Scopes.SINGLETON);
        // Mappers.getMapper creates the MapStruct-generated implementation once, during configure.
        // toInstance then shares that one object with every injection point, and Guice still
        // performs member injection on it when the injector is built.
        bind(PlatformInfoMapper.class).toInstance(Mappers.getMapper(PlatformInfoMapper.class));
        bind(SessionMapper.class).toInstance(Mappers.getMapper(SessionMapper.class));
        bind(QueryParameterMapper.class).toInstance(Mappers.getMapper(QueryParameterMapper.class));
        bind(ConnectionParametersMapper.class).toInstance(Mappers.getMapper(ConnectionParametersMapper.class));
        // These two are plain classes created with new, each shared as a single bound instance.
        bind(QuabevelScriptResultMapper.class).toInstance(new QuabevelScriptResultMapper());
        bind(ConnectionSettingsMapper.class).toInstance(new ConnectionSettingsMapper());
        // FileOptionsMapper is left for Guice to construct, once per injector.
        bind(FileOptionsMapper.class).in(Scopes.SINGLETON);
    }
}
