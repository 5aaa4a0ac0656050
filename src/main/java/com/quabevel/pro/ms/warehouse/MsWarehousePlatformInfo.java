/*
 * Acts as the injected entry point for the warehouse platform: it holds scoped services and
 * creates one MsWarehousePlatformInstance per connection. createPlatformInstance wires each
 * instance with the shared metadata reader, model builder and view builder, then attaches a
 * refresher that the instance itself creates. It also hands out the category tree and path map
 * from MsWarehouseEntityCategories, the runtime info for Quabevel Script, and the connect
 * overrides to clear before a command runs.
 */
package com.quabevel.pro.ms.warehouse;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.sqlscript.provider.MsPlatformSqlGeneratorProvider;
import com.quabevel.pro.ms.warehouse.di.MsWarehouseScope;
import com.quabevel.pro.ms.warehouse.model.entities.builders.MsWarehouseModelBuilder;
import com.quabevel.pro.ms.warehouse.model.info.readers.MsWarehouseMetadataReader;
import com.quabevel.pro.ms.warehouse.model.view.MsWarehouseViewBuilder;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsWarehousePlatformInfo extends AbstractMsPlatformInfo {

  private final ApplicationInfo appInfo;
  private final UserClientService userService;
  private final ConnectionEditorView connectionEditorView;

  /**
   * Bindings marked MsWarehouseScope are the warehouse-specific ones; five dependencies go to the
   * superclass, and appInfoService.getInfo() is called only here, so that one result is given to
   * every instance created later.
   */
  @Inject
  public MsWarehousePlatformInfo(
      @MsWarehouseScope ConnectionService connectionService,
      UserClientService userService,
      ApplicationInfoService appInfoService,
      PlatformEventSink events,
      @MsWarehouseScope PlatformEventHandler platformEventHandler,
      @MsWarehouseScope SqlProcessor sqlProcessor,
      MsWarehouseViewBuilder platformViewBuilder,
      @MsWarehouseScope ConnectionEditorView connectionEditorView) {
    super(platformViewBuilder, connectionService, events, platformEventHandler, sqlProcessor);
    this.userService = userService;
    this.appInfo = appInfoService.getInfo();
    this.connectionEditorView = connectionEditorView;
  }

  @Override
  public Platform getPlatform() {
    return MsWarehousePlatform.MS_WAREHOUSE;
  }

  @Override
  public ConnectionEditorView getConnectionEditorView() {
    return connectionEditorView;
  }

  @Override
  public LegacyPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
    // Fills in the user id from userService.existingCurrentUserId() and delegates to the overload
    // below.
    return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
  }

  @Override
  public LegacyPlatformInstance createPlatformInstance(String connectionId, String userId,
                                                       ConnectionParameters connectionParameters) {
    // Casting the inherited viewBuilder throws ClassCastException if it is not an
    // MsWarehouseViewBuilder; the constructor passes one to super. The context pairs the user id
    // with the connection id.
    MsWarehousePlatformInstance platformInstance = new MsWarehousePlatformInstance(
        this,
        connectionParameters,
        COMMAND_HANDLER,
        MsWarehouseMetadataReader.READER,
        MsWarehouseModelBuilder.BUILDER,
        (MsWarehouseViewBuilder) viewBuilder,
        events,
        connectionService,
        new ConnectionContext(userId, connectionId),
        appInfo,
        userService
    );

    // The refresher is attached after construction because createRefresher is an instance method
    // that passes the new instance itself into MsWarehouseRefresher.
    platformInstance.setRefresher(
        platformInstance.createRefresher(MsWarehouseMetadataReader.READER, MsWarehouseModelBuilder.BUILDER,
            viewBuilder));

    return platformInstance;
  }

  @Override
  public Collection<String> getOverridesToClearForCommand(String commandName, CommandConnect connect) {
    // The switch expression has no default, so it must name every CommandConnect constant; a new
    // constant will not compile until it is handled here. A retry clears nothing.
    return switch (connect) {
      case FIRST_CONNECT -> getOverridesToClearForFirstConnect(commandName);
      case RETRY_ON_ERROR -> Set.of();
    };
  }

  @Override
  public TreeView<EntityCategory, String> getCategoryTree() {
    return MsWarehouseEntityCategories.CATEGORY_TREE;
  }

  @Override
  public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
    return MsWarehouseEntityCategories.PATHS_BY_DOT_LEVEL;
  }

  @Override
  public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
    // Runtime name and identifier reported to Quabevel Script for this platform.
    return new QuabevelScriptSupport.PlatformRuntimeInfo("AzureSynapse", "azure_synapse");
  }

  @Override
  public MsPlatformSqlGeneratorProvider getSqlGeneratorProvider() {
    // A new provider is built on each call.
    return new MsPlatformSqlGeneratorProvider();
  }

  /**
   * For a first connect, get_databases clears the override of ROOT_ENTITY_CATEGORY and get_schemas
   * clears none; any other command name throws IllegalArgumentException, so new commands must be
   * added here.
   */
  private static Collection<String> getOverridesToClearForFirstConnect(String commandName) {
    return switch (commandName) {
      case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName());
      case "get_schemas" -> Set.of();
      default -> throw new IllegalArgumentException("");
    };
  }
}
