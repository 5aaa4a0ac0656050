/*
 * Wires the Teradata platform into Guice and is registered through AutoService as a
 * PlatformPluginModule. It adds TeradataPlatformInfo to the shared PlatformInfo set. Connection,
 * editor view and SQL processor services are bound under the TeradataScope qualifier so they stay
 * distinct from other platforms' bindings. Command handling and tree view helpers are bound as
 * unqualified singletons. The scoped connection service then feeds a scoped event handler built in
 * the provider method.
 */
package com.quabevel.pro.platform.teradata.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInfo;
import com.quabevel.pro.platform.teradata.core.command.handler.TeradataCommandHandler;
import com.quabevel.pro.platform.teradata.core.connection.view.editor.TeradataConnectionEditorView;
import com.quabevel.pro.platform.teradata.core.dbtree.TeradataViewBuilder;
import com.quabevel.pro.platform.teradata.core.dbtree.treeview.TeradataExtraTextGenerator;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlProcessor;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class TeradataPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {
        // The set binder adds this platform to the PlatformInfo set collected from every module
        // that binds into it.
        Multibinder<PlatformInfo> platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        platformInfoMultibinder.addBinding().to(TeradataPlatformInfo.class).in(Scopes.SINGLETON);
        // This links the qualified key to the unqualified ConnectionService binding, so it
        // resolves to whatever that binding supplies. The unqualified binding must exist in the
        // injector.
        bind(ConnectionService.class).annotatedWith(TeradataScope.class).to(ConnectionService.class).in(Scopes.SINGLETON);
        bind(ConnectionEditorView.class).annotatedWith(TeradataScope.class).to(TeradataConnectionEditorView.class).in(Scopes.SINGLETON);
        bind(SqlProcessor.class).annotatedWith(TeradataScope.class).to(TeradataSqlProcessor.class).in(Scopes.SINGLETON);
        bind(TeradataCommandHandler.class).in(Scopes.SINGLETON);
        bind(TeradataExtraTextGenerator.class).in(Scopes.SINGLETON);
        bind(TeradataViewBuilder.class).in(Scopes.SINGLETON);
    }

    /**
     * Creates one handler per injector, tied to the Teradata-qualified connection service.
     */
    @Provides
    @Singleton
    @TeradataScope
    public PlatformEventHandler providePlatformEventHandler(@TeradataScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }

}
