/*
 * Boots a Dropwizard server in two phases. initialize registers the encryption-key bundle, a
 * command, static assets and the websocket bundle. run builds a managed data source, passes it to
 * a Guice module that the subclass supplies, creates the injector, and registers Jersey resources,
 * exception mappers, filters and servlets from that injector. The injector field is shared state:
 * it stays null until run assigns it, yet websocket endpoint creation and fatal-error reporting
 * read it later. Subclasses fill the abstract hooks for bootstrap, run, the DI module and
 * websocket context setup, and the profiler times each startup phase.
 */
package com.quabevel.amppersonal.rest;

import com.quabevel.amppersonal.rest.config.AbstractAppConfiguration;
import com.quabevel.amppersonal.rest.cmd.GenerateEncryptionKeyCommand;
import com.quabevel.amppersonal.rest.filters.AbstractGenericExceptionMapper;
import com.quabevel.amppersonal.rest.filters.CopyExceptionMapper;
import com.quabevel.amppersonal.rest.filters.LicenseFilter;
import com.quabevel.amppersonal.rest.managed.LifecycleManager;
import com.quabevel.amppersonal.rest.profiler.Profiler;
import com.quabevel.amppersonal.rest.resources.CatalogExportImportResource;
import com.quabevel.amppersonal.rest.resources.ConnectionInfoExportImportResource;
import com.quabevel.amppersonal.rest.resources.DriverResource;
import com.quabevel.amppersonal.rest.resources.FileProcessorResource;
import com.quabevel.amppersonal.rest.resources.FileResource;
import com.quabevel.amppersonal.rest.resources.OAuthResource;
import com.quabevel.amppersonal.rest.resources.RpcResource;
import com.quabevel.amppersonal.rest.resources.SamlResource;
import com.quabevel.amppersonal.rest.resources.VersionResource;
import com.quabevel.amppersonal.rest.servlet.CopyUnloadServlet;
import com.quabevel.amppersonal.rest.servlet.DataInsertServlet;
import com.quabevel.amppersonal.rest.servlet.ErrorHandlingServletHolder;
import com.quabevel.amppersonal.rest.servlet.SaveTableServlet;
import com.quabevel.amppersonal.rest.util.ObjectMapperResolver;
import com.quabevel.amppersonal.rest.websocket.CommandChannelWsEndpoint;
import com.quabevel.amppersonal.rest.websocket.LspWsEndpoint;
import com.quabevel.amppersonal.rest.websocket.WebsocketBundle;
import com.quabevel.core.encryption.api.EncryptionKeyHolder;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.resources.AutoDiscoveryFilter;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.common.resources.AutoDiscoveryServlet;
import com.quabevel.pro.common.utils.ClassUtils;
import com.quabevel.pro.license.api.LicenseApplicationService;
import com.quabevel.pro.objectstore.browser.infrastructure.servlet.ObjectStoreUploadFolderServlet;
import com.quabevel.pro.objectstore.browser.infrastructure.servlet.ObjectStoreUploadServlet;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.resource.ObjectStoreConnectionInfoExportImportResource;
import com.quabevel.team.catalog.realtimeeditor.infrastructure.CatalogLiveEditWebSocketEndpoint;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;

import io.dropwizard.assets.AssetsBundle;
import io.dropwizard.core.Application;
import io.dropwizard.core.ConfiguredBundle;
import io.dropwizard.core.setup.Bootstrap;
import io.dropwizard.core.setup.Environment;
import io.dropwizard.db.ManagedDataSource;
import io.dropwizard.jersey.setup.JerseyEnvironment;
import io.dropwizard.lifecycle.ServerLifecycleListener;
import io.dropwizard.lifecycle.setup.LifecycleEnvironment;

import jakarta.servlet.DispatcherType;
import jakarta.servlet.http.HttpServlet;
import jakarta.websocket.server.ServerEndpointConfig;

import java.security.Security;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.component.LifeCycle;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Type parameter A is the configuration class; it must supply the data source factory read in run
 * and the encryption key read by the encryption bundle.
 */
public abstract class AbstractApp<A extends AbstractAppConfiguration> extends Application<A> {
    private static final Logger log = LoggerFactory.getLogger(AbstractApp.class);

    public static final String APPLICATION_PATH = "applicationPath";
    public static final String APPLICATION_PAGE_FOLDER = "/webui";
    protected static final String INDEX_HTML = "index.html";

