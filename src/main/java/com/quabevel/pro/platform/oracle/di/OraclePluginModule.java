/*
 * Registers the Oracle platform's services with Guice when this plugin module is loaded. The
 * shared interfaces (connection service, SQL processor, connection editor view and platform event
 * handler) are bound under the OracleScope qualifier, so they can coexist with other platforms'
 * bindings of the same types. Oracle-only classes are bound directly. Every binding here is a
 * singleton, and the event handler is built from the same scoped connection service.
 */
package com.quabevel.pro.platform.oracle.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.command.handler.OracleCommandHandler;
import com.quabevel.pro.platform.oracle.core.command.handler.OracleGetDatabasesCommandHandler;
import com.quabevel.pro.platform.oracle.core.command.handler.OracleGetSchemasCommandHandler;
import com.quabevel.pro.platform.oracle.core.command.handler.OracleGetTablespacesCommandHandler;
import com.quabevel.pro.platform.oracle.core.connection.OracleConnectionService;
import com.quabevel.pro.platform.oracle.core.connection.view.editor.OracleConnectionEditorView;
import com.quabevel.pro.platform.oracle.core.dbtree.OracleViewBuilder;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class OraclePluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        // Contributes to a set shared by all platform modules rather than binding PlatformInfo
        // alone, so several platforms can be registered at once.
        Multibinder<PlatformInfo> platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        platformInfoMultibinder.addBinding().to(OraclePlatformInfo.class).in(Scopes.SINGLETON);

        bind(ConnectionService.class)
            .annotatedWith(OracleScope.class)
            .to(OracleConnectionService.class)
            .in(Scopes.SINGLETON);
        // Binding the concrete class as a singleton too makes the scoped ConnectionService key and
        // direct OracleConnectionService injection resolve to one shared instance.
        bind(OracleConnectionService.class).in(Scopes.SINGLETON);

        bind(SqlProcessor.class).annotatedWith(OracleScope.class).to(OracleSqlProcessor.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class)
            .annotatedWith(OracleScope.class)
            .to(OracleConnectionEditorView.class)
            .in(Scopes.SINGLETON);

        bind(OracleCommandHandler.class).in(Scopes.SINGLETON);
        bind(OracleGetSchemasCommandHandler.class).in(Scopes.SINGLETON);
        bind(OracleGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);
        bind(OracleGetTablespacesCommandHandler.class).in(Scopes.SINGLETON);

        bind(OracleViewBuilder.class).in(Scopes.SINGLETON);
    }

    /**
     * Built once and qualified with OracleScope; it wraps the Oracle-scoped connection service
     * bound in configure, so it shares that singleton.
     */
    @Provides
    @Singleton
    @OracleScope
    public PlatformEventHandler providePlatformEventHandler(@OracleScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
