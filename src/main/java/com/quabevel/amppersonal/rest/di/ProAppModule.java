/*
 * Guice module that sets up the Pro edition of the application by filling the hooks of its base
 * module `AbstractAppModule`. The constructor hands configuration, environment, catalog data
 * source and profiler straight to the base module. `nodeId()` and `product()` identify this node
 * and product, and `appSpecificConfigure()` installs the feature modules. It also maps four
 * servlet qualifier annotations to local singleton implementations and adds `StartupAnalyticsTask`
 * to the shared `Lifecycle` set. The three thread-count overrides size executors that the base
 * module creates.
 */
package com.quabevel.amppersonal.rest.di;

import com.quabevel.amppersonal.rest.config.ProAppConfiguration;
import com.quabevel.amppersonal.rest.profiler.Profiler;
import com.quabevel.amppersonal.rest.servlet.CopyUnloadServlet;
import com.quabevel.amppersonal.rest.servlet.DataInsertServlet;
import com.quabevel.amppersonal.rest.servlet.LocalCopyUnloadServlet;
import com.quabevel.amppersonal.rest.servlet.LocalDataInsertServlet;
import com.quabevel.amppersonal.rest.task.StartupAnalyticsTask;
import com.quabevel.pro.activity.di.ProActivityLogModule;
import com.quabevel.pro.autosave.di.ProCatalogAutosaveModule;
import com.quabevel.pro.catalog.backup.di.CatalogBackupProModule;
import com.quabevel.pro.catalog.di.CatalogModule;
import com.quabevel.pro.catalog.di.ProCatalogWorkspaceModule;
import com.quabevel.pro.cloudproviderauth.core.di.CloudProviderAuthProModule;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.dbbrowser.di.DbExecuteModule;
import com.quabevel.pro.dbbrowser.di.LocalSessionUsageCollectorModule;
import com.quabevel.pro.event.reactor.di.AsyncEventsModule;
import com.quabevel.pro.execution.client.pro.di.ProExecutionClientModule;
import com.quabevel.pro.fs.di.LocalFileServiceModule;
import com.quabevel.pro.license.di.LicenseServiceModule;
import com.quabevel.pro.localfilesystem.di.LocalFileSystemModule;
import com.quabevel.pro.objectstore.browser.infrastructure.servlet.LocalObjectStoreFolderUploadServlet;
import com.quabevel.pro.objectstore.browser.infrastructure.servlet.LocalObjectStoreUploadServlet;
import com.quabevel.pro.objectstore.browser.infrastructure.servlet.ObjectStoreUploadFolderServlet;
import com.quabevel.pro.objectstore.browser.infrastructure.servlet.ObjectStoreUploadServlet;
import com.quabevel.pro.proxy.di.ProxyProModule;
import com.quabevel.pro.scheduler.di.ProSchedulerModule;
import com.quabevel.pro.scriptexecutor.di.LocalScriptExecutorModule;
import com.quabevel.pro.scriptexecutor.di.ObjectStoreExecutorModule;
import com.quabevel.pro.semanticsearch.di.SemanticSearchProModule;
import com.quabevel.pro.shared.local.di.LocalSharedModule;
import com.quabevel.pro.task.di.ProTaskServiceModule;
import com.quabevel.pro.tracking.api.TrackingConfig;
import com.quabevel.pro.tracking.di.TrackingModule;
import com.quabevel.pro.transfer.outbound.di.OutboundTransferServiceModule;
import com.quabevel.pro.user.di.ProUserApiModule;
import com.quabevel.team.catalog.realtimeeditor.di.pro.ProCatalogRealTimeEditorModule;
import com.quabevel.validation.starter.support.common.di.CommonLicenseValidationStarterSupportModule;
import com.quabevel.validation.starter.support.pro.di.ProLicenseValidationStarterSupportModule;
import com.quabevel.validation.support.pro.di.ProLicenseValidationSupportModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import io.dropwizard.core.setup.Environment;

import jakarta.servlet.http.HttpServlet;

import java.net.InetAddress;

import javax.annotation.Nonnull;
import javax.sql.DataSource;

import lombok.SneakyThrows;

public class ProAppModule extends AbstractAppModule<ProAppConfiguration> {

    /**
     * Policy id handed to `LicenseServiceModule` in `appSpecificConfigure`; nothing else in this
     * class reads it.
     */
    private static final String PRO_LICENSE_POLICY_ID = "YOUR_LICENSE_POLICY_ID";

    public ProAppModule(final ProAppConfiguration appConfiguration, final Environment environment,
                        final DataSource catalogDataSource,
                        final Profiler profiler) {
        super(appConfiguration,
              environment,
              catalogDataSource,
              profiler);
    }

