/*
 * A Guice module, listed as a PlatformPluginModule service through AutoService, that adds the
 * database platform info to the shared PlatformInfo set and binds this platform's services under
 * the MsDatabaseScope key. Anything asking for the scoped connection service, SQL processor,
 * connection editor view or event handler gets one shared instance of each.
 */
package com.quabevel.pro.ms.database.di;

import com.quabevel.pro.ms.base.sql.MsPlatformSqlProcessor;
import com.quabevel.pro.ms.database.MsDatabaseConnectionEditorView;
import com.quabevel.pro.ms.database.MsDatabasePlatformInfo;
import com.quabevel.pro.ms.database.model.view.MsDatabaseViewBuilder;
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
public class MsDatabasePluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(MsDatabasePlatformInfo.class);

        // The scoped key is linked to the unannotated ConnectionService binding, so both keys
        // resolve through whatever that binding supplies.
        bind(ConnectionService.class).annotatedWith(MsDatabaseScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(MsDatabaseScope.class).to(MsPlatformSqlProcessor.class).in(Scopes.SINGLETON);

        bind(MsDatabaseViewBuilder.class).in(Scopes.SINGLETON);

        bind(ConnectionEditorView.class).annotatedWith(MsDatabaseScope.class).to(MsDatabaseConnectionEditorView.class).in(Scopes.SINGLETON);
    }

    @Provides
    @Singleton
    @MsDatabaseScope
    public PlatformEventHandler providePlatformEventHandler(@MsDatabaseScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
