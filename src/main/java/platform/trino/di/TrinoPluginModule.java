/*
 * Guice module, found as a PlatformPluginModule service through AutoService, that wires the Trino
 * platform. It adds TrinoPlatformInfo to the shared PlatformInfo set and binds Trino-specific
 * services as singletons. The connection service, SQL processor, connection editor view and event
 * handler are exposed under the TrinoScope annotation, so they stay apart from other bindings of
 * the same types. The provider method depends on the TrinoScope ConnectionService binding made in
 * configure.
 */
package platform.trino.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import platform.trino.TrinoPlatform;
import platform.trino.TrinoPlatformInfo;
import platform.trino.command.handler.TrinoCommandHandler;
import platform.trino.model.info.reader.TrinoEntityContentMetadataReader;
import platform.trino.model.view.TrinoViewBuilder;
import platform.trino.sql.TrinoSqlProcessor;
import platform.trino.sql.generator.TrinoDdlProvider;

@AutoService(PlatformPluginModule.class)
public class TrinoPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {

        // Set binding shared with other platform modules, so each module contributes its own
        // PlatformInfo entry.
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(TrinoPlatformInfo.class).in(Scopes.SINGLETON);

        // Connection
        bind(ConnectionService.class).annotatedWith(TrinoScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);

        // Injection points asking for a @TrinoScope SqlProcessor receive the TrinoSqlProcessor
        // singleton.
        bind(SqlProcessor.class).annotatedWith(TrinoScope.class).to(TrinoSqlProcessor.class).in(Scopes.SINGLETON);

        // Platform Scoped
        bind(TrinoCommandHandler.class).in(Scopes.SINGLETON);
        bind(TrinoViewBuilder.class).in(Scopes.SINGLETON);
        bind(TrinoEntityContentMetadataReader.class).in(Scopes.SINGLETON);
        bind(TrinoDdlProvider.class).in(Scopes.SINGLETON);

        // A prebuilt instance made of icons for the normal and error states, the platform display
        // name, and the JSON definition that drives the connection editor form.
        bind(ConnectionEditorView.class).annotatedWith(TrinoScope.class)
                .toInstance(new BaseConnectionEditorView(
                        new IconSet(
                                "/assets/trino/trino.svg",
                                "/assets/trino/trino_error.svg"),
                        TrinoPlatform.TRINO.getName(),
                        "platforms/trino/connection_editor_definition.json"));

    }

    @Provides
    @Singleton
    @TrinoScope
    public PlatformEventHandler providePlatformEventHandler(
            @TrinoScope
            com.quabevel.pro.platform.commonapi.connection.ConnectionService connectionService
    ) {
        return new BasePlatformEventHandler(connectionService);
    }

}