    /**
     * Logs one line per ServerConnector once the server has started, reading getLocalPort at that
     * point so the logged port is the one actually bound; connectors of other types are skipped
     * silently.
     */
    private static final ServerLifecycleListener START_MESSAGE_LISTENER =
            server -> Arrays.stream(server.getConnectors())
                    .forEach(connector -> {
                        if (connector instanceof ServerConnector) {
                            log.info("Started Cynerix Pro connector {}-{}", connector.getName(),
                                    ((ServerConnector) connector).getLocalPort());
                        }
                    });
    /**
     * Starts as the no-op profiler; a subclass constructor may replace it, and initialize and run
     * read it afterwards.
     */
    protected Profiler profiler = Profiler.NOOP;
    /**
     * Assigned once in run and null before then, which reportFatalError checks for.
     */
    private Injector injector;

    /**
     * Built during AbstractApp construction, before any injector exists, so the configurator gets
     * a getInjector reference rather than an injector, and endpoint configs resolve instances
     * lazily. Each path appears both in the configurator arguments and in its own endpoint config,
     * so adding an endpoint means adding its path in both places.
     */
    protected final WebsocketBundle websocketBundle =
            new WebsocketBundle(servletContextWebsocketConfigurator(
                    this::getInjector,
                    "/lsp",
                    "/command",
                    "/liveedit"),
                    createWsEndpointConfig(LspWsEndpoint.class, "/lsp"),
                    createWsEndpointConfig(CommandChannelWsEndpoint.class, "/command"),
                    createWsEndpointConfig(CatalogLiveEditWebSocketEndpoint.class, "/liveedit")
            );

    // Adjusts JVM security properties before the application runs
    static void commonStartup() {
        setSecurityProperties();
    }

    @Override
    public void initialize(final Bootstrap<A> bootstrap) {
        super.initialize(bootstrap);
        // Bundles are added in this order, so the encryption-key bundle comes first and the
        // subclass's own bundles, added by appSpecificInitialize, come last.
        profiler.profile("server bootstrap initialize", () -> {
            addEncryptionKeyBundle(bootstrap);
            bootstrap.addCommand(new GenerateEncryptionKeyCommand());
            bootstrap.addBundle(new AssetsBundle("/assets", "/assets"));
            bootstrap.addBundle(new AssetsBundle(APPLICATION_PAGE_FOLDER, "/", INDEX_HTML, "WebApplication"));
            bootstrap.addBundle(websocketBundle);
            appSpecificInitialize(bootstrap);
        });
    }

    @Override
    protected void onFatalError(Throwable t) {
        // Logs and reports first, because Dropwizard's default fatal-error handler exits the
        // process.
        log.error("Fatal error occurred: ", t);
        reportFatalError(t);
        super.onFatalError(t);
    }

    @Override
    public void run(final A appConfiguration, final Environment environment) {
        // Registered as managed so it starts and stops with the server; the name also labels its
        // metrics.
        final ManagedDataSource dataSource =
                appConfiguration.getDataSource().build(environment.metrics(), "tx_app_data_source");
        final LifecycleEnvironment lifecycle = environment.lifecycle();
        lifecycle.manage(dataSource);

        lifecycle.addServerLifecycleListener(START_MESSAGE_LISTENER);
        addProfilerServerListener(lifecycle);

        // The module gets the same data source and profiler and is built before beforeStartUp and
        // before the injector exists.
        final com.google.inject.Module diModule = createDiModule(appConfiguration, environment, dataSource, profiler);

        // Subclass hook that runs after the module is built but before the injector is created.
        beforeStartUp(appConfiguration);

        // From this assignment on, getInjector, websocket endpoint creation and fatal-error
        // reporting have an injector to use.
        injector = profiler.profile("server injector creation", () -> createInjector(diModule));
        // LifecycleManager comes from the injector and is managed, so its start and stop follow
        // the server lifecycle.
        lifecycle.manage(injector.getInstance(LifecycleManager.class));

        // Registration reads the injector field, so it must stay after the assignment above; the
        // subclass hook then runs with the same injector.
        profiler.profile("server resources and servlets registration", () -> registerResourcesAndServlets(environment));
        appSpecificRun(appConfiguration, environment, injector);
    }

    private void addProfilerServerListener(LifecycleEnvironment lifecycle) {
        lifecycle.addEventListener(new LifeCycle.Listener() {
            // Set in lifeCycleStarting and read in lifeCycleStarted, and only Server events touch
            // it, so other components' lifecycle events don't skew it; for example, starting at
            // 1000 ms and started at 3500 ms reports 2500 ms.
            private long started;

            @Override
            public void lifeCycleStarting(LifeCycle event) {
                if (event instanceof Server) {
                    started = System.currentTimeMillis();
                }
            }

            @Override
            public void lifeCycleStarted(LifeCycle event) {
                if (event instanceof Server) {
                    profiler.profile("server jetty start took %d ms".formatted(System.currentTimeMillis() - started));
                }
            }
        });
    }

