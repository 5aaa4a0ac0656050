package com.quabevel.amppersonal.rest.di;

import com.quabevel.amp.platformplugin.api.ShortLivedIOExecutor;
import com.quabevel.amp.platformplugin.util.serializer.PlatformSerializerModule;
import com.quabevel.amppersonal.rest.config.AbstractAppConfiguration;
import com.quabevel.amppersonal.rest.event.ActivityEventHandler;
import com.quabevel.amppersonal.rest.event.CatalogEventHandler;
import com.quabevel.amppersonal.rest.event.DiscoveryEventsHandler;
import com.quabevel.amppersonal.rest.event.IndexingEventHandler;
import com.quabevel.amppersonal.rest.event.JobServiceEventHandler;
import com.quabevel.amppersonal.rest.event.LicenseValidatedEventHandler;
import com.quabevel.amppersonal.rest.event.PreferenceEventsHandler;
import com.quabevel.amppersonal.rest.event.UserLoggedInEventHandler;
import com.quabevel.amppersonal.rest.event.TransactionEventBatchStarter;
import com.quabevel.amppersonal.rest.managed.AsyncLifecycleManager;
import com.quabevel.amppersonal.rest.managed.LifecycleManager;
import com.quabevel.amppersonal.rest.managed.LifecycleTimeout;
import com.quabevel.amppersonal.rest.profiler.Profiler;
import com.quabevel.amppersonal.rest.rpc.CatalogService;
import com.quabevel.amppersonal.rest.rpc.ConnectionInfoService;
import com.quabevel.amppersonal.rest.rpc.JsonRpcServiceInterceptor;
import com.quabevel.amppersonal.rest.servlet.SaveTableServlet;
import com.quabevel.amppersonal.rest.servlet.SaveTableServletImpl;
import com.quabevel.amppersonal.rest.task.DistributedRepeatedTasksStarter;
import com.quabevel.amppersonal.rest.task.LocalRepeatedTasksStarter;
import com.quabevel.amppersonal.rest.util.ThreadFactoryProvider;
import com.quabevel.amppersonal.rest.websocket.CommandChannelWsEndpoint;
import com.quabevel.amppersonal.rest.websocket.PredefinedCommandsImpl;
import com.quabevel.api.CommandChannel;
import com.quabevel.api.PredefinedCommands;
import com.quabevel.core.assistantai.di.AssistantAiModule;
import com.quabevel.core.database.di.DatabaseModule;
import com.quabevel.core.json.di.JsonModule;
import com.quabevel.lexer.di.CodeLexerModule;
import com.quabevel.pro.action.common.di.ProjectActionCommonModule;
import com.quabevel.pro.bulkload.di.BulkLoadModule;
import com.quabevel.pro.capability.di.PlatformCapabilitiesModule;
import com.quabevel.pro.catalog.api.CatalogExportImportService;
import com.quabevel.pro.catalog.api.filter.CatalogAssetInterceptor;
import com.quabevel.pro.catalog.api.filter.UploadTemplateRepresentationFilter;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;
import com.quabevel.pro.catalog.di.CatalogAgentPluginModule;
import com.quabevel.pro.catalog.di.CatalogModule;
import com.quabevel.pro.catalog.search.di.CatalogSearchProviderModule;
import com.quabevel.pro.catalog.substitutor.di.CatalogSqlSubstitutorModule;
import com.quabevel.pro.cloudproviderauth.api.OAuthExecutor;
import com.quabevel.pro.cloudproviderauth.di.CloudProviderAuthModule;
import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.di.ApplicationInfoServiceModule;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.lifecycle.AutoCloseableLifecycle;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.utils.AppFolder;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.security.DatabaseConnectionInfoSensitiveInformationFilter;
import com.quabevel.pro.connectioninfo.di.DatabaseConnectionInfoServiceModule;
import com.quabevel.pro.datainsert.di.DataInsertModule;
import com.quabevel.pro.dbbrowser.di.DbBrowserModule;
import com.quabevel.pro.dbbrowser.di.DbConnectionFilterModule;
import com.quabevel.pro.driver.di.DriverServiceModule;
import com.quabevel.pro.event.di.CommonEventsModule;
import com.quabevel.pro.execution.client.di.ExecutionClientApiModule;
import com.quabevel.pro.execution.common.api.GrpcNetworkIOExecutor;
import com.quabevel.pro.execution.common.api.IOExecutor;
import com.quabevel.pro.execution.common.di.ExecutionCommonModule;
import com.quabevel.pro.externalfs.di.ExternalFileSystemModule;
import com.quabevel.pro.id.di.IdGeneratorModule;
import com.quabevel.pro.jdbi.di.JdbiModule;
import com.quabevel.pro.job.di.JobModule;
import com.quabevel.pro.keybinding.di.KeybindingModule;
import com.quabevel.pro.logging.api.Log;
import com.quabevel.pro.logging.di.LoggableModule;
import com.quabevel.pro.lsp.api.DiagnosticExecutor;
import com.quabevel.pro.lsp.di.LanguageServerModule;
import com.quabevel.pro.objectstore.browser.di.ObjectStoreBrowserModule;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.security.ObjectStoreConnectionInfoSensitiveInformationFilter;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;
import com.quabevel.pro.objectstore.connectioninfo.di.ObjectStoreConnectionInfoServiceModule;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.rpc.service.ObjectStoreConnectionInfoRpcService;
import com.quabevel.pro.permission.di.PermissionServiceModule;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.metadatareader.BackgroundRefreshExecutor;
import com.quabevel.pro.platformplugin.search.di.PlatformDbObjectSearchProviderModule;
import com.quabevel.pro.preference.di.PreferenceServiceModule;
import com.quabevel.pro.processor.di.FileProcessorModule;
import com.quabevel.pro.queryhistory.di.QueryHistoryModule;
import com.quabevel.pro.queryhistory.search.di.QueryHistorySearchProviderModule;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.savedataset.api.SaveDatasetExecutor;
import com.quabevel.pro.savedataset.di.SaveDatasetModule;
import com.quabevel.pro.scim.di.SCIMModule;
import com.quabevel.pro.search.api.IndexExecutor;
import com.quabevel.pro.search.di.SearchModule;
import com.quabevel.pro.sqlpreprocessor.di.SqlPreprocessorModule;
import com.quabevel.pro.store.di.StoreServiceModule;
import com.quabevel.pro.task.api.ScheduledExecutor;
import com.quabevel.pro.task.api.TaskServiceExecutor;
import com.quabevel.pro.task.di.TaskModule;
import com.quabevel.pro.template.di.ConnectionTemplateModule;
import com.quabevel.pro.threading.di.ThreadingModule;
import com.quabevel.pro.tx.TransactionScope;
import com.quabevel.pro.tx.TransactionLifecycle;
import com.quabevel.pro.tx.di.TransactionModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import io.dropwizard.core.setup.Environment;
import io.dropwizard.jdbi3.JdbiFactory;
import io.dropwizard.util.Duration;

