/*
 * Wires the Cloud SQL Postgres platform into Guice. It adds its PlatformInfo to the shared set and
 * binds connection, SQL-processing and editor services under the CloudSqlPostgresScope qualifier.
 * That keeps these bindings apart from other platforms' bindings of the same types. The event
 * handler is built by a provider method from the qualified ConnectionService.
 */
package com.quabevel.pro.platform.cloudsql.postgres.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.cloudsql.postgres.core.CloudSqlPostgresPlatformInfo;
import com.quabevel.pro.platform.cloudsql.postgres.core.jdbc.CloudSqlPostgresConnectionEditorView;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class CloudSqlPostgresPluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        final Multibinder<PlatformInfo> platformInfoMultibinder =
                Multibinder.newSetBinder(binder(), PlatformInfo.class);
        // The set binding lets this platform sit beside others contributing PlatformInfo without
        // any one module owning the whole set.
        platformInfoMultibinder.addBinding().to(CloudSqlPostgresPlatformInfo.class).in(Scopes.SINGLETON);

        // Links the qualified key to the plain ConnectionService key, so consumers asking for the
        // scoped service get whatever the unqualified binding supplies.
        bind(ConnectionService.class).annotatedWith(CloudSqlPostgresScope.class)
                .to(ConnectionService.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(CloudSqlPostgresScope.class)
                .to(PostgresSqlProcessor.class).in(Scopes.SINGLETON);
        bind(ConnectionEditorView.class).annotatedWith(CloudSqlPostgresScope.class)
                .to(CloudSqlPostgresConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    /**
     * Builds one handler for the qualified key, fed with the qualified ConnectionService so it
     * shares the connection service this platform's other bindings see.
     */
    @Provides
    @Singleton
    @CloudSqlPostgresScope
    public PlatformEventHandler providePlatformEventHandler(
            @CloudSqlPostgresScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
