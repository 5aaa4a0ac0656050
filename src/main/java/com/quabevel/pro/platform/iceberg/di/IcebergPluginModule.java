/*
 * Guice plugin module, found through AutoService as a PlatformPluginModule, that wires the Iceberg
 * platform's services. Shared interfaces such as ConnectionService, SqlProcessor,
 * ConnectionEditorView and PlatformEventHandler are bound under the @IcebergScope qualifier, so
 * they do not clash with other platforms' bindings of the same types. Contributions to shared sets
 * go through multibinders, and the Iceberg classes are all singletons.
 */
package com.quabevel.pro.platform.iceberg.di;

import com.quabevel.pro.cloudproviderauth.api.OAuthCodeConsumer;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import com.quabevel.pro.platform.iceberg.core.command.IcebergCommandHandler;
import com.quabevel.pro.platform.iceberg.core.command.IcebergGetDatabasesCommandHandler;
import com.quabevel.pro.platform.iceberg.core.command.IcebergGetObjectStoreRegionCommandHandler;
import com.quabevel.pro.platform.iceberg.core.command.IcebergGetRolesCommandHandler;
import com.quabevel.pro.platform.iceberg.core.command.IcebergGetSchemasCommandHandler;
import com.quabevel.pro.platform.iceberg.core.command.IcebergGetWarehousesCommandHandler;
import com.quabevel.pro.platform.iceberg.core.dbtree.IcebergViewBuilder;
import com.quabevel.pro.platform.iceberg.core.dbtree.treeview.IcebergExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergConnectionEditorView;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergConnectionService;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergPlatformEventHandler;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthCodeConsumer;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthTokenClient;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthTokenService;
import com.quabevel.pro.platform.iceberg.core.sql.IcebergSqlProcessor;
import com.quabevel.pro.platform.iceberg.infrastructure.IcebergOAuthTokenClientImpl;
import com.google.auto.service.AutoService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

@AutoService(PlatformPluginModule.class)
public class IcebergPluginModule extends AbstractModule implements PlatformPluginModule {

  @Override
  protected void configure() {
    // Adds to the PlatformInfo set that every plugin module shares rather than binding the type
    // outright.
    var platformInfoMultibinder = Multibinder.newSetBinder(binder(), PlatformInfo.class);
    platformInfoMultibinder.addBinding().to(IcebergPlatformInfo.class).in(Scopes.SINGLETON);

    bind(IcebergOAuthTokenClientImpl.class).in(Scopes.SINGLETON);
    bind(IcebergOAuthTokenService.class).in(Scopes.SINGLETON);

    // The qualified interface key links to the concrete class, which is itself a singleton.
    // Injecting either key therefore gives the same IcebergConnectionService instance.
    bind(ConnectionService.class)
        .annotatedWith(IcebergScope.class)
        .to(IcebergConnectionService.class)
        .in(Scopes.SINGLETON);
    bind(IcebergConnectionService.class).in(Scopes.SINGLETON);

    // Adds this platform's consumer to the shared set of OAuth code consumers.
    var oAuthCodeConsumerBinder = Multibinder.newSetBinder(binder(), OAuthCodeConsumer.class);
    oAuthCodeConsumerBinder.addBinding().to(IcebergOAuthCodeConsumer.class).in(Scopes.SINGLETON);

    // Links the client interface to the implementation singleton bound above, so both keys share
    // one instance.
    bind(IcebergOAuthTokenClient.class).to(IcebergOAuthTokenClientImpl.class).in(Scopes.SINGLETON);

    bind(SqlProcessor.class)
        .annotatedWith(IcebergScope.class)
        .to(IcebergSqlProcessor.class)
        .in(Scopes.SINGLETON);
    bind(ConnectionEditorView.class)
        .annotatedWith(IcebergScope.class)
        .to(IcebergConnectionEditorView.class)
        .in(Scopes.SINGLETON);
    bind(IcebergExtraTextGenerator.class).in(Scopes.SINGLETON);

    // Commands
    bind(IcebergCommandHandler.class).in(Scopes.SINGLETON);

    // Views
    bind(IcebergViewBuilder.class).in(Scopes.SINGLETON);
    bind(IcebergGetDatabasesCommandHandler.class).in(Scopes.SINGLETON);
    bind(IcebergGetSchemasCommandHandler.class).in(Scopes.SINGLETON);
    bind(IcebergGetObjectStoreRegionCommandHandler.class).in(Scopes.SINGLETON);
    bind(IcebergGetRolesCommandHandler.class).in(Scopes.SINGLETON);
    bind(IcebergGetWarehousesCommandHandler.class).in(Scopes.SINGLETON);
  }

  @Provides
  @Singleton
  @IcebergScope
  public PlatformEventHandler providePlatformEventHandler(
      IcebergConnectionService connectionService) {
    return new IcebergPlatformEventHandler(connectionService);
  }
}