import jakarta.inject.Singleton;
import jakarta.servlet.http.HttpServlet;
import jakarta.validation.Validator;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nonnull;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAppModule<T extends AbstractAppConfiguration> extends AbstractModule {
    private static final Logger log = LoggerFactory.getLogger(AbstractAppModule.class);

    protected static final int CPU_CORE_MULTIPLIER = 2;
    private static final int EXTRA_THREAD_MULTIPLIER = 3;

    /**
     * Both sizes are computed once when the class loads, from the processors visible to the JVM at
     * that moment. A 2-core host gives max(1, 2) = 2 and an 8-core host gives max(4, 2) = 4, so
     * the value is never below 2. DOUBLE_CPU on an 8-core host is 16.
     */
    protected static final int HALF_CPU_AT_LEAST_TWO = Math.max(Runtime.getRuntime().availableProcessors() / 2, 2);
    protected static final int DOUBLE_CPU = Runtime.getRuntime().availableProcessors() * CPU_CORE_MULTIPLIER;
    private static final int DB_BROWSER_CORE_KEEP_ALIVE_TIME_MINUTES = 10;

    private static final int INDEX_EXECUTOR_BULK_LOADER_THREADS = 2;

    protected final T appConfiguration;
    protected final Environment environment;
    protected final DataSource dataSource;
    protected final Profiler profiler;

    protected AbstractAppModule(T appConfiguration,
                                Environment environment,
                                DataSource dataSource,
                                Profiler profiler) {
        this.appConfiguration = appConfiguration;
        this.environment = environment;
        this.dataSource = dataSource;
        this.profiler = profiler;
    }

    @Override
    protected void configure() {
        // Core bindings come first: validator, paths, event handlers, lifecycle and named strings.
        doBinds();

        install(new CatalogModule());

        // basic modules
        install(new JsonModule(new PlatformSerializerModule()));
        install(new DatabaseModule(appConfiguration.getDbms()));
        install(new TaskModule());
        install(new CommonEventsModule());
        install(new IdGeneratorModule());
        install(new PreferenceServiceModule());
        install(new FileProcessorModule());

        install(new PlatformCapabilitiesModule());

        // application specific modules
        install(new ExternalFileSystemModule(appConfiguration.getObjectStoreEmulators()));
        install(new DbBrowserModule());
        install(new DbConnectionFilterModule());
        install(new DatabaseConnectionInfoServiceModule());
        install(new ApplicationInfoServiceModule());
        install(new QueryHistoryModule());
        install(new SqlPreprocessorModule());
        install(new CatalogSqlSubstitutorModule());
        install(new PermissionServiceModule());
        install(new DriverServiceModule());

        // search and search providers
        install(new SearchModule(appConfiguration.getIndex()));
        install(new QueryHistorySearchProviderModule());
        install(new CatalogSearchProviderModule());
        install(new PlatformDbObjectSearchProviderModule());

        // language server library
        install(new LanguageServerModule());

        // app specific modules configuration
        appSpecificConfigure();

        // configure logging
        configureLogging();

        // json rpc server
        configureRpc();

        // DB module
        install(new TransactionModule(dataSource, appConfiguration.isNestedTransactionEnabled()));
        Multibinder.newSetBinder(binder(), TransactionLifecycle.class).addBinding().to(TransactionEventBatchStarter.class);

        // code lexer
        install(new CodeLexerModule());

        // bind data store
        install(new StoreServiceModule());

        // job service
        install(new JobModule());

        install(new ExecutionCommonModule());

        install(new ExecutionClientApiModule());

        // jdbi3
        install(new JdbiModule(() ->
                new JdbiFactory().build(environment, appConfiguration.getDataSource(), "app_data_source")));
        install(new JdbiModule(TransactionScope.class));

        // connection info and catalog interceptors
        bindConnectionInfoInterceptors();
        bindCatalogInterceptors();

        install(new KeybindingModule());

        // This contributes to the Lifecycle set that doBinds already started.
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(AutoCloseableLifecycle.class);

        // object store connection info service
        install(new ObjectStoreConnectionInfoServiceModule());
        bindObjectStoreConnectionInfoInterceptors();

        //object store browser
        install(new ObjectStoreBrowserModule());

        // cloud provider auth
        install(new CloudProviderAuthModule());

        // brave search config
        AbstractAppConfiguration.BraveSearchConfig braveSearchConfig = appConfiguration.getBraveSearch();

        install(new ThreadingModule());

        // Hook for subclasses, called after ThreadingModule is installed and before the assistant
        // modules.
        configureContextPropagation();

        install(new AssistantAiModule(
                braveSearchConfig.subscriptionToken(),
                braveSearchConfig.rateLimit()
        ));

        install(new AssistantAiModule.AgentV2BindingModule());

        // personality module, overridable per product
        installPersonalityModule();

        // catalog bindings for Agent AI
        install(new CatalogAgentPluginModule());

        // data-insert
        install(new DataInsertModule());

        // saved-dataset
        install(new SaveDatasetModule());

        // bulk load
        install(new BulkLoadModule());

        // scim auto provisioning
        install(new SCIMModule());

        // connection templates
        install(new ConnectionTemplateModule());

        // project actions
        install(new ProjectActionCommonModule());

        bind(HttpServlet.class).annotatedWith(SaveTableServlet.class)
                .to(SaveTableServletImpl.class).in(Scopes.SINGLETON);
    }

    @Nonnull
    protected abstract String nodeId();

    @Nonnull
    protected abstract Product product();

    /**
     * Called in the middle of configure(). Bindings made here follow the same duplicate rules as
     * all the others.
     */
    protected abstract void appSpecificConfigure();

    protected void installPersonalityModule() {
        install(new com.quabevel.core.assistantai.di.AssistantAiModule.ProPersonalityModule());
    }

    protected void configureContextPropagation() {
        // no-op by default
    }

    /**
     * Must be at least 1. It is used as both the min and the max of the refresh pool.
     */
    protected abstract int getDbBrowserBackgroundRefreshThreadCount();

    protected abstract int getLangServerDiagnosticExecutorThreadCount();

    protected abstract int getOAuthExecutorMinThreadCount();

    @Provides
    @Singleton
    JsonRpcServer provideJsonRpcServer(final ObjectMapper objectMapper) {
        return JsonRpcServer.withMapper(objectMapper);
    }

    @Provides
    @BackgroundRefreshExecutor
    @Singleton
    private ExecutorService getDbBrowserBackgroundRefreshExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "db-browser-background-refresh-%d";

        // Idle threads, core ones included, exit after 10 minutes without work, so the pool can
        // shrink to zero between refresh bursts and start threads again on the next one. The
        // explicit LinkedBlockingQueue has no bound, so extra tasks wait in the queue and are
        // never rejected.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(getDbBrowserBackgroundRefreshThreadCount())
                .maxThreads(getDbBrowserBackgroundRefreshThreadCount())
                .workQueue(new LinkedBlockingQueue<>())
                .allowCoreThreadTimeOut(true)
                .keepAliveTime(Duration.minutes(DB_BROWSER_CORE_KEEP_ALIVE_TIME_MINUTES))
                .build();
    }

    @SaveDatasetExecutor
    @Singleton
    @Provides
    private ExecutorService getSaveDatasetExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "save-dataset-%d";

        // Fixed at DOUBLE_CPU threads, for example 16 on an 8-core host. Idle core threads may
        // still exit.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(DOUBLE_CPU)
                .maxThreads(DOUBLE_CPU)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @DefaultExecutor
    @Singleton
    @Provides
    private ExecutorService getDefaultExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "common-pool-%d";

        // Use it as default for general unclassified, flexible, multi-purpose usage.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(DOUBLE_CPU * EXTRA_THREAD_MULTIPLIER)
                .maxThreads(DOUBLE_CPU * CPU_CORE_MULTIPLIER * EXTRA_THREAD_MULTIPLIER)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @DiagnosticExecutor
    @Singleton
    @Provides
    private ExecutorService getLangServerDiagnosticExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "lang-server-diagnostic-executor-%d";

        // Pool size comes from the subclass and is fixed, with min equal to max. The unbounded
        // queue makes extra diagnostics wait instead of failing.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(getLangServerDiagnosticExecutorThreadCount())
                .maxThreads(getLangServerDiagnosticExecutorThreadCount())
                .workQueue(new LinkedBlockingQueue<>())
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @IndexExecutor
    @Singleton
    @Provides
    private ExecutorService getIndexExecutorBulkLoader(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "index-executor-bulk-loader-%d";

        // Fixed at two threads with no core timeout, so both bulk-loader threads stay alive for
        // the whole life of the application.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(INDEX_EXECUTOR_BULK_LOADER_THREADS)
                .maxThreads(INDEX_EXECUTOR_BULK_LOADER_THREADS)
                .build();
    }

    @CatalogExportImportService.CatalogExportExecutor
    @Singleton
    @Provides
    private ExecutorService provideCatalogExportExecutor(ThreadFactoryProvider threadFactoryProvider) {

        String nameFormat = "catalog-export-%d";

        //strict 1 thread, limit parallel exports
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .maxThreads(1)
                .build();
    }

    @IOExecutor
    @Provides
    @Singleton
    private ExecutorService provideIOExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "data-processing-task-%d";

        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(DOUBLE_CPU)
                .maxThreads(DOUBLE_CPU)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @GrpcNetworkIOExecutor
    @Provides
    @Singleton
    private ExecutorService provideGrpcExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "grpc-network-task-%d";

        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(DOUBLE_CPU)
                .maxThreads(DOUBLE_CPU)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @TaskServiceExecutor
    @Provides
    @Singleton
    private ExecutorService provideTaskExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "task-service-executor-%d";

        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(DOUBLE_CPU)
                .maxThreads(DOUBLE_CPU)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @ScheduledExecutor
    @Provides
    @Singleton
    private ScheduledExecutorService provideTaskScheduledExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "task-service-scheduled-executor-%d";

        // A single scheduler thread runs every scheduled task in turn. One long-running task
        // delays all the others queued behind it.
        return environment.lifecycle().scheduledExecutorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .threads(1)
                .build();
    }

    @PlatformEvent.Executor
    @Provides
    @Singleton
    private Executor providePlatformEventExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "platform-event-executor-%d";

        // One fixed thread delivers platform events in the order they were submitted. Adding
        // threads would remove that ordering guarantee.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .maxThreads(1)
                .minThreads(1)
                .build();
    }

    @ShortLivedIOExecutor
    @Provides
    @Singleton
    private ExecutorService provideShortLivedIOExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "short-lived-io-task-%d";

        // Sized like the default pool: 48 core and 96 maximum threads on an 8-core host. Core
        // threads may time out when idle.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(DOUBLE_CPU * EXTRA_THREAD_MULTIPLIER)
                .maxThreads(DOUBLE_CPU * CPU_CORE_MULTIPLIER * EXTRA_THREAD_MULTIPLIER)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    @OAuthExecutor
    @Provides
    @Singleton
    private ExecutorService provideOAuthExecutor(ThreadFactoryProvider threadFactoryProvider) {
        String nameFormat = "oauth-processing-task-%d";

        // Starts with the subclass-supplied minimum and grows to DOUBLE_CPU. The subclass value
        // must not exceed DOUBLE_CPU, or the pool sizes conflict.
        return environment.lifecycle().executorService(nameFormat, threadFactoryProvider.provide(nameFormat))
                .minThreads(getOAuthExecutorMinThreadCount())
                .maxThreads(DOUBLE_CPU)
                .allowCoreThreadTimeOut(true)
                .build();
    }

    /**
     * Eager singletons are constructed when the injector is built rather than on first use. This
     * lets the handlers exist before any event is published, and a handler whose constructor fails
     * stops startup.
     */
    private void bindEventHandlers() {
        bind(UserLoggedInEventHandler.class).asEagerSingleton();
        bind(DiscoveryEventsHandler.class).asEagerSingleton();
        bind(CatalogEventHandler.class).asEagerSingleton();
        bind(IndexingEventHandler.class).asEagerSingleton();
        bind(JobServiceEventHandler.class).asEagerSingleton();
        bind(ActivityEventHandler.class).asEagerSingleton();
        bind(PreferenceEventsHandler.class).asEagerSingleton();
        bind(LicenseValidatedEventHandler.class).asEagerSingleton();
    }

    private void bindConnectionInfoInterceptors() {
        // The filter gets a Provider rather than a PlatformRegistry instance, because the registry
        // cannot be injected while modules are still being configured. The provider may only be
        // used after the injector is built.
        DatabaseConnectionInfoSensitiveInformationFilter filter =
                new DatabaseConnectionInfoSensitiveInformationFilter(getProvider(PlatformRegistry.class));

        bindInterceptor(Matchers.subclassesOf(ConnectionInfoService.class),
                Matchers.returns(Matchers.subclassesOf(DatabaseConnectionInfoRepresentation.class)),
                filter);

        // This matcher catches every ConnectionInfoService method that returns any Collection, not
        // only collections of representations. The filter therefore has to cope with collections
        // of other element types.
        bindInterceptor(Matchers.subclassesOf(ConnectionInfoService.class),
                Matchers.returns(Matchers.subclassesOf(Collection.class)),
                filter);
    }

    private void bindObjectStoreConnectionInfoInterceptors() {
        ObjectStoreConnectionInfoSensitiveInformationFilter objectStoreFilter =
                new ObjectStoreConnectionInfoSensitiveInformationFilter(getProvider(ExternalFileSystemClient.class));

        bindInterceptor(Matchers.subclassesOf(ObjectStoreConnectionInfoRpcService.class),
                Matchers.returns(Matchers.subclassesOf(ObjectStoreConnectionInfoRepresentation.class)),
                objectStoreFilter);

        // Like the database filter, this one also sees every Collection-returning method of the
        // RPC service. Interception only applies to instances Guice constructs, and only to
        // methods that are not private or final.
        bindInterceptor(Matchers.subclassesOf(ObjectStoreConnectionInfoRpcService.class),
                Matchers.returns(Matchers.subclassesOf(Collection.class)),
                objectStoreFilter);
    }

    private void bindCatalogInterceptors() {
        CatalogAssetInterceptor catalogAssetInterceptor =
                new CatalogAssetInterceptor(getProvider(UploadTemplateRepresentationFilter.class));

        bindInterceptor(Matchers.subclassesOf(CatalogService.class),
                Matchers.returns(Matchers.subclassesOf(AssetRepresentation.class)),
                catalogAssetInterceptor);

        // The interceptor is shared across three return-type matchers, so one method call is
        // intercepted once for each matcher it satisfies.
        bindInterceptor(Matchers.subclassesOf(CatalogService.class),
                Matchers.returns(Matchers.subclassesOf(Collection.class)),
                catalogAssetInterceptor);

        bindInterceptor(Matchers.subclassesOf(CatalogService.class),
                Matchers.returns(Matchers.subclassesOf(WithAffectedEntities.class)),
                catalogAssetInterceptor);
    }

    private void configureRpc() {
        // The same reporting client is bound for injection and handed to the RPC interceptor, so
        // both report through one instance.
        ExceptionReportingService reportingClient = appConfiguration.getReportingConfig().createReportingService();
        bind(ExceptionReportingService.class).toInstance(reportingClient);
        // Only methods marked @JsonRpcMethod are wrapped, and only on AbstractJsonRpcService
        // subclasses that also carry @JsonRpcService. A class missing either annotation is not
        // intercepted.
        bindInterceptor(Matchers.subclassesOf(AbstractJsonRpcService.class)
                        .and(Matchers.annotatedWith(JsonRpcService.class)),
                Matchers.annotatedWith(JsonRpcMethod.class),
                new JsonRpcServiceInterceptor(reportingClient));
    }

    private void configureLogging() {
        Log commonUtilsLog = new Log() {
            @Override
            public void logSuccess(Logger logger, String info, ZonedDateTime start) {
                CommonUtils.logSuccess(logger, info, start);
            }

            @Override
            public void logFailure(Logger logger, Throwable t, String info, ZonedDateTime start) {
                CommonUtils.logException(logger, t, info, start);
            }
        };
        install(new LoggableModule(commonUtilsLog));
    }

    private void doBinds() {
        bind(Validator.class).toInstance(environment.getValidator());
        bind(String.class).annotatedWith(Names.named("applicationPath"))
                .toInstance(AppFolder.getApplicationDataDir());
        bindEventHandlers();
        bind(LifecycleManager.class).to(AsyncLifecycleManager.class).in(Scopes.SINGLETON);
        // The timeout is bound in milliseconds as a Long. Consumers must read it as milliseconds,
        // not as a Duration.
        bind(Long.class).annotatedWith(LifecycleTimeout.class)
                .toInstance(appConfiguration.lifecycleTimeout.toMilliseconds());
        bind(Profiler.class).toInstance(profiler);

        bind(CommandChannel.class).to(CommandChannelWsEndpoint.class).in(Scopes.SINGLETON);
        bind(PredefinedCommands.class).to(PredefinedCommandsImpl.class).in(Scopes.SINGLETON);

        // Guice rejects null instances, so a missing public URL in the configuration makes
        // injector creation fail. The same applies to nodeId() and product(), which is why they
        // are marked @Nonnull.
        bind(String.class).annotatedWith(Names.named("publicUrl")).toInstance(appConfiguration.getPublicUrl());

        bind(String.class).annotatedWith(Names.named("OS")).toInstance(System.getProperty("os.name"));
        bind(String.class).annotatedWith(Names.named("nodeId")).toInstance(nodeId());
        bind(String.class).annotatedWith(Names.named("productId")).toInstance(product().getId());

        bind(ThreadFactoryProvider.class).in(Scopes.SINGLETON);

        // Calls to newSetBinder here and in configure() add to the same Lifecycle set, not
        // separate ones.
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(DistributedRepeatedTasksStarter.class);
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(LocalRepeatedTasksStarter.class);
    }
}
