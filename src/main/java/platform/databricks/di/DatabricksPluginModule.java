/*
 * Wires the Databricks platform plugin into Guice. It adds the platform description to the shared
 * PlatformInfo set and binds Databricks services under the DatabricksScope qualifier, so they stay
 * apart from other bindings of the same types. The event handler comes from a provider method that
 * takes the scoped ConnectionService, so that binding must exist for injection to succeed.
 * AutoService makes the module discoverable through ServiceLoader.
 */
package platform.databricks.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import platform.databricks.DatabricksConnectionEditorView;
import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.model.info.reader.DatabricksEntityContentMetadataReader;
import platform.databricks.model.view.DatabricksViewBuilder;
import platform.databricks.sql.DatabricksSqlProcessor;
import platform.databricks.sql.generator.DatabricksDdlProvider;

@AutoService(PlatformPluginModule.class)
public class DatabricksPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {
        final Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(DatabricksPlatformInfo.class).in(Scopes.SINGLETON);

        // Exposes the ConnectionService under the DatabricksScope qualifier as one singleton. The
        // provider method below asks for this key.
        bind(ConnectionService.class)
                .annotatedWith(DatabricksScope.class)
                .to(ConnectionService.class)
                .in(Scopes.SINGLETON);

        // Anyone requesting a DatabricksScope SqlProcessor gets the Databricks-specific processor,
        // shared as a singleton.
        bind(SqlProcessor.class)
                .annotatedWith(DatabricksScope.class)
                .to(DatabricksSqlProcessor.class)
                .in(Scopes.SINGLETON);

        bind(DatabricksViewBuilder.class).in(Scopes.SINGLETON);

        bind(DatabricksDdlProvider.class).in(Scopes.SINGLETON);

        bind(DatabricksEntityContentMetadataReader.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class).annotatedWith(DatabricksScope.class)
                .to(DatabricksConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    /**
     * One handler per injector, which wraps the scoped ConnectionService in the generic base event
     * handler.
     */
    @Provides @Singleton
    @DatabricksScope
    public PlatformEventHandler providePlatformEventHandler(@DatabricksScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }

}
