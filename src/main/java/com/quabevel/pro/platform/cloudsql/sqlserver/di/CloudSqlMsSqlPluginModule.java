/*
 * A Guice module, discovered through @AutoService as a PlatformPluginModule, that adds
 * CloudSqlMsSqlPlatformInfo to the shared PlatformInfo set. It also publishes a group of services
 * under the CloudSqlMsSqlScope binding annotation. Code that injects these annotated keys gets a
 * connection service, the MsPlatformSqlProcessor, the connection editor view and an event handler
 * built on that connection service, with one instance of each.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.di;

import com.quabevel.pro.ms.base.sql.MsPlatformSqlProcessor;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.CloudSqlMsSqlPlatformInfo;
import com.quabevel.pro.platform.cloudsql.sqlserver.core.jdbc.CloudSqlMsSqlConnectionEditorView;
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

@AutoService(PlatformPluginModule.class)
public class CloudSqlMsSqlPluginModule
        extends AbstractModule
        implements PlatformPluginModule {
    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(CloudSqlMsSqlPlatformInfo.class).in(Scopes.SINGLETON);

        // Links the annotated key to the unannotated ConnectionService binding, so annotated
        // injection points receive whatever that binding resolves to. The singleton scope applies
        // to the annotated key.
        bind(ConnectionService.class).annotatedWith(CloudSqlMsSqlScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(CloudSqlMsSqlScope.class).to(MsPlatformSqlProcessor.class).in(Scopes.SINGLETON);
        bind(ConnectionEditorView.class).annotatedWith(CloudSqlMsSqlScope.class).to(CloudSqlMsSqlConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    /**
     * Built once per injector. It needs the annotated ConnectionService key from configure(), so
     * that linked binding must stay in place for this provider method to resolve.
     */
    @Provides
    @Singleton
    @CloudSqlMsSqlScope
    public PlatformEventHandler providePlatformEventHandler(@CloudSqlMsSqlScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