    /**
     * Resources come from the injector so their dependencies are injected, while features and
     * CopyExceptionMapper are registered as classes or plain instances. Auto-discovered resources,
     * filters and servlets are registered only when the injector has a Set binding for them, since
     * Guice cannot supply an unbound Set; a bound but empty set registers nothing.
     */
    private void registerResourcesAndServlets(Environment environment) {
        final JerseyEnvironment jerseyInstance = environment.jersey();
        jerseyInstance.register(injector.getInstance(RpcResource.class));
        jerseyInstance.register(MultiPartFeature.class);
        jerseyInstance.register(JacksonFeature.class);
        // Hands the injector's ObjectMapper to Jersey through the resolver.
        jerseyInstance.register(new ObjectMapperResolver(injector.getInstance(ObjectMapper.class)));
        jerseyInstance.register(injector.getInstance(VersionResource.class));
        jerseyInstance.register(injector.getInstance(FileResource.class));
        jerseyInstance.register(injector.getInstance(DriverResource.class));
        jerseyInstance.register(injector.getInstance(FileProcessorResource.class));
        jerseyInstance.register(injector.getInstance(CatalogExportImportResource.class));
        jerseyInstance.register(injector.getInstance(OAuthResource.class));
        jerseyInstance.register(injector.getInstance(SamlResource.class));

        jerseyInstance.register(AbstractGenericExceptionMapper.EXTERNAL_FS_EXCEPTION_MAPPER);
        jerseyInstance.register(AbstractGenericExceptionMapper.FILE_PROCESSOR_EXCEPTION_MAPPER);
        jerseyInstance.register(AbstractGenericExceptionMapper.NPE_EXCEPTION_MAPPER);
        jerseyInstance.register(AbstractGenericExceptionMapper.FORM_DATA_PARAM_EXCEPTION_MAPPER);
        jerseyInstance.register(new CopyExceptionMapper());

        jerseyInstance.register(injector.getInstance(ConnectionInfoExportImportResource.class));
        jerseyInstance.register(injector.getInstance(ObjectStoreConnectionInfoExportImportResource.class));
        if (injector.getBindings().containsKey(
                Key.get(ClassUtils.getSetTypeLiteral(AutoDiscoveryResource.class)))) {
            injector.getInstance(Key.get(ClassUtils
                    .getSetTypeLiteral(AutoDiscoveryResource.class))).forEach(jerseyInstance::register);
        }
        if (injector.getBindings().containsKey(
                Key.get(ClassUtils.getSetTypeLiteral(AutoDiscoveryFilter.class)))) {
            // Each filter is added under its own name and mapped for REQUEST dispatches only, so
            // forwards, includes and error dispatches bypass it; false places its mappings before
            // any already declared.
            injector.getInstance(Key.get(ClassUtils.getSetTypeLiteral(AutoDiscoveryFilter.class))).forEach(f ->
                    environment.servlets()
                            .addFilter(f.name(), f)
                            .addMappingForUrlPatterns(EnumSet.of(DispatcherType.REQUEST), false,
                                    f.urlPatterns().toArray(String[]::new)));
        }

        // Fetched once and shared by every ErrorHandlingServletHolder below, the auto-discovered
        // ones included.
        final ExceptionReportingService errorReporter = injector.getInstance(ExceptionReportingService.class);
        if (injector.getBindings().containsKey(
                Key.get(ClassUtils.getSetTypeLiteral(AutoDiscoveryServlet.class)))) {
            injector.getInstance(Key.get(ClassUtils.getSetTypeLiteral(AutoDiscoveryServlet.class))).forEach(
                    servlet -> environment.getApplicationContext()
                            .addServlet(new ErrorHandlingServletHolder(servlet, errorReporter), servlet.pathSpec()));
        }
        // Registered with Jersey, so it applies to Jersey resources and not to the servlets added
        // directly to the application context.
        environment.jersey().register(new LicenseFilter(
                injector.getInstance(LicenseApplicationService.class)));
        // Each fixed servlet is looked up by an HttpServlet key qualified with an annotation type,
        // so the module must bind every one of these keys; each is wrapped with the shared
        // reporter and mounted at a single path.
        environment.getApplicationContext().addServlet(new ErrorHandlingServletHolder(
                injector.getInstance(Key.get(HttpServlet.class, CopyUnloadServlet.class)), errorReporter), "/api/copy");
        environment.getApplicationContext().addServlet(new ErrorHandlingServletHolder(
                injector.getInstance(Key.get(HttpServlet.class, DataInsertServlet.class)), errorReporter), "/api/data-insert");
        environment.getApplicationContext().addServlet(new ErrorHandlingServletHolder(
                injector.getInstance(Key.get(HttpServlet.class, SaveTableServlet.class)), errorReporter), "/api/save-table");
        environment.getApplicationContext().addServlet(new ErrorHandlingServletHolder(
                injector.getInstance(Key.get(HttpServlet.class, ObjectStoreUploadServlet.class)), errorReporter), "/api/objectstore/browser/upload");
        environment.getApplicationContext().addServlet(new ErrorHandlingServletHolder(
                injector.getInstance(Key.get(HttpServlet.class, ObjectStoreUploadFolderServlet.class)), errorReporter),
                "/api/objectstore/browser/upload-folder");
    }

