/*
 * Guice module for the MS SQL platform plugin, listed as a PlatformPluginModule service through
 * AutoService. It adds MsSqlPlatformInfo to the shared PlatformInfo set. It binds the connection
 * service, SQL processor and connection editor view under the MsSqlScope qualifier, so they do not
 * collide with bindings for the same types elsewhere. The scoped connection service is linked to
 * the unqualified ConnectionService binding, so another module must provide that binding. The
 * provider method depends on this scoped service to build the scoped event handler.
 */
package com.quabevel.pro.ms.sql.di;

import com.quabevel.pro.ms.base.sql.MsPlatformSqlProcessor;
import com.quabevel.pro.ms.sql.MsSqlConnectionEditorView;
import com.quabevel.pro.ms.sql.MsSqlPlatformInfo;
import com.quabevel.pro.ms.sql.model.view.MsSqlViewBuilder;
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
public class MsSqlPluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(MsSqlPlatformInfo.class).in(Scopes.SINGLETON);

        // SQL Connection service
        bind(ConnectionService.class).annotatedWith(MsSqlScope.class)
                                     .to(ConnectionService.class).in(Scopes.SINGLETON);

        // Injection points that ask for @MsSqlScope SqlProcessor receive the shared MS platform
        // processor.
        bind(SqlProcessor.class).annotatedWith(MsSqlScope.class)
                                .to(MsPlatformSqlProcessor.class).in(Scopes.SINGLETON);

        // SQL Connection Dialog
        bind(ConnectionEditorView.class).annotatedWith(MsSqlScope.class)
                                        .to(MsSqlConnectionEditorView.class).in(Scopes.SINGLETON);

        // This binding is unqualified, so every injection of MsSqlViewBuilder in the injector
        // shares one instance.
        bind(MsSqlViewBuilder.class).in(Scopes.SINGLETON);
    }

    @Provides
    @Singleton
    @MsSqlScope
    public PlatformEventHandler providePlatformEventHandler(@MsSqlScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
