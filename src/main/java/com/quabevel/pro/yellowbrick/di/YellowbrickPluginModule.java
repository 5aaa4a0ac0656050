/*
 * Registers the Yellowbrick platform with the injector. It adds its platform info to the shared
 * PlatformInfo set and binds services under the @YellowbrickScope key. It also makes the command
 * handlers, model and view builders, DDL provider and metadata readers singletons. Several readers
 * come from the Postgres base package and are reused as they are. The scoped ConnectionService
 * binding feeds the provider method that builds the platform event handler, so those two must stay
 * in step.
 */
package com.quabevel.pro.yellowbrick.di;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformServerPropertyReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.constraint.PostgresPlatformConstraintReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReader;
import com.quabevel.pro.yellowbrick.YellowbrickPlatform;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;
import com.quabevel.pro.yellowbrick.command.YellowbrickCommandHandler;
import com.quabevel.pro.yellowbrick.command.YellowbrickGetDatabasesCommandHandler;
import com.quabevel.pro.yellowbrick.command.YellowbrickGetSchemasCommandHandler;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickModelBuilder;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickEntityContentMetadataReader;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickMetadataReader;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickServerPropertyReader;
import com.quabevel.pro.yellowbrick.model.view.YellowbrickViewBuilder;
import com.quabevel.pro.yellowbrick.sql.YellowbrickSqlProcessor;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickDdlProvider;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class YellowbrickPluginModule extends AbstractModule implements PlatformPluginModule {
    @Override
    protected void configure() {
        final Multibinder<PlatformInfo> uriBinder =
            Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(YellowbrickPlatformInfo.class).in(Scopes.SINGLETON);

        // The annotated key is linked to the plain ConnectionService binding, so code that asks
        // for the Yellowbrick-scoped service receives that one.
        bind(ConnectionService.class)
            .annotatedWith(YellowbrickScope.class)
            .to(ConnectionService.class)
            .in(Scopes.SINGLETON);
        // Requests for the scoped SqlProcessor get the Yellowbrick processor, one instance per
        // injector.
        bind(SqlProcessor.class)
            .annotatedWith(YellowbrickScope.class)
            .to(YellowbrickSqlProcessor.class)
            .in(Scopes.SINGLETON);

        // Because of toInstance, the editor view is created once while the module configures. It
        // gets the normal and error icon paths, the platform name and its JSON definition.
        bind(ConnectionEditorView.class)
                .annotatedWith(YellowbrickScope.class)
                .toInstance(
                    new BaseConnectionEditorView(
                        new IconSet(
                            "/assets/yellowbrick/yellowbrick.svg",
                            "/assets/yellowbrick/yellowbrick_error.svg"),
                        YellowbrickPlatform.YELLOWBRICK.getName(),
                        "platforms/yellowbrick/connection_editor_definition.json"));

        // The dispatching command handler receives the two handlers bound just below through its
        // injected constructor, so all three resolve to single shared instances.
        bind(YellowbrickCommandHandler.class).in(Scopes.SINGLETON);
        bind(YellowbrickGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);
        bind(YellowbrickGetSchemasCommandHandler.class).in(Scopes.SINGLETON);
        bind(YellowbrickModelBuilder.class).in(Scopes.SINGLETON);

        bind(YellowbrickViewBuilder.class).in(Scopes.SINGLETON);

        bind(YellowbrickDdlProvider.class).in(Scopes.SINGLETON);

        // The metadata readers are singletons. Yellowbrick classes are mixed with Postgres base
        // readers for version, server property, constraint, data type and operator metadata.
        bind(YellowbrickMetadataReader.class).in(Scopes.SINGLETON);
        bind(YellowbrickEntityContentMetadataReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformVersionReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformServerPropertyReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformConstraintReader.class).in(Scopes.SINGLETON);
        bind(YellowbrickServerPropertyReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformDataTypeReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformOperatorReader.class).in(Scopes.SINGLETON);
    }

    /**
     * Builds the scoped event handler once, around the Yellowbrick-scoped ConnectionService linked
     * above.
     */
    @Provides
    @Singleton
    @YellowbrickScope
    public PlatformEventHandler providePlatformEventHandler(@YellowbrickScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
