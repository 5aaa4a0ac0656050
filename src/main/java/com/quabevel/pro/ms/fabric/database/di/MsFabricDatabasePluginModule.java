/*
 * Guice module that adds the Fabric platform info to the shared PlatformInfo set. It binds the
 * services this platform needs under the MsFabricDatabaseScope annotation, keeping them apart from
 * unannotated bindings of the same types. The annotated PlatformEventHandler is built from the
 * annotated ConnectionService, so both resolve through the same scope.
 */
package com.quabevel.pro.ms.fabric.database.di;

import com.quabevel.pro.ms.base.sql.MsPlatformSqlProcessor;
import com.quabevel.pro.ms.fabric.database.MsFabricDatabaseConnectionEditorView;
import com.quabevel.pro.ms.fabric.database.MsFabricDatabasePlatformInfo;
import com.quabevel.pro.ms.fabric.database.model.view.MsFabricDatabaseViewBuilder;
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

@AutoService(PlatformPluginModule.class)
public class MsFabricDatabasePluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(MsFabricDatabasePlatformInfo.class);

        // The annotated key is linked to the unannotated ConnectionService binding, so scoped
        // consumers get whatever that binding supplies, held as a singleton.
        bind(ConnectionService.class).annotatedWith(MsFabricDatabaseScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
        // Fabric reuses the generic MS platform SQL processor.
        bind(SqlProcessor.class).annotatedWith(MsFabricDatabaseScope.class).to(MsPlatformSqlProcessor.class).in(Scopes.SINGLETON);
        bind(MsFabricDatabaseViewBuilder.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class).annotatedWith(MsFabricDatabaseScope.class).to(MsFabricDatabaseConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    /**
     * Singleton plus the scope annotation gives one event handler for all code that asks for the
     * scoped type.
     */
    @Provides
    @Singleton
    @MsFabricDatabaseScope
    public PlatformEventHandler providePlatformEventHandler(@MsFabricDatabaseScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
