/*
 * Wires the Postgres platform into Guice, and AutoService makes the module discoverable as a
 * PlatformPluginModule. It adds PostgresPlatformInfo to the shared PlatformInfo set.
 * ConnectionService, SqlProcessor, ConnectionEditorView and PlatformEventHandler are bound under
 * the PostgresScope qualifier, so they can be injected by that qualifier separately from their
 * unqualified bindings. Several Postgres helper classes are bound as singletons. The event handler
 * provider takes the qualified ConnectionService, so that binding must exist for the provider to
 * resolve.
 */
package com.quabevel.pro.platform.postgres.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;
import com.quabevel.pro.platform.postgres.core.command.handler.PostgresCommandHandler;
import com.quabevel.pro.platform.postgres.core.command.handler.PostgresGetDatabasesCommandHandler;
import com.quabevel.pro.platform.postgres.core.command.handler.PostgresGetSchemasCommandHandler;
import com.quabevel.pro.platform.postgres.core.connection.view.editor.PostgresConnectionEditorView;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresExtraTextGenerator;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresViewBuilder;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class PostgresPluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        Multibinder<PlatformInfo> platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        platformInfoMultibinder.addBinding().to(PostgresPlatformInfo.class).in(Scopes.SINGLETON);

        // Links the qualified key to the unqualified ConnectionService binding, so @PostgresScope
        // injection gets whatever that binding supplies, cached once here.
        bind(ConnectionService.class)
                .annotatedWith(PostgresScope.class)
                .to(ConnectionService.class)
                .in(Scopes.SINGLETON);

        bind(SqlProcessor.class).annotatedWith(PostgresScope.class).to(PostgresSqlProcessor.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class)
                .annotatedWith(PostgresScope.class)
                .to(PostgresConnectionEditorView.class)
                .in(Scopes.SINGLETON);
        // Untargeted bindings make Guice build these concrete classes directly and share one
        // instance of each.
        bind(PostgresExtraTextGenerator.class).in(Scopes.SINGLETON);
        bind(PostgresCommandHandler.class).in(Scopes.SINGLETON);
        bind(PostgresViewBuilder.class).in(Scopes.SINGLETON);
        bind(PostgresGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);
        bind(PostgresGetSchemasCommandHandler.class).in(Scopes.SINGLETON);
    }


    /**
     * Creates one BasePlatformEventHandler around the Postgres-qualified ConnectionService and
     * exposes it under the same qualifier.
     */
    @Provides
    @Singleton
    @PostgresScope
    public PlatformEventHandler providePlatformEventHandler(@PostgresScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
