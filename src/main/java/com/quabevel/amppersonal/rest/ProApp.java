/*
 * Concrete server entry point that fills AbstractApp's hooks. It installs its own profiler, loads
 * configuration from classpath resources with system-property substitution, adds invariant and
 * database-migration bundles, supplies ProAppModule and registers one extra RPC resource. main
 * goes through runProApp, which calls commonStartup before Dropwizard's command handling and logs
 * any startup exception instead of rethrowing it. A static initializer sets system properties,
 * including the log-masking pattern, before any instance exists.
 */
package com.quabevel.amppersonal.rest;

import com.quabevel.amppersonal.rest.bundle.ProInvariantBundle;
import com.quabevel.amppersonal.rest.bundle.ProRunDbMigrationOnStartBundle;
import com.quabevel.amppersonal.rest.config.ProAppConfiguration;
import com.quabevel.amppersonal.rest.di.ProAppModule;
import com.quabevel.amppersonal.rest.profiler.ProProfiler;
import com.quabevel.amppersonal.rest.profiler.Profiler;
import com.quabevel.amppersonal.rest.resources.ProRpcResource;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.utils.AppFolder;
import com.quabevel.pro.common.utils.AppVersion;
import com.google.inject.Injector;

import io.dropwizard.configuration.ResourceConfigurationSourceProvider;
import io.dropwizard.configuration.SubstitutingSourceProvider;
import io.dropwizard.core.setup.Bootstrap;
import io.dropwizard.core.setup.Environment;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.sql.DataSource;

import org.apache.commons.text.StringSubstitutor;
import org.apache.commons.text.lookup.StringLookupFactory;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProApp<A extends ProAppConfiguration> extends AbstractApp<A> {
    private static final Logger log = LoggerFactory.getLogger(ProApp.class);

    static {
        System.setProperty("apple.awt.UIElement", "true");

        // Pattern and replacement used to mask passwords in logs.
        System.setProperty("loggingMaskRegex", "password\"(\\s*):(\\s*)\"(.*?)");
        System.setProperty("loggingMaskReplacement", "password\"$1:$2\"******");
    }

    public ProApp() {
        // Replaces the profiler after AbstractApp's field initializers have set the no-op default,
        // so initialize, run and the bundles all use this one.
        profiler = ProProfiler.create();
    }

    public static void main(final String[] args) {
        runProApp(new ProApp<>(), args);
    }

    @Override
    public String getName() {
        return String.format("%s Server", Product.PRO.getAppName());
    }

    @Override
    public boolean isSslEnabled(final A configuration) {
        // SSL is reported as disabled whatever the configuration says.
        return false;
    }

    @Override
    // Required by abstract container class to do additional app specific things
    protected void appSpecificInitialize(final Bootstrap<A> bootstrap) {
        // Both the bundles and the new source provider are set during initialize, before
        // Dropwizard reads the configuration.
        configureDbMigrationBundle(bootstrap);

        // Load configuration from resources, substituting system properties
        bootstrap.setConfigurationSourceProvider(
                new SubstitutingSourceProvider(
                        new ResourceConfigurationSourceProvider(),
                        new StringSubstitutor(StringLookupFactory.INSTANCE.systemPropertyStringLookup())));
    }

    @Override
    // Required by abstract container class to do additional app specific things
    protected void appSpecificRun(final A appConfiguration, final Environment environment, final Injector injector) {
        // Added after the shared resources, using the injector created in AbstractApp.run.
        environment.jersey().register(injector.getInstance(ProRpcResource.class));
    }

    @Override
    protected com.google.inject.Module createDiModule(A appConfiguration,
                                                      Environment environment,
                                                      DataSource dataSource,
                                                      Profiler profiler) {
        return new ProAppModule(appConfiguration, environment, dataSource, profiler);
    }

    /**
     * commonStartup must run before app.run; an exception thrown from either is logged as a
     * startup error and not rethrown.
     */
    protected static void runProApp(final ProApp<ProAppConfiguration> app, final String[] args) {
        try {
            commonStartup();
            app.run(args);
        } catch (Exception e) {
            log.error("Startup error", e);
        }
    }

    private void configureDbMigrationBundle(final Bootstrap<A> bootstrap) {
        // The invariant bundle is added before the migration bundle, and both share this app's
        // profiler.
        bootstrap.addBundle(new ProInvariantBundle(profiler));
        // The data directory and app version are read once here, during initialize, and passed in
        // along with Bootstrap's ObjectMapper.
        bootstrap.addBundle(new ProRunDbMigrationOnStartBundle<>(
                useDbMigrationVersionFile(),
                AppFolder.getApplicationDataDir(),
                AppVersion.getVersion(),
                bootstrap.getObjectMapper(),
                profiler
        ));
    }

    /**
     * Subclasses may override this; the value is read once, when the migration bundle is
     * constructed.
     */
    protected boolean useDbMigrationVersionFile() {
        return true;
    }

    @Override
    protected Consumer<ServletContextHandler> servletContextWebsocketConfigurator(Supplier<Injector> injectorProvider,
                                                                                  String... wsPaths) {
        // Does no websocket context setup, so the injector supplier and the paths go unused.
        return servletContext -> {
            // Do nothing
        };
    }
}
