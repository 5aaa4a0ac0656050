/*
 * Registers the Greenplum platform with Guice. It adds the platform info to the shared
 * PlatformInfo set and binds Greenplum implementations of shared interfaces under the
 * GreenplumScope annotation. It also makes the command handlers, the model and view builders and
 * the metadata readers singletons, several of the readers coming from the Postgres base package.
 * The scoped ConnectionService binding feeds the provider method, which builds the scoped event
 * handler.
 */
package com.quabevel.pro.greenplum.di;

import com.quabevel.pro.greenplum.GreenplumPlatform;
import com.quabevel.pro.greenplum.GreenplumPlatformInfo;
import com.quabevel.pro.greenplum.command.handler.GreenplumCommandHandler;
import com.quabevel.pro.greenplum.command.handler.GreenplumGetDatabasesCommandHandler;
import com.quabevel.pro.greenplum.command.handler.GreenplumGetSchemasCommandHandler;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumModelBuilder;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumServerPropertyReader;
import com.quabevel.pro.greenplum.model.view.GreenplumViewBuilder;
import com.quabevel.pro.greenplum.sql.GreenplumSqlProcessor;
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
import com.quabevel.pro.postgres.base.old.model.info.reader.index.PostgresPlatformIndexReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReader;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class GreenplumPluginModule extends AbstractModule implements PlatformPluginModule {

    @Override
    protected void configure() {
        // A set binder lets each platform plugin add its own PlatformInfo; this module adds one
        // singleton entry.
        Multibinder<PlatformInfo> uriBinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
        uriBinder.addBinding().to(GreenplumPlatformInfo.class).in(Scopes.SINGLETON);

        // Links the annotated key to the plain ConnectionService binding, so a request for the
        // Greenplum-scoped service receives the unannotated ConnectionService, held as one
        // instance per injector.
        bind(ConnectionService.class).annotatedWith(GreenplumScope.class)
                .to(ConnectionService.class).in(Scopes.SINGLETON);

        // Anything that injects an @GreenplumScope SqlProcessor receives one shared
        // GreenplumSqlProcessor.
        bind(SqlProcessor.class).annotatedWith(GreenplumScope.class)
                .to(GreenplumSqlProcessor.class).in(Scopes.SINGLETON);

        bind(GreenplumViewBuilder.class).in(Scopes.SINGLETON);

        // toInstance fixes a single editor view, built while the module is configured, holding the
        // normal and error icon paths, the platform display name and the editor definition
        // resource.
        bind(ConnectionEditorView.class).annotatedWith(GreenplumScope.class)
                .toInstance(new BaseConnectionEditorView(
                        new IconSet("/assets/greenplum/greenplum.svg", "/assets/greenplum/greenplum_error.svg"),
                        GreenplumPlatform.GREENPLUM.getName(),
                        "platforms/greenplum/connection_editor_definition.json"));

        bind(GreenplumCommandHandler.class).in(Scopes.SINGLETON);
        bind(GreenplumModelBuilder.class).in(Scopes.SINGLETON);
        bind(GreenplumViewBuilder.class).in(Scopes.SINGLETON);

        bind(GreenplumGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);
        bind(GreenplumGetSchemasCommandHandler.class).in(Scopes.SINGLETON);

        bind(GreenplumMetadataReader.class).in(Scopes.SINGLETON);

        // Readers from the Postgres base package are bound as singletons too, so each is created
        // once per injector.
        bind(PostgresPlatformVersionReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformServerPropertyReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformConstraintReader.class).in(Scopes.SINGLETON);
        bind(GreenplumServerPropertyReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformDataTypeReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformOperatorReader.class).in(Scopes.SINGLETON);
        bind(PostgresPlatformIndexReader.class).in(Scopes.SINGLETON);
    }

    @Provides
    @Singleton
    @GreenplumScope
    public PlatformEventHandler providePlatformEventHandler(@GreenplumScope ConnectionService connectionService) {
        return new BasePlatformEventHandler(connectionService);
    }
}
