/*
 * Wires the Athena plugin into Guice: it adds AthenaPlatformInfo to the shared PlatformInfo set,
 * binds Athena versions of shared services under the @AthenaScope qualifier, and makes the command
 * handlers singletons. Consumers ask for @AthenaScope keys to get the Athena versions, and the
 * provider method builds the event handler from the qualified connection service. @AutoService
 * registers the module as a PlatformPluginModule service for ServiceLoader discovery.
 */
package platform.athena.di;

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

import platform.athena.AthenaConnectionEditorView;
import platform.athena.AthenaPlatformInfo;
import platform.athena.command.handler.AthenaCommandHandler;
import platform.athena.command.handler.AthenaGetCatalogsCommandHandler;
import platform.athena.command.handler.AthenaGetDatabasesCommandHandler;
import platform.athena.command.handler.AthenaGetRegionsCommandHandler;
import platform.athena.sql.AthenaSqlProcessor;

/**
 * The Athena Platform Module.
 */
@AutoService(PlatformPluginModule.class)
public class AthenaPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(AthenaPlatformInfo.class).in(Scopes.SINGLETON);

        // Links the @AthenaScope ConnectionService key to the unqualified ConnectionService
        // binding, so code asking for the qualified key gets the shared service, and the singleton
        // scope caches that instance under the qualified key.
        bind(ConnectionService.class).annotatedWith(AthenaScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(AthenaScope.class).to(AthenaSqlProcessor.class).in(Scopes.SINGLETON);
        // Untargeted bindings: Guice builds each handler class itself, once per injector.
        bind(AthenaCommandHandler.class).in(Scopes.SINGLETON);
        bind(AthenaGetCatalogsCommandHandler.class).in(Scopes.SINGLETON);
        bind(AthenaGetRegionsCommandHandler.class).in(Scopes.SINGLETON);
        bind(AthenaGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class).annotatedWith(AthenaScope.class).to(AthenaConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    @Provides
    @Singleton
    @AthenaScope
    public PlatformEventHandler providePlatformEventHandler(@AthenaScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
