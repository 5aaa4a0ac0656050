/*
 * Guice module, registered as a PlatformPluginModule service through AutoService, that wires the
 * warehouse platform into the plugin host. It adds the platform info to the shared PlatformInfo
 * set and binds the connection service, SQL processor and connection editor under the
 * MsWarehouseScope qualifier, so they don't collide with same-typed bindings of other platforms.
 * The event handler provider then consumes the qualified connection service.
 */
package com.quabevel.pro.ms.warehouse.di;

import com.quabevel.pro.ms.base.sql.MsPlatformSqlProcessor;
import com.quabevel.pro.ms.warehouse.MsWarehouseConnectionEditorView;
import com.quabevel.pro.ms.warehouse.MsWarehousePlatformInfo;
import com.quabevel.pro.ms.warehouse.model.view.MsWarehouseViewBuilder;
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
public class MsWarehousePluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        // No scope is given, so Guice creates a new instance per injection unless the class
        // declares a scope itself.
        uriBinder.addBinding().to(MsWarehousePlatformInfo.class);

        // The qualified key is linked to the unqualified ConnectionService binding, so it yields
        // whatever that binding supplies, kept as one instance for this key.
        bind(ConnectionService.class).annotatedWith(MsWarehouseScope.class)
                .to(ConnectionService.class).in(Scopes.SINGLETON);

        bind(SqlProcessor.class).annotatedWith(MsWarehouseScope.class)
                .to(MsPlatformSqlProcessor.class).in(Scopes.SINGLETON);

        bind(MsWarehouseViewBuilder.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class).annotatedWith(MsWarehouseScope.class)
                .to(MsWarehouseConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    /**
     * All injections of the warehouse-scoped handler share one handler built around the
     * warehouse-scoped connection service.
     */
    @Provides
    @Singleton
    @MsWarehouseScope
    public PlatformEventHandler providePlatformEventHandler(@MsWarehouseScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }

}