    @Nonnull
    @Override
    @SneakyThrows
    protected String nodeId() {
        return InetAddress.getLocalHost().getHostName();
    }

    @Nonnull
    @Override
    protected Product product() {
        return Product.PRO;
    }

    /**
     * Each `install` adds another module's bindings to this injector. If two of them bind the same
     * key, Guice rejects the injector when it is created, whatever their order here.
     */
    @Override
    protected void appSpecificConfigure() {
        install(CatalogModule.proCache());

        install(new AsyncEventsModule());

        install(new LocalSharedModule());
        install(new ProUserApiModule());

        install(new LicenseServiceModule(PRO_LICENSE_POLICY_ID));
        install(new ProLicenseValidationStarterSupportModule());
        install(new CommonLicenseValidationStarterSupportModule());
        install(new ProLicenseValidationSupportModule());

        install(new LocalFileSystemModule());
        // The backup module gets a scheduled executor built from Dropwizard's lifecycle
        // environment, so that executor is started and stopped with the application. `%d` in the
        // name pattern is replaced by the thread number.
        install(new CatalogBackupProModule(environment.lifecycle()
                                                      .scheduledExecutorService("catalog-backup-%d")
                                                      .build()));
        install(new ProCatalogWorkspaceModule());

        install(new CatalogModule.ProCatalogProjectHubModule());

        install(new ProSchedulerModule());
        install(new ProxyProModule());
        install(new LocalScriptExecutorModule());
        install(new ObjectStoreExecutorModule());
        install(new ProExecutionClientModule());
        install(new LocalFileServiceModule());
        install(new LocalSessionUsageCollectorModule());
        install(new ProActivityLogModule());
        install(new DbExecuteModule.Local());
        install(new SemanticSearchProModule());

        // These four bindings key `HttpServlet` by a qualifier annotation and point each one at
        // its local implementation. `SINGLETON` means every injection point for a given qualifier
        // shares one servlet instance.
        bind(HttpServlet.class)
            .annotatedWith(CopyUnloadServlet.class)
            .to(LocalCopyUnloadServlet.class)
            .in(Scopes.SINGLETON);

        bind(HttpServlet.class)
            .annotatedWith(DataInsertServlet.class)
            .to(LocalDataInsertServlet.class)
            .in(Scopes.SINGLETON);

        bind(HttpServlet.class)
            .annotatedWith(ObjectStoreUploadServlet.class)
            .to(LocalObjectStoreUploadServlet.class)
            .in(Scopes.SINGLETON);

        bind(HttpServlet.class)
            .annotatedWith(ObjectStoreUploadFolderServlet.class)
            .to(LocalObjectStoreFolderUploadServlet.class)
            .in(Scopes.SINGLETON);

        install(new ProTaskServiceModule());
        install(new OutboundTransferServiceModule());

        install(new CloudProviderAuthProModule());

        // The tracking executor is limited to one thread, so tracking sends scheduled on it run
        // one at a time.
        install(new TrackingModule(new TrackingConfig(environment.lifecycle()
                                                                 .scheduledExecutorService("tracking-send-%d")
                                                                 .threads(1)
                                                                 .build())));
        // Exposes the configured distribution type as `@Named("distributionType") String`. Guice
        // refuses `toInstance(null)`, so a missing value in the configuration stops the injector
        // from being built.
        bind(String.class).annotatedWith(Names.named("distributionType")).toInstance(appConfiguration.getDistributionType());
        // Adds to the multibound `Set<Lifecycle>`. Other modules can add to the same set, and
        // whoever injects it receives `StartupAnalyticsTask` alongside their entries.
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(StartupAnalyticsTask.class);

        install(new ProCatalogRealTimeEditorModule());

        install(new ProCatalogAutosaveModule());
    }

    @Override
    protected int getDbBrowserBackgroundRefreshThreadCount() {
        // An explicit configuration value wins; null falls back to `HALF_CPU_AT_LEAST_TWO`. For
        // example, a configured 4 returns 4, and an unset value returns the constant.
        return appConfiguration.getDbCatalogBackgroundRefreshThreadCount() == null
               ? HALF_CPU_AT_LEAST_TWO
               : appConfiguration.getDbCatalogBackgroundRefreshThreadCount();
    }

    @Override
    protected int getLangServerDiagnosticExecutorThreadCount() {
        // Fixed at one thread for language-server diagnostics, independent of the configuration.
        return 1;
    }

    @Override
    protected int getOAuthExecutorMinThreadCount() {
        return 1;
    }
}