    /**
     * The bundle's run copies the configured key into the static EncryptionKeyHolder; Dropwizard
     * runs bundles before Application.run, so the key is set before the injector is created.
     */
    public void addEncryptionKeyBundle(final Bootstrap<A> bootstrap) {
        bootstrap.addBundle(new ConfiguredBundle<>() {
            @Override
            public void run(final A configuration, final Environment environment) {
                EncryptionKeyHolder.setEncryptionKey(configuration.getEncryptionKey());
            }
        });
    }

    /**
     * Returns null until run has created the injector.
     */
    public Injector getInjector() {
        return injector;
    }

    public abstract boolean isSslEnabled(A configuration);

    protected void beforeStartUp(final A appConfiguration) {
        // No-op by default
    }

    /**
     * Overridable so subclasses can change how the injector is built; the default builds it from
     * the single module.
     */
    protected Injector createInjector(final com.google.inject.Module appModule) {
        return Guice.createInjector(appModule);
    }

    protected abstract void appSpecificInitialize(Bootstrap<A> bootstrap);

    protected abstract void appSpecificRun(A appConfiguration, Environment environment, Injector injector);

    protected abstract com.google.inject.Module createDiModule(A appConfiguration, Environment environment,
                                                               DataSource dataSource, Profiler profiler);

    /**
     * Called from the websocketBundle field initializer while AbstractApp is being constructed,
     * before subclass fields and constructors have run; the supplier returns null until run
     * assigns the injector.
     */
    protected abstract Consumer<ServletContextHandler> servletContextWebsocketConfigurator(
            Supplier<Injector> injectorProvider, String... wsPaths);

    /**
     * The container asks this configurator for each endpoint instance, and it takes the instance
     * from the injector so the endpoint's dependencies are injected; this requires run to have
     * assigned the injector.
     */
    private ServerEndpointConfig createWsEndpointConfig(Class<?> clazz, String path) {
        return ServerEndpointConfig.Builder.create(clazz, path)
                .configurator(new ServerEndpointConfig.Configurator() {

                    @Override
                    public <T> T getEndpointInstance(Class<T> endpointClass) {
                        return injector.getInstance(endpointClass);
                    }
                })
                .build();
    }

    private static void setSecurityProperties() {
        enableSecurityAlgorithms("jdk.tls.disabledAlgorithms", "SSLv3", "MD5withRSA");
        enableSecurityAlgorithms("jdk.certpath.disabledAlgorithms", "MD5");
    }

    // Removes the given algorithms from a disabled-algorithms security property
    private static void enableSecurityAlgorithms(String option, String... algorithms) {
        final String prevValue = Security.getProperty(option);
        if (prevValue == null) {
            return;
        }
        final Set<String> algorithmsToEnable = new HashSet<>(Arrays.asList(algorithms));
        final String newValue = Arrays.stream(prevValue.split(","))
                .map(String::trim)
                .filter(v -> !algorithmsToEnable.contains(v))
                .collect(Collectors.joining(", "));
        if (!newValue.equals(prevValue)) {
            Security.setProperty(option, newValue);
        }
    }

    /**
     * Reporting is best effort: it is skipped when the injector was never created, and any failure
     * while reporting is logged and swallowed so super.onFatalError still runs.
     */
    private void reportFatalError(final Throwable th) {
        try {
            if (injector != null) {
                injector.getInstance(ExceptionReportingService.class).report(th);
            }
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
        }
    }
}
