/*
 * Guice module, found through AutoService as a PlatformPluginModule, that wires the Db2 plugin. It
 * adds Db2PlatformInfo to the shared PlatformInfo set and binds the connection service, SQL
 * processor, view builder, connection editor and platform event handler. The connection service,
 * editor and event handler are keyed by the Db2Scope qualifier, and every binding here is a single
 * shared instance.
 */
package com.quabevel.pro.db2.di;

import com.quabevel.pro.db2.Db2ConnectionService;
import com.quabevel.pro.db2.Db2Platform;
import com.quabevel.pro.db2.Db2PlatformInfo;
import com.quabevel.pro.db2.model.view.Db2ViewBuilder;
import com.quabevel.pro.db2.sql.Db2SqlProcessor;
import com.quabevel.pro.db2.sql.Db2SqlProcessorImpl;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class Db2PluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(Db2PlatformInfo.class)
                .in(Scopes.SINGLETON);
        // The qualified ConnectionService links to Db2ConnectionService, which the next binding
        // makes a singleton, so injecting either key yields the same instance.
        bind(ConnectionService.class).annotatedWith(Db2Scope.class).to(Db2ConnectionService.class)
                .in(Scopes.SINGLETON);
        bind(Db2ConnectionService.class)
                .in(Scopes.SINGLETON);
        bind(Db2SqlProcessor.class).to(Db2SqlProcessorImpl.class)
                .in(Scopes.SINGLETON);
        bind(Db2ViewBuilder.class).in(Scopes.SINGLETON);
        // The editor is built once, when the module is configured, and the same instance is handed
        // out on every injection.
        bind(ConnectionEditorView.class).annotatedWith(Db2Scope.class).toInstance(
                new BaseConnectionEditorView(
                        new IconSet("/assets/db2/db2.svg", "/assets/db2/db2_error.svg"),
                        Db2Platform.DB2.getName(),
                        "platforms/db2/connection_editor_definition.json"));
    }

    @Provides
    @Singleton
    @Db2Scope
    public PlatformEventHandler providePlatformEventHandler(@Db2Scope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
