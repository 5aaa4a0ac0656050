/*
 * Guice module that plugs AlloyDB into the platform, listed as a PlatformPluginModule service
 * provider through @AutoService. configure adds the AlloyDB PlatformInfo to the shared
 * PlatformInfo set and registers AlloyDbScope-qualified singletons for the connection service, SQL
 * processor and connection editor view. The provider method then builds the qualified event
 * handler from the qualified connection service. The qualified SqlProcessor reuses the Postgres
 * processor.
 */
package com.quabevel.pro.platform.alloydb.di;

import com.quabevel.pro.platform.alloydb.core.AlloyDbPlatformInfo;
import com.quabevel.pro.platform.alloydb.core.jdbc.AlloyDbConnectionEditorView;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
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
public class AlloyDbPluginModule extends AbstractModule implements PlatformPluginModule
{
    @Override
    protected void configure()
    {
        Multibinder<PlatformInfo> platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        platformInfoMultibinder.addBinding()
                .to(AlloyDbPlatformInfo.class)
                .in(Scopes.SINGLETON);
        // The qualified ConnectionService links to whatever the unqualified ConnectionService
        // binding provides, and is held as a singleton under this qualifier.
        bind(ConnectionService.class).annotatedWith(AlloyDbScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(AlloyDbScope.class).to(PostgresSqlProcessor.class).in(Scopes.SINGLETON);
        bind(ConnectionEditorView.class).annotatedWith(AlloyDbScope.class).to(AlloyDbConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    /**
     * Yields one BasePlatformEventHandler per injector, built on the AlloyDbScope
     * ConnectionService that configure binds.
     */
    @Provides
    @Singleton
    @AlloyDbScope
    public PlatformEventHandler providePlatformEventHandler(@AlloyDbScope ConnectionService connectionService)
    {
        return new BasePlatformEventHandler(connectionService);
    }
}
